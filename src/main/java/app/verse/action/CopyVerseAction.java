/*
 * Copies the selected verses to the clipboard under a reference and version title, one verse per
 * line, then clears the selection and shows a toast naming the reference.
 */
package app.verse.action;

import com.selravel.bibleread.model.IntArrayList;
import com.selravel.eventbus.event.ReadBookSourceEvent;
import com.selravel.utils.ToastUtil;
import com.selravel.yuku.alkitab.base.widget.verses.VersesRecyclerView;

import app.core.bible.data.state.MarkerDbHelper;
import app.core.bible.data.state.VerseTextUtil;

import kjv.bible.tik.en.R;

class CopyVerseAction extends VerseAction {
    public CopyVerseAction(VersesRecyclerView recyclerView) {
        super(recyclerView);
    }

    public void perform(ReadBookSourceEvent event) {
        IntArrayList selectedVerses = recyclerView.getSelectedVerses();
        // With nothing selected, nothing is copied and the selection is not cleared.
        if (selectedVerses.size() == 0) {
            return;
        }


        CharSequence reference = reference(selectedVerses, MarkerDbHelper.currentBook);

        // Passing true for withTitle puts "reference (version)  " in front of the verse text.
        String copyText = buildText(context, selectedVerses, reference, "\n", true);
        VerseTextUtil.copyText(copyText);

        refreshView();
        ToastUtil.showCenteredShortText(context.getString(R.string.has_been_copied, reference));
    }
}
