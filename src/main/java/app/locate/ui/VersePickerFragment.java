/*
 * Shows the verse numbers of one chapter in a five-column grid and, on a tap, opens that verse and
 * closes the hosting activity. Book, chapter and starting verse come from the arguments.
 * BookSelectedEvent and ChapterSelectedEvent from the other pickers switch the grid to the new
 * chapter's verse count and reset the highlight to verse 1. A tap logs an analytics event, posts a
 * ReadBookTextEvent, records the position in QuickSearchHistory and finishes the activity, in that
 * order.
 */
package app.locate.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsHelper;
import app.study.stats.BibleBooks;
import app.bible.data.core.model.lookup.BookLookup;
import app.bible.event.BookSelectedEvent;
import app.bible.event.ChapterSelectedEvent;
import app.event.EventBusManager;
import app.bible.audio.QuickSearchHistory;

import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.ReadBook;
import com.selravel.bibleread.model.Book;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.utils.ViewUtils;

import kjv.bible.tik.en.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VersePickerFragment extends Fragment {
    private int bookId;
    private int chapterId;
    private VerseAdapter adapter;
    private RecyclerView recyclerView;
    private int selectedVerse;

    public static VersePickerFragment newInstance(int i, int chapter, int verse) {
        VersePickerFragment versePickerFragment = new VersePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", i);
        bundle.putInt("chapter_id", chapter);
        bundle.putInt("verse_id", verse);
        versePickerFragment.setArguments(bundle);
        return versePickerFragment;
    }

    /**
     * Stores the location in the quick-search history together with the book's short name from
     * BookLookup.
     */
    private void saveReadPosition(int book, int chapter, int verse) {
        ReadBook readBook = new ReadBook(book, chapter, verse);
        readBook.setBookName(BookLookup.getBook(book).shortName);
        QuickSearchHistory.getInstance().addToHistory(readBook);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            this.bookId = arguments.getInt("book_id", 0);
            this.chapterId = arguments.getInt("chapter_id", 1);
            // Defaults are book 0, chapter 1 and verse 1 when a key is missing.
            this.selectedVerse = arguments.getInt("verse_id", 1);
        }
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_search_verse, viewGroup, false);
    }

    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object obj) {
        if (obj instanceof ChapterSelectedEvent) {
            ChapterSelectedEvent chapterEvent = (ChapterSelectedEvent) obj;
            if (this.adapter != null) {
                this.bookId = chapterEvent.bookId;
                this.chapterId = chapterEvent.chapter;
                Book book = BookLookup.getBook(this.bookId);
                // Chapters are one-based while verse_counts is zero-based. A chapter of 0 or below
                // is raised to 1 so the index is never negative; for example, chapter 3 reads
                // verse_counts[2].
                if (this.chapterId - 1 < 0) {
                    this.chapterId = 1;
                }
                this.adapter.verseCount = book.verse_counts[this.chapterId - 1];
                this.adapter.selectedVerse = 1;
                this.adapter.notifyDataSetChanged();
            }
        } else if (obj instanceof BookSelectedEvent) {
            BookSelectedEvent bookEvent = (BookSelectedEvent) obj;
            if (this.adapter != null) {
                this.bookId = bookEvent.bookId;
                // A newly chosen book starts at chapter 1, so the grid takes its size from
                // verse_counts[0].
                this.chapterId = 1;
                Book book = BookLookup.getBook(this.bookId);
                this.adapter.verseCount = book.verse_counts[this.chapterId - 1];
                this.adapter.selectedVerse = 1;
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) ViewUtils.findView(view, R.id.recycler_view);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        Book book = BookLookup.getBook(this.bookId);
        // Same clamp as in the event handler, applied here to the argument value.
        if (this.chapterId - 1 < 0) {
            this.chapterId = 1;
        }
        this.adapter = new VerseAdapter(this.selectedVerse, book.verse_counts[this.chapterId - 1]);
        this.recyclerView.setAdapter(this.adapter);
    }

    private class VerseAdapter extends RecyclerView.Adapter<VerseViewHolder> {
        public int selectedVerse;
        public int verseCount;
        private final ThemeHelper theme = ThemeHelper.getInstance();

        public VerseAdapter(int selectedVerse, int verseCount) {
            this.selectedVerse = selectedVerse;
            this.verseCount = verseCount;
        }

        private void onVerseClicked(int i, View view) {
            // With no attached activity the tap is ignored, because the handler ends by finishing
            // that activity.
            if (VersePickerFragment.this.getActivity() != null) {
                String bookName = BibleBooks.getInstance().getBookName(VersePickerFragment.this.bookId);
                // The label has the form book name, space, chapter, colon, verse; for example
                // "<name> 3:1". It is built from selectedVerse before the next line replaces it
                // with the tapped verse.
                AnalyticsHelper.getInstance().trackDialogEvent(bookName + " " + VersePickerFragment.this.chapterId + ":" + this.selectedVerse);
                this.selectedVerse = i + 1;
                ReadBook readBook = new ReadBook(VersePickerFragment.this.bookId, VersePickerFragment.this.chapterId, this.selectedVerse);
                // Posted before the history write and finish. The same book, chapter and verse are
                // passed to saveReadPosition next.
                EventBusManager.getDefault().post(new ReadBookTextEvent(readBook, "search_c_2"));
                VersePickerFragment.this.saveReadPosition(VersePickerFragment.this.bookId, VersePickerFragment.this.chapterId, this.selectedVerse);
                // The grid is not rebound after the selection changes, because the activity closes
                // here.
                VersePickerFragment.this.getActivity().finish();
            }
        }

        @Override
        public void onBindViewHolder(VerseViewHolder verseViewHolder, int i) {
            // Position i shows verse i + 1.
            verseViewHolder.textView.setText(String.valueOf(i + 1));
            // Both branches set color and typeface because a recycled holder keeps the previous
            // cell's styling.
            if (i + 1 == this.selectedVerse) {
                verseViewHolder.textView.setTextColor(this.theme.getColor(R.attr.commonThemeGreen));
                verseViewHolder.textView.setTypeface(Typeface.defaultFromStyle(1));
            } else {
                verseViewHolder.textView.setTextColor(this.theme.getColor(R.attr.commonTextTitle));
                verseViewHolder.textView.setTypeface(Typeface.defaultFromStyle(0));
            }
            verseViewHolder.itemView.setOnClickListener(view -> onVerseClicked(i, view));
        }

        @Override
        public VerseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new VerseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_overview, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            // Comes from verse_counts for the current chapter. The event handler replaces it in
            // place and then requests a full rebind.
            return this.verseCount;
        }
    }

    private class VerseViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        VerseViewHolder(View view) {
            super(view);
            this.textView = (TextView) ViewUtils.findView(view, R.id.tv_text);
        }
    }
}
