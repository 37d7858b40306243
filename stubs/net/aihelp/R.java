// Stands in for the AIHelp support SDK's R: its ids are the app's merged ids of the same names.
package net.aihelp;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int content = kjv.bible.tik.en.R.id.content;
        public static final int title = kjv.bible.tik.en.R.id.title;

        private id() {
        }
    }
}
