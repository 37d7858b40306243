/*
 * Lets the user pick a book, chapter and verse on three pager tabs, then jumps to that passage.
 * One ReadBook is the shared selection. It comes from the launch intent, or from saved state after
 * the activity is recreated. Selection events from the picker fragments reach onEvent through the
 * event bus, overwrite its book or chapter and move the pager forward. The page listener restyles
 * the tabs and rebuilds the header title from it. Confirming posts ReadBookTextEvent, records the
 * passage in the quick-search history and closes. Bus registration happens in onCreate and is
 * undone in onDestroy.
 */
package com.selravel.bibleread.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.selravel.base.App;
import com.selravel.base.BaseActivity;
import com.selravel.base.LanguageUtils;
import com.selravel.bean.ReadBook;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.yuku.alkitab.base.util.FontManager;

import app.bible.data.core.model.lookup.BookLookup;
import app.bible.event.BookSelectedEvent;
import app.bible.event.ChapterSelectedEvent;
import app.event.EventBusManager;
import app.main.event.PageChangedEvent;
import app.bible.event.BookSortChangedEvent;
import app.prefs.Prefs;
import app.bible.audio.QuickSearchHistory;
import app.main.read.locate.adapter.LocatePagerAdapter;
import app.locate.ui.BookLocateFragment;
import app.locate.ui.ChapterPickerFragment;
import app.locate.ui.VersePickerFragment;

import kjv.bible.tik.en.R;

