/*
 * Sets or clears highlights on the selected verses of the current chapter, choosing the operation
 * by event.index. Any exception is logged and swallowed.
 */
package app.verse.action;

import app.analytics.AnalyticsHelper;

import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.IntArrayList;
import com.selravel.eventbus.event.ReadBookSourceEvent;
import com.selravel.utils.LogUtils;
import com.selravel.utils.ToastUtil;
import com.selravel.yuku.alkitab.base.widget.verses.VersesRecyclerView;

import app.core.bible.data.state.MarkerDbHelper;

import kjv.bible.tik.en.R;

class HighlightVerseAction extends VerseAction {
    public HighlightVerseAction(VersesRecyclerView recyclerView) {
        super(recyclerView);
    }

    public void perform(ReadBookSourceEvent event) {
        try {
            IntArrayList list = recyclerView.getSelectedVerses();
            if (list.size() == 0) {
                return;
            }

            int bookId = MarkerDbHelper.currentBook.bookId;
            int chapter = MarkerDbHelper.currentChapter;
            // Built with verse 0, so it points at the chapter rather than at a verse, and the
            // selected verse numbers are passed alongside it.
            int individualIndex = BibleIndexUtils.getVerseIndex(bookId, chapter, 0);
            // Index 2 applies event.flags to all selected verses at once, index 1 removes
            // highlights, and any other value does nothing.
            if (event.index == 2) {
                AnalyticsHelper.getInstance().trackNoteEvent("highlight_btn", "verse_select_dlg");
                MarkerDbHelper.getMarkerDao().setHighlight(individualIndex, list, event.flags);
                ToastUtil.showShortResource(R.string.highlight_succeed);
            } else if (event.index == 1) {
                // Each verse is checked on its own, and only a verse whose current status equals
                // event.flags is cleared with -1. For example, flags 3 with verses 4 and 5 at
                // statuses 3 and 1 clears only verse 4.
                for (int i = 0, n = list.size(); i < n; i++) {
                    int verse_1 = list.get(i);
                    IntArrayList singleVerse = new IntArrayList(1);
                    singleVerse.add(verse_1);
                    int document_individualIndex = BibleIndexUtils.getVerseIndex(MarkerDbHelper.currentBook.bookId, MarkerDbHelper.currentChapter, verse_1);
                    int highlightFlag = MarkerDbHelper.getMarkerDao().getHighlightStatus(document_individualIndex, singleVerse);
                    if (event.flags == highlightFlag) {
                        MarkerDbHelper.getMarkerDao().setHighlight(individualIndex, singleVerse, -1);

                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
