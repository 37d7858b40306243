/*
 * Adds one bookmark marker covering the selected verses of the current chapter, but only after
 * checking that they form an unbroken run.
 */
package app.verse.action;

import com.selravel.base.App;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.IntArrayList;
import com.selravel.bibleread.model.Marker;
import com.selravel.eventbus.event.ReadBookSourceEvent;
import com.selravel.utils.BroadcastSender;
import com.selravel.utils.ToastUtil;
import com.selravel.yuku.alkitab.base.widget.verses.VersesRecyclerView;

import app.core.bible.data.state.MarkerDbHelper;

import java.util.Calendar;

import kjv.bible.tik.en.R;

class BookmarkVerseAction extends VerseAction {
    public BookmarkVerseAction(VersesRecyclerView recyclerView) {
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
            ToastUtil.showShortText(App.context.getString(R.string.non_contiguous_bm) + " " + selectedVerses);
            // Reached when last minus first differs from count minus one: verses 3 and 5 give 2
            // against 1. The test treats the list as ascending without repeats, so 3, 4, 5 gives 2
            // against 2 and passes.
            return;
        }

        int ariStart = BibleIndexUtils.getVerseIndex(MarkerDbHelper.currentBook.bookId, MarkerDbHelper.currentChapter, selectedVerses.get(0));
        int verseCount = selectedVerses.size();
        long timeInMillis = Calendar.getInstance().getTimeInMillis();

        // The marker has an empty caption, spans verseCount verses from ariStart, and uses the
        // same time for both timestamps. The broadcast and refresh that follow redraw the marks
        // and clear the selection.
        MarkerDbHelper.getMarkerDao().addMarker(ariStart, Marker.Kind.bookmark, "", verseCount, timeInMillis, timeInMillis);

        BroadcastSender.sendAttributeMapChanged();

        refreshView();
    }
}
