/*
 * Shows the Bible books as a scrollable list that the user can filter by typing and can sort by
 * short name, either from a stored preference or from a later event. The fragment and its
 * BookAdapter share one List<Book>. The search listener and the sort handler clear and refill that
 * list in place, then ask the adapter to rebind. Tapping a book marks it selected, hides the
 * keyboard and posts a BookSelectedEvent, which the chapter and verse pickers in this package
 * subscribe to. Event-bus registration lasts from onCreate to onDestroy, so handlers can run
 * before the view exists or after it is gone.
 */
package app.locate.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.study.stats.BibleBooks;
import app.bible.event.BookSelectedEvent;
import app.bible.event.BookSortChangedEvent;
import app.bible.event.CloseInputEvent;
import app.event.EventBusManager;
import app.bible.event.HideInputEvent;
import app.prefs.Prefs;

import com.minovex.library.base.CollectionUtils;
import com.minovex.library.base.HandlerUtil;
import com.minovex.library.base.TextUtil;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bibleread.model.Book;
import com.selravel.utils.ViewUtils;
import com.selravel.yuku.alkitab.base.util.SearchEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kjv.bible.tik.en.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import layout.app.view.binding.LocateBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookLocateFragment extends Fragment {
    private LocateBinding binding;
    private BookAdapter adapter;
    /**
     * Id of the book drawn as selected. It is read from the arguments, is 0 when the key is
     * absent, and is overwritten when a row is tapped.
     */
    private int bookId;
    /**
     * Working list the adapter displays. The same instance is passed to BookAdapter, so every
     * clear or add here changes what the adapter shows.
     */
    private List<Book> books;
    boolean initialInput = true;
    /**
     * Last text typed in the search box, null until the first input. The adapter reads it to
     * highlight matches and the sort handler reads it to reapply the filter.
     */
    private String searchQuery;

    /**
     * The id is kept in the arguments under "book_id", so it is restored with the fragment and
     * read back in onCreate.
     */
    public static BookLocateFragment newInstance(int i) {
        BookLocateFragment bookLocateFragment = new BookLocateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", i);
        bookLocateFragment.setArguments(bundle);
        return bookLocateFragment;
    }

    /**
     * Smooth-scrolls to the first row. It runs from a delayed post after the list is sorted.
     */
    private void scrollToTop() {
        this.binding.recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Same scroll as scrollToTop, used after the unsorted rebuild.
     */
    private void scrollToTopAfterFilter() {
        this.binding.recyclerView.smoothScrollToPosition(0);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.bookId = getArguments().getInt("book_id", 0);
        }
        // Registration happens before onCreateView, so an event can arrive while binding is still
        // null. The CloseInputEvent handler absorbs the resulting exception in its catch block.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LocateBinding inflate = LocateBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = inflate;
        return inflate.getRoot();
    }

    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseInputEvent event) {
        try {
            // The no-argument isActive reports whether any view is active in the input method. A
            // null context, or a null binding before the view exists, throws here and is caught
            // below.
            if (((InputMethodManager) getContext().getSystemService("input_method")).isActive()) {
                this.binding.searchView.hideKeyboard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Book[] allBooks = BibleBooks.getInstance().getBooks();
        // The array is copied into an ArrayList because Arrays.asList is fixed-size, and the
        // filter below calls clear and addAll on this list.
        this.books = new ArrayList(Arrays.asList(allBooks));
        if (Prefs.getBoolean2("key_book_is_sort", false)) {
            try {
                // String.compareTo compares character codes, so the order is case-sensitive and
                // digits sort before capitals; for example "1 Kings" comes before "Acts".
                Collections.sort(this.books, (book, other) -> book.shortName.compareTo(other.shortName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.adapter = new BookAdapter(this.books, this.bookId);
        this.binding.recyclerView.setAdapter(this.adapter);
        // Scrolls to the preselected book at its index in the list, which may be sorted. If no
        // book has that id, the loop ends without scrolling.
        int position = 0;
        while (true) {
            if (position >= this.books.size()) {
                break;
            } else if (this.books.get(position).bookId == this.bookId) {
                this.binding.recyclerView.scrollToPosition(position);
                break;
            } else {
                position++;
            }
        }
        this.binding.searchView.setInputListener(new Function1<CharSequence, Unit>() {
            @Override
            public Unit invoke(CharSequence charSequence) {
                if (BookLocateFragment.this.initialInput) {
                    BookLocateFragment.this.initialInput = false;
                }
                BookLocateFragment.this.searchQuery = String.valueOf(charSequence);
                // An empty query restores every book in the order getBooks returns. A non-empty
                // query keeps the books whose short name contains it, ignoring case, so "GE" keeps
                // a name such as "Genesis".
                if (TextUtil.isEmpty(charSequence)) {
                    BookLocateFragment.this.books.clear();
                    BookLocateFragment.this.books.addAll(Arrays.asList(allBooks));
                    BookLocateFragment.this.adapter.notifyDataSetChanged();
                } else {
                    BookLocateFragment.this.books.clear();
                    Book[] books = allBooks;
                    int length = books.length;
                    for (int index = 0; index < length; index++) {
                        Book book = books[index];
                        if (book.shortName.toLowerCase().contains(BookLocateFragment.this.searchQuery.toLowerCase())) {
                            BookLocateFragment.this.books.add(book);
                        }
                    }
                    BookLocateFragment.this.adapter.notifyDataSetChanged();
                }
                return null;
            }
        });
        this.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    if (((InputMethodManager) BookLocateFragment.this.getContext().getSystemService("input_method")).isActive()) {
                        BookLocateFragment.this.binding.searchView.hideKeyboard();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.binding.searchView.setShapeBackgroundColor(R.attr.bibleLocateSearchBg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookSortChangedEvent event) {
        // The handler does nothing when the list is empty, which includes the case where the
        // current filter matched no book.
        if (!CollectionUtils.isEmpty(this.books)) {
            // Sorting reorders the list as it is currently filtered. The unsorted branch instead
            // rebuilds from the full array in getBooks order and reapplies searchQuery with the
            // same case-insensitive contains test as the search box.
            if (event.sorted) {
                try {
                    Collections.sort(this.books, (book, other) -> book.shortName.compareTo(other.shortName));
                    RecyclerView.Adapter currentAdapter = this.adapter;
                    if (currentAdapter != null) {
                        currentAdapter.notifyDataSetChanged();
                    }
                    // The scroll is posted to run 100 ms later on the shared handler, so it starts
                    // after this handler and the rebind request have returned.
                    HandlerUtil.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BookLocateFragment.this.scrollToTop();
                        }
                    }, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.adapter != null) {
                this.books.clear();
                for (Book book : BibleBooks.getInstance().getBooks()) {
                    if (TextUtil.isEmpty(this.searchQuery)) {
                        this.books.add(book);
                    } else if (book.shortName.toLowerCase().contains(this.searchQuery.toLowerCase())) {
                        this.books.add(book);
                    }
                }
                this.adapter.notifyDataSetChanged();
                HandlerUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BookLocateFragment.this.scrollToTopAfterFilter();
                    }
                }, 100);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideInputEvent event) {
        // Hides the keyboard only while the fragment has a context.
        if (getContext() != null) {
            this.binding.searchView.hideKeyboard();
        }
    }

    /**
     * Adapter over the fragment's shared book list. Only the row whose bookId equals
     * selectedBookId is drawn bold and green.
     */
    private class BookAdapter extends RecyclerView.Adapter<BookViewHolder> {
        private final List<Book> books;
        private final ThemeHelper theme = ThemeHelper.getInstance();
        /**
         * Field initializers run in declaration order. highlightColor reads this.theme, so it must
         * stay below theme, or it would read null.
         */
        private final int highlightColor = this.theme.getColor(R.attr.commonThemeGreen);
        private int selectedBookId;

        public BookAdapter(List<Book> list, int selectedBookId) {
            this.books = list;
            this.selectedBookId = selectedBookId;
        }

        private void onBookClicked(Book book, View view) {
            if (BookLocateFragment.this.getContext() != null) {
                BookLocateFragment.this.binding.searchView.hideKeyboard();
            }
            // Both the adapter's copy and the fragment's bookId are updated, so they agree on the
            // selection. The full rebind that follows removes the bold style from the previously
            // selected row.
            this.selectedBookId = book.bookId;
            BookLocateFragment.this.bookId = this.selectedBookId;
            notifyDataSetChanged();
            // ChapterPickerFragment and VersePickerFragment both receive this event and reset to
            // chapter 1 of the new book.
            EventBusManager.post(new BookSelectedEvent(this.selectedBookId));
        }

        @Override
        public void onBindViewHolder(BookViewHolder bookViewHolder, int position) {
            Book book = this.books.get(position);
            // The selected row keeps its plain name even during a search. Other rows get any
            // matches of searchQuery colored with highlightColor.
            if (book.bookId == this.selectedBookId) {
                bookViewHolder.titleView.setText(book.shortName);
                // Style 1 is Typeface.BOLD and style 0 below is Typeface.NORMAL. Both branches set
                // typeface and color because a recycled holder keeps the previous row's styling.
                bookViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(1));
                bookViewHolder.titleView.setTextColor(this.theme.getColor(R.attr.commonThemeGreen));
            } else {
                if (TextUtils.isEmpty(BookLocateFragment.this.searchQuery)) {
                    bookViewHolder.titleView.setText(book.shortName);
                } else {
                    bookViewHolder.titleView.setText(SearchEngine.highlight(book.shortName, new String[]{BookLocateFragment.this.searchQuery}, this.highlightColor));
                }
                bookViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(0));
                bookViewHolder.titleView.setTextColor(this.theme.getColor(R.attr.commonTextTitle));
            }
            bookViewHolder.itemView.setOnClickListener(view -> onBookClicked(book, view));
        }

        @Override
        public BookViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new BookViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quick_search_locate_c, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            List<Book> list = this.books;
            // A null list gives an empty adapter instead of throwing.
            if (list == null) {
                return 0;
            }
            return list.size();
        }
    }

    private class BookViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        BookViewHolder(View view) {
            super(view);
            // The title view is looked up once per holder, so binding does not search the row's
            // views again.
            this.titleView = (TextView) ViewUtils.findView(view, R.id.tv_text);
        }
    }
}
