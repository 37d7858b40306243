/*
 * Shows the chapters of one book as a five-column grid of numbers and posts each tap as a
 * ChapterSelectedEvent, which VersePickerFragment consumes. The book comes from the arguments and
 * is replaced whenever a BookSelectedEvent arrives. At that point the adapter's item count, spacer
 * flag and selection are recomputed, and chapter 1 is highlighted. Books whose chapter count is a
 * multiple of five and reaches six rows get one invisible cell appended after the last chapter.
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

import app.bible.data.core.model.lookup.BookLookup;
import app.bible.event.BookSelectedEvent;
import app.bible.event.ChapterSelectedEvent;
import app.event.EventBusManager;

import com.selravel.base.theme.ThemeHelper;
import com.selravel.bibleread.model.Book;
import com.selravel.utils.ViewUtils;

import kjv.bible.tik.en.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChapterPickerFragment extends Fragment {
    private ChapterAdapter adapter;
    private int bookId;
    private int chapterId;
    private RecyclerView recyclerView;

    /**
     * Returns the adapter's item count: the chapter count plus one when a spacer cell is added.
     * For example, 50 chapters give 51 items and 28 chapters give 28.
     */
    private int getRowCount(Book book) {
        int chapterCount = book.chapter_count;
        if (needsSpacerCell(book)) {
            return chapterCount + 1;
        }
        return chapterCount;
    }

    public static ChapterPickerFragment newInstance(int i, int chapter) {
        ChapterPickerFragment chapterPickerFragment = new ChapterPickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", i);
        bundle.putInt("chapter_id", chapter);
        chapterPickerFragment.setArguments(bundle);
        return chapterPickerFragment;
    }

    // True when the chapters fill at least six complete rows of five, so one hidden extra cell is added.
    private boolean needsSpacerCell(Book book) {
        int chapterCount = book.chapter_count;
        int remainder = chapterCount % 5;
        // The row count only matters when the remainder is 0, so the test reduces to a chapter
        // count divisible by 5 and at least 30. So 30 and 50 qualify, while 25 (five rows) and 31
        // do not.
        return (remainder == 0 ? chapterCount / 5 : (chapterCount / 5) + 1) >= 6 && remainder == 0;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            this.bookId = arguments.getInt("book_id", 0);
            // Defaults are book 0 and chapter 1 when a key is missing.
            this.chapterId = arguments.getInt("chapter_id", 1);
        }
        // Registration happens before the view exists, which is why the event handler checks the
        // adapter for null.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_search_chapter, viewGroup, false);
    }

    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object obj) {
        if (obj instanceof BookSelectedEvent) {
            // bookId is stored even when there is no adapter yet, so onViewCreated later builds
            // the grid for the newly chosen book.
            this.bookId = ((BookSelectedEvent) obj).bookId;
            ChapterAdapter chapterAdapter = this.adapter;
            if (chapterAdapter != null) {
                Book book = BookLookup.getBook(this.bookId);
                this.adapter.chapterCount = getRowCount(book);
                this.adapter.hasSpacerCell = needsSpacerCell(book);
                // The selection resets to chapter 1, matching VersePickerFragment, which also
                // switches to chapter 1 on this event.
                this.adapter.selectedChapter = 1;
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) ViewUtils.findView(view, R.id.recycler_view);
        // Five columns, the same figure needsSpacerCell divides by.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        Book book = BookLookup.getBook(this.bookId);
        this.adapter = new ChapterAdapter(this.chapterId, getRowCount(book), needsSpacerCell(book));
        this.recyclerView.setAdapter(this.adapter);
    }

    private class ChapterAdapter extends RecyclerView.Adapter<ChapterViewHolder> {
        public int chapterCount;
        private final ThemeHelper theme = ThemeHelper.getInstance();
        public boolean hasSpacerCell;
        public int selectedChapter;

        public ChapterAdapter(int selectedChapter, int chapterCount, boolean hasSpacerCell) {
            this.selectedChapter = selectedChapter;
            this.chapterCount = chapterCount;
            this.hasSpacerCell = hasSpacerCell;
        }

        private void onChapterClicked(int i, View view) {
            // Positions are zero-based and chapters one-based, so position 0 is chapter 1.
            this.selectedChapter = i + 1;
            notifyDataSetChanged();
            // Carries the fragment's bookId, which the BookSelectedEvent handler keeps current.
            EventBusManager.post(new ChapterSelectedEvent(ChapterPickerFragment.this.bookId, this.selectedChapter));
        }

        @Override
        public void onBindViewHolder(ChapterViewHolder chapterViewHolder, int i) {
            // chapterCount includes the spacer, so the last position is the spacer; with 51 items,
            // position 50 is hidden. Both branches set enabled and visibility because a recycled
            // holder may have been the spacer.
            if (this.hasSpacerCell && i == this.chapterCount - 1) {
                chapterViewHolder.itemView.setEnabled(false);
                // 4 is View.INVISIBLE, which keeps the cell's grid space. Because the view is
                // disabled, taps on it trigger no click.
                chapterViewHolder.itemView.setVisibility(4);
            } else {
                chapterViewHolder.itemView.setEnabled(true);
                chapterViewHolder.itemView.setVisibility(0);
                chapterViewHolder.textView.setText(String.valueOf(i + 1));
            }
            // Compares one-based numbers. The first value comes from the chapter_id argument.
            if (i + 1 == this.selectedChapter) {
                chapterViewHolder.textView.setTextColor(this.theme.getColor(R.attr.commonThemeGreen));
                chapterViewHolder.textView.setTypeface(Typeface.defaultFromStyle(1));
            } else {
                chapterViewHolder.textView.setTextColor(this.theme.getColor(R.attr.commonTextTitle));
                chapterViewHolder.textView.setTypeface(Typeface.defaultFromStyle(0));
            }
            chapterViewHolder.itemView.setOnClickListener(view -> onChapterClicked(i, view));
        }

        @Override
        public ChapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ChapterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_overview, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return this.chapterCount;
        }
    }

    private class ChapterViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ChapterViewHolder(View view) {
            super(view);
            this.textView = (TextView) ViewUtils.findView(view, R.id.tv_text);
        }
    }
}
