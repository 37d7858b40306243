/*
 * Binds book rows to one of two layouts by item type: type 1 shows a themed progress bar with read
 * and total chapter counts, and type 2 shows only a chapter total. Tapping a row builds a start
 * position from the book id and posts a ReadBookTextEvent through EventBusManager. After the tap
 * it closes the host when that host is a BookProgressActivity. The display mode is passed to every
 * background tint, and setDisplayMode rebinds all rows with the new value.
 */
package app.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.selravel.base.App;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.ReadBook;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.home.activity.BookProgressActivity;
import com.selravel.home.model.BookItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.core.bible.data.state.MarkerDbHelper;
import app.event.EventBusManager;
import app.study.stats.BibleBooks;

import java.util.List;

import kjv.bible.tik.en.R;

public class BookProgressAdapter extends BaseMultiItemQuickAdapter<BookItem, BaseViewHolder> {

    /**
     * Passed to ThemeHelper.tintBackground on every bind and replaced by setDisplayMode.
     */
    private int displayMode;
    private Context context;

    public BookProgressAdapter(Context context, List<BookItem> books, int mode) {
        super(books);
        this.context = context;
        this.displayMode = mode;

        // convert switches on these same numbers 1 and 2, so a BookItem must report one of them to
        // be bound.
        addItemType(1, R.layout.item_book_progress_design);
        addItemType(2, R.layout.item_book_progress_design_complete);
    }

    /**
     * When the item is not selected, this scans chapters from the first and opens the first one
     * BibleBooks reports unread; otherwise it opens chapter 1 verse 1. The scan index is
     * zero-based for isChapterRead but one-based in the reference string, so bookId 1 with i = 2
     * unread gives "1:3:1". If every chapter is read, no event is posted but the host is still
     * closed.
     */
    private void onProgressClick(BookItem bookItem, View view) {
        if (!bookItem.selected) {
            for (int i = 0; i < bookItem.book.chapter_count; i++) {
                if (!BibleBooks.getInstance().isChapterRead(bookItem.book.bookId, i)) {
                    int firstUnreadAri = BibleIndexUtils.toIndex(bookItem.book.bookId + ":" + (i + 1) + ":1");
                    ReadBook readBook = new ReadBook(BibleIndexUtils.getBook(firstUnreadAri), BibleIndexUtils.getChapter(firstUnreadAri), BibleIndexUtils.getVerse(firstUnreadAri));
                    // The name comes from MarkerDbHelper.activeVersion, so a version must be
                    // loaded before a tap.
                    readBook.setBookName(MarkerDbHelper.activeVersion.getBookInfo(BibleIndexUtils.getBook(firstUnreadAri)).shortName);
                    EventBusManager.post(new ReadBookTextEvent(readBook, ""));
                    break;
                }
            }
        } else {
            int ariStart = BibleIndexUtils.toIndex(bookItem.book.bookId + ":" + "1:1");
            ReadBook readBook = new ReadBook(BibleIndexUtils.getBook(ariStart), BibleIndexUtils.getChapter(ariStart), BibleIndexUtils.getVerse(ariStart));
            readBook.setBookName(MarkerDbHelper.activeVersion.getBookInfo(BibleIndexUtils.getBook(ariStart)).shortName);
            EventBusManager.post(new ReadBookTextEvent(readBook, ""));
        }


        // Only a BookProgressActivity host is closed, and the isFinishing check skips one that is
        // already closing.
        if (context instanceof BookProgressActivity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Always opens the book at chapter 1 verse 1 whatever its progress, then closes a
     * BookProgressActivity host.
     */
    private void onCompleteClick(BookItem bookItem, View view) {
        int ariStart = BibleIndexUtils.toIndex(bookItem.book.bookId + ":" + "1:1");
        ReadBook readBook = new ReadBook(BibleIndexUtils.getBook(ariStart), BibleIndexUtils.getChapter(ariStart), BibleIndexUtils.getVerse(ariStart));
        readBook.setBookName(MarkerDbHelper.activeVersion.getBookInfo(BibleIndexUtils.getBook(ariStart)).shortName);
        EventBusManager.post(new ReadBookTextEvent(readBook, ""));

        if (context instanceof BookProgressActivity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, BookItem bookItem) {
        if (bookItem == null) {
            return;
        }
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        switch (bookItem.getItemType()) {
            case 1:
                ProgressBar progressBar = holder.getView(R.id.progress_bar);
                // setProgressColors receives the colours in this order: the progress-line colour
                // first, then the theme green.
                int[] progressColors = {themeHelper.getColor(R.attr.commonProgressLine), themeHelper.getColor(R.attr.commonThemeGreen)};
                themeHelper.setProgressColors(progressBar, progressColors);
                themeHelper.tintBackground(holder.getView(R.id.contentRootCl), displayMode,true);
                holder.setTextColor(R.id.tv_book_name, themeHelper.getColor(R.attr.commonTextContentLight));
                holder.setText(R.id.tv_book_name, bookItem.book.shortName);
                // With 50 chapters and 12 read, the row shows "12" and "/50", and the bar is set
                // to 12 of 50.
                holder.setText(R.id.tv_total_count, "/" + bookItem.book.chapter_count);
                int readChapterCount = BibleBooks.getInstance().getReadCount(bookItem.book);
                holder.setText(R.id.tv_read_count, readChapterCount + "");
                holder.setProgress(R.id.progress_bar, readChapterCount, bookItem.book.chapter_count);
                // The listener is set again on every bind, so a recycled view always taps through
                // to its current item.
                holder.itemView.setOnClickListener(view -> onProgressClick(bookItem, view));
                break;
            case 2:
                // For example, 50 chapters shows "50 " followed by the localized chapters string.
                holder.setText(R.id.tv_total_count, bookItem.book.chapter_count + " " + App.context.getString(R.string.chapters));
                holder.setText(R.id.tv_book_name, bookItem.book.shortName);
                holder.setTextColor(R.id.tv_book_name,  themeHelper.getColor(R.attr.commonTextContentLight));
                themeHelper.tintBackground(holder.getView(R.id.contentRootCl), displayMode,true);
                holder.itemView.setOnClickListener(view -> onCompleteClick(bookItem, view));
                break;
        }
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }
}
