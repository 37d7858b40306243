// Stands in for the app's AIHelp support-centre wrapper (the AIHelp SDK is not served): ready once initialised, no unread messages.
package com.selravel.base;

import android.content.Context;

public class HelpManager {

    private static boolean loaded;

    public static void init(Context context) {
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static void refresh() {
    }

    public static boolean hasUnread() {
        return false;
    }
}
