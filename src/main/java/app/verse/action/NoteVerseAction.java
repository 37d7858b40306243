/*
 * Opens the note editor for an unbroken run of selected verses in the current chapter. It edits
 * the existing note when exactly one note marker starts at the first verse.
 */
package app.verse.action;

import com.selravel.base.App;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.IntArrayList;
import com.selravel.bibleread.model.Marker;
import com.selravel.eventbus.event.ReadBookSourceEvent;
import com.selravel.utils.ToastUtil;
import com.selravel.yuku.alkitab.base.widget.NoteEditorDialog;
import com.selravel.yuku.alkitab.base.widget.verses.VersesRecyclerView;

import app.core.bible.data.state.MarkerDbHelper;

import java.util.List;

import kjv.bible.tik.en.R;

class NoteVerseAction extends VerseAction {
    public NoteVerseAction(VersesRecyclerView recyclerView) {
        super(recyclerView);
    }

    public void perform(ReadBookSourceEvent event) {
        IntArrayList selectedVerses = recyclerView.getSelectedVerses();
        if (selectedVerses.size() == 0) {
            return;
        }


        // check if continuous
        if ((selectedVerses.get(selectedVerses.size() - 1) - selectedVerses.get(0)) != selectedVerses.size() - 1) {
            // not continuous!
            ToastUtil.showShortText(App.context.getString(R.string.non_contiguous_note) + " " + selectedVerses);
            // Uses the same contiguity test as bookmarks: 7, 8, 9 passes because 9 - 7 equals 3 -
            // 1, while 7, 9 shows a toast that includes the list.
            return;
        }

        int ariStart = BibleIndexUtils.getVerseIndex(MarkerDbHelper.currentBook.bookId, MarkerDbHelper.currentChapter, selectedVerses.get(0));
        int verseCount = selectedVerses.size();


        List<Marker> markers = MarkerDbHelper.getMarkerDao().getMarkers(ariStart, Marker.Kind.note);
        // Zero notes or several notes at ariStart both open a new note with id 0. In every case
        // the editor gets the reference text for the whole verse range.
        if (markers.size() == 1) {
            Marker marker = markers.get(0);
            NoteEditorDialog dialog = new NoteEditorDialog(context, marker._id, MarkerDbHelper.activeVersion.getReferenceText(ariStart, verseCount), ariStart, verseCount);
            dialog.show();
        } else {
            NoteEditorDialog dialog = new NoteEditorDialog(context, 0L, MarkerDbHelper.activeVersion.getReferenceText(ariStart, verseCount), ariStart, verseCount);
            dialog.show();
        }

        // Runs right after show, so the selection is cleared while the dialog is still open.
        refreshView();
    }

}