import ui.layout.generated.databinding.ActivityReadSearchBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadSearchActivity extends BaseActivity {
    private ActivityReadSearchBinding binding;
    private BookLocateFragment bookFragment;
    private ChapterPickerFragment chapterFragment;
    private VersePickerFragment verseFragment;

    /**
     * The one live selection, edited in place by onEvent and written back to saved state under
     * "search_information_read".
     */
    private ReadBook searchBook;
    /**
     * Mirrors the stored preference "key_book_is_sort"; it is read in onCreate and flipped by
     * onSortClick.
     */
    boolean isSortByBook = false;

    /**
     * onCreate reads the selection back with getSerializableExtra, and onSaveInstanceState writes
     * it, under this same key, so the three must stay in step.
     */
    public static void start(Context context, ReadBook searchBook) {
        Intent intent = new Intent(context, ReadSearchActivity.class);
        intent.putExtra("search_information_read", searchBook);
        context.startActivity(intent);
    }

    /**
     * Builds a new ReadBook rather than storing searchBook, so later in-place edits to the
     * selection do not change a saved entry. The short name set here is what the history list
     * shows as the row title.
     */
    private void saveToHistory(int bookId, int chapterNumber, int verseNumber) {
        ReadBook book = new ReadBook(bookId, chapterNumber, verseNumber);
        book.setBookName(BookLookup.getBook(bookId).shortName);
        QuickSearchHistory.getInstance().addToHistory(book);
    }

    /**
     * Must be called after every change to isSortByBook, or the icon shows the old mode.
     */
    private void updateSortIcon() {
        if (isSortByBook) {
            binding.sortButton.setImageResource(R.drawable.icon_bible_search_default_sort);
        } else {
            binding.sortButton.setImageResource(R.drawable.search_sort);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReadSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());
        // The guard prevents a second registration; onEvent is the subscriber method.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
        // Saved state wins over the intent, so a recreated screen keeps the choices made through
        // events instead of returning to the launch selection.
        searchBook = savedInstanceState != null && savedInstanceState.containsKey("search_information_read")
                ? (ReadBook) savedInstanceState.getSerializable("search_information_read")
                : (ReadBook) getIntent().getSerializableExtra("search_information_read");
        // setupViewPager and the page titles dereference searchBook, so without one the screen
        // closes at once. The return skips the rest of setup; onDestroy still unregisters the bus.
        if (searchBook == null) {
            finish();
            return;
        }
        // With three pages, a limit of 3 keeps every picker fragment alive while the user switches
        // tabs.
        binding.viewPager.setOffscreenPageLimit(3);
        setupViewPager(savedInstanceState);
        // For this language group the history and sort buttons stay hidden. The page listener
        // skips sortButton under the same test, so it never reappears.
        if (LanguageUtils.isSpanishOrTargetGroup()) {
            binding.historyButton.setVisibility(View.GONE);
            binding.sortButton.setVisibility(View.GONE);
        }

        binding.tabLayout.setTabSpaceEqual(true);
        binding.tabLayout.setViewPager(binding.viewPager);
        binding.tabLayout.setCurrentTab(0);
        // The tab strip's first child is cast to the LinearLayout that holds one view per tab,
        // indexed like the tabs themselves.
        if (binding.tabLayout.getChildCount() > 0) {

            LinearLayout tabContainer = (LinearLayout) binding.tabLayout.getChildAt(0);

            Typeface mediumFont = FontManager.getMediumFont();
            binding.tabLayout.getTitleView(0).setTypeface(mediumFont);
            // Gives the initial look that the page listener later keeps: the selected tab 0 is
            // medium at size 20, and the other tabs use the default typeface at 16.
            for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                if (i == 0) {
                    binding.tabLayout.getTitleView(i).setTypeface(mediumFont);
                    binding.tabLayout.getTitleView(i).setTextSize(20);
                } else {
                    binding.tabLayout.getTitleView(i).setTypeface(null);
                    binding.tabLayout.getTitleView(i).setTextSize(16);
                }
                TypedValue typedValue = new TypedValue();
                // The borderless ripple background is resolved from the theme and applied to each
                // tab only on Lollipop and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
                    tabContainer.getChildAt(i).setBackgroundResource(typedValue.resourceId);
                }

            }
        }
        binding.backButton.setOnClickListener(v -> onCloseClick(v));
        // The stored sort mode is loaded before updateSortIcon runs, so the icon matches it from
        // the start.
        isSortByBook = Prefs.getBoolean2("key_book_is_sort", false);
        updateSortIcon();
        binding.sortButton.setOnClickListener(v -> onSortClick(v));
        binding.historyButton.setOnClickListener(v -> onHistoryClick(v));
        findViewById(R.id.iv_ok).setOnClickListener(v -> onOkClick(v));
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * Flips the sort mode, stores it, and broadcasts BookSortChangedEvent so the book page can
     * re-sort.
     */
    private void onSortClick(View v) {
        isSortByBook = !isSortByBook;
        updateSortIcon();
        // Stored so that the next onCreate restores the same mode.
        Prefs.putBoolean("key_book_is_sort", isSortByBook);
        EventBusManager.post(new BookSortChangedEvent(isSortByBook));
    }
    private void onHistoryClick(View v) {
        SearchHistoryActivity.start(this);
    }

    /**
     * Posts the selection before closing. This activity is registered too, so its onEvent also
     * receives the ReadBookTextEvent and calls finish.
     */
    private void onOkClick(View v) {
        if (searchBook != null) {
            EventBusManager.getDefault().post(new ReadBookTextEvent(searchBook,"search_c_1"));
            saveToHistory(searchBook.bookId,searchBook.chapter, searchBook.verse);
            finish();
        }
    }

    /**
     * Keeps the event-edited selection so that onCreate can resume it after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (searchBook != null) {
            outState.putSerializable("search_information_read", searchBook);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    /**
     * Looks up the fragments from the saved bundle by simple class name. Any that come back null
     * are created fresh, seeded from searchBook. The adding order (book, chapter, verse) fixes
     * positions 0, 1 and 2, which the page listener and onEvent's setCurrentItem calls rely on.
     */
    public void setupViewPager(Bundle savedInstanceState) {
        LocatePagerAdapter adapter = new LocatePagerAdapter(getSupportFragmentManager());

        if (savedInstanceState != null) {
            bookFragment = (BookLocateFragment) getSupportFragmentManager().getFragment(savedInstanceState, BookLocateFragment.class.getSimpleName());
            chapterFragment = (ChapterPickerFragment) getSupportFragmentManager().getFragment(savedInstanceState, ChapterPickerFragment.class.getSimpleName());
            verseFragment = (VersePickerFragment) getSupportFragmentManager().getFragment(savedInstanceState, VersePickerFragment.class.getSimpleName());
        }

        if (bookFragment == null) {
            bookFragment = BookLocateFragment.newInstance(searchBook.bookId);
        }
        if (chapterFragment == null) {
            chapterFragment = ChapterPickerFragment.newInstance(searchBook.bookId, searchBook.chapter);
        }
        if (verseFragment == null) {
            verseFragment = VersePickerFragment.newInstance(searchBook.bookId, searchBook.chapter, searchBook.verse);
        }

        adapter.addFragment(bookFragment, App.context.getString(R.string.book));
        adapter.addFragment(chapterFragment, App.context.getString(R.string.chapter));
        adapter.addFragment(verseFragment, App.context.getString(R.string.verse));

        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The sort button only belongs to the book page
                if (!LanguageUtils.isSpanishOrTargetGroup()) {
                    if (position == 0) {
                        binding.sortButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.sortButton.setVisibility(View.INVISIBLE);
                    }
                }
                // The selected tab becomes medium at size 20 and every other tab plain at 16,
                // matching the styling set in onCreate.
                for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                    if (position == i) {
                        binding.tabLayout.getTitleView(i).setTypeface(com.selravel.yuku.alkitab.base.util.FontManager.getSansSerifMedium());
                        binding.tabLayout.getTitleView(i).setTextSize(20);
                    } else {
                        binding.tabLayout.getTitleView(i).setTypeface(null);
                        binding.tabLayout.getTitleView(i).setTextSize(16);
                    }
                }
                // The title follows the page. For example, a book whose short name is "Gen" with
                // chapter 3 shows "Gen" on page 1, "Gen 3" on page 2, and the choose-a-book text
                // on page 0.
                if (position == 1) {
                    binding.titleText.setText(BookLookup.getBook(searchBook.bookId).shortName);
                } else if (position == 2) {
                    String title = BookLookup.getBook(searchBook.bookId).shortName + " " + searchBook.chapter;
                    binding.titleText.setText(title);
                } else {
                    binding.titleText.setText(getString(R.string.choose_a_book));
                }
                // Tells other subscribers that the page changed; the event carries no data.
                EventBusManager.post(new PageChangedEvent());
            }
        });
    }


    /**
     * Subscribes to Object, so every posted event comes here on the main thread; types that match
     * no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event instanceof BookSelectedEvent) {
            // A new book restarts at its first chapter and verse
            BookSelectedEvent bookPickEvent = (BookSelectedEvent) event;
            // The chained assignment stores the new book in searchBook and in the local variable
            // used for the title.
            int bookId = searchBook.bookId = bookPickEvent.bookId;
            searchBook.chapter = 1;
            searchBook.verse = 1;
            binding.titleText.setText(BookLookup.getBook(bookId).shortName);
            // Moving to the chapter tab also fires onPageSelected, which sets the same title
            // again.
            binding.viewPager.setCurrentItem(1);
        } else if (event instanceof ChapterSelectedEvent) {
            ChapterSelectedEvent bookPickEvent = (ChapterSelectedEvent) event;
            searchBook.chapter = bookPickEvent.chapter;
            binding.viewPager.setCurrentItem(2);
            String title = BookLookup.getBook(searchBook.bookId).shortName + " " + searchBook.chapter;
            binding.titleText.setText(title);
        } else if (event instanceof com.selravel.eventbus.event.ReadBookTextEvent) {
            // Any ReadBookTextEvent closes this picker, including one posted when a history row is
            // tapped.
            finish();
        }
    }

}
