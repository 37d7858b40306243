/*
 * Runs a Bible text search screen. A query from the edit box, a suggestion tap or the
 * "search_word" extra goes through search, which rejects empty or operator-bearing input, shows a
 * progress dialog and subscribes to the repository search. Results land in onSearchResults, which
 * stores the unfiltered list, groups it by book and calls refreshResults, so the current sort mode
 * and book selection are applied before showResults draws them. Both filter popups are created
 * lazily, and their choices are kept in the shared fields searchMode and selectedBookIds.
 * Lifecycle hooks remove posted tasks and cancel the running search.
 */
package com.selravel.yuku.alkitab.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.minovex.library.base.HandlerUtil;
import com.selravel.utils.ToastUtil;
import com.selravel.base.BaseActivity;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.ReadBook;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.IntArrayList;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.yuku.alkitab.base.storage.Prefkey;
import com.selravel.yuku.alkitab.base.util.SearchEngine;
import com.selravel.yuku.alkitab.base.util.SearchQueryParser;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.analytics.AnalyticsHelper;
import com.minovex.adsdk.common.util.Logger;
import app.prefs.Prefs;
import app.study.search.main.ui.component.BookFilterPopup;
import app.study.search.main.ui.component.BookGroups;
import app.study.search.main.ui.component.FilterOption;
import app.study.search.main.ui.component.SearchRepository;
import app.study.search.main.ui.component.SearchResultAdapter;
import app.study.search.main.ui.component.SearchSuggestions;
import app.study.search.main.ui.component.SortFilterPopup;
import app.study.search.main.ui.component.SuggestionAdapter;
import app.study.stats.NightModeHelper;
import layout.ui.view.binding.ActivitySearchBibleBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import kjv.bible.tik.en.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class SearchBibleActivity extends BaseActivity {
    final String queryKey = "query_string";
    public static final String TAG = SearchBibleActivity.class.getSimpleName();
    private ActivitySearchBibleBinding binding;
    private SuggestionAdapter suggestionAdapter;
    /**
     * The unfiltered results of the latest search. refreshResults always filters from this list,
     * so changing a filter starts again from the full set rather than narrowing earlier filtered
     * output.
     */
    private IntArrayList searchResults;
    /**
     * Starts true so a fresh screen raises the keyboard; onPause then sets it from whether the
     * keyboard was showing.
     */
    private boolean focusOnResume = true;
    /**
     * Created on the first search and reused for each later one.
     */
    private MaterialDialog progressDialog;
    /** The running search, dropped when the screen is destroyed. */
    private Subscription searchSubscription;

    private SortFilterPopup sortPopup;
    private BookFilterPopup bookFilterPopup;
    /**
     * Books picked in the book popup. It is null after a sort change and empty when the popup
     * returns no books; both cases show the all-books label.
     */
    private LinkedHashSet<Integer> selectedBookIds;
    /**
     * The mode comes from FilterOption.getMode and starts at 1. showBookFilter maps 1 to the
     * any-words groups, 2 to the exact-phrase groups, and any other value to the all-words groups.
     */
    private int searchMode = 1;

    /**
     * Set only in onSearchResults, so the book popup depends on a search having finished before it
     * is opened.
     */
    private BookGroups bookGroups;
    /**
     * Query of the latest accepted search; refreshResults parses it again into the tokens handed
     * to the result adapter.
     */
    private String lastQuery = "";
    /**
     * Fetched once in the constructor and used for every color and tint lookup on this screen.
     */
    private final ThemeHelper themeHelper;

    public SearchBibleActivity() {
        themeHelper = ThemeHelper.getInstance();
    }

    /**
     * The edit box calls this with whether its text is empty. Empty greys out and disables the
     * search button; non-empty shows it, turns it green and enables it. Only the non-empty branch
     * changes visibility.
     */
    Function1<Boolean, Unit> editModeListener = new Function1<Boolean, Unit>() {
        @Override
        public Unit invoke(Boolean isEditEmpty) {
            if (isEditEmpty) {
                binding.searchButton.setTextColor(themeHelper.getColor(R.attr.commonTextInstructionDark));
                binding.searchButton.setEnabled(false);
            } else {
                binding.searchButton.setVisibility(View.VISIBLE);
                binding.searchButton.setTextColor(themeHelper.getColor(R.attr.commonThemeGreen));
                binding.searchButton.setEnabled(true);
            }
            return null;
        }
    };
    /**
     * Any change in scroll state hides the keyboard, so dragging the suggestion list moves it out
     * of the way.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            binding.searchEdit.hideKeyboard();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
            // Only the IME search action is consumed. It returns true even when the box is empty,
            // in which case nothing is searched; any other action returns false so default
            // handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(binding.searchEdit.getText())) {
                    binding.searchEdit.hideKeyboard();
                    search(binding.searchEdit.getText());
                }
                return true;
            }
            return false;
        }
    };

    BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            SearchSuggestions.Item item = suggestionAdapter.getItem(position);
            // A position with no item is ignored rather than searched.
            if (item == null) return;
            String data = item.getText();
            search(data);
            // The tapped suggestion text is placed in the box after the search has started, and
            // the history layout is swapped for the result layout.
            binding.searchEdit.setSearchText(data, false);
            binding.searchEdit.hideKeyboard();
            binding.historyLayout.setVisibility(View.GONE);
            binding.resultLayout.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Held as a field so the same instance that is posted in onSearchResults can be removed in
     * onDestroy.
     */
    Runnable dismissProgressTask = () -> SearchBibleActivity.this.dismissProgress();

    private void onBackClick(View view) {
        closeSearch();
    }

    private void onSearchClick(View view) {
        searchCurrentText();
    }

    private void onClearHistoryClick(View view) {
        clearHistory();
    }


    private void showSuggestions(SearchSuggestions searchSuggestions) {
        suggestionAdapter.setSuggestions(searchSuggestions);
        binding.suggestionList.setAdapter(suggestionAdapter);
    }

    /**
     * Returns null as the Kotlin Unit value for use as a callback.
     */
    private Unit showHistory() {
        SearchBibleActivity.this.showHistoryList();
        return null;
    }

    private void onResultClick(IntArrayList results, BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the same list the adapter was built with. BibleIndexUtils splits
        // the packed verse id into book, chapter and verse, the reader is told through a
        // ReadBookTextEvent tagged "search_word", and the screen closes.
        int verseId = results.get(position);
        int bookId = BibleIndexUtils.getBookId(verseId);
        int chapter = BibleIndexUtils.getChapter(verseId);
        int verse = BibleIndexUtils.getVerse(verseId);
        ReadBook readBook = new ReadBook(bookId, chapter, verse);
        ReadBookTextEvent event = new ReadBookTextEvent(readBook, "search_word");
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Runs on the io scheduler inside the search chain. It rebuilds suggestions for the query and
     * returns the results unchanged, so the next step still receives them. The adapter is notified
     * later, on the main thread, in onSearchResults.
     */
    private IntArrayList loadSuggestions(String query, IntArrayList searchResults) {
        SearchSuggestions searchSuggestions = SearchRepository.buildSuggestions(query);
        suggestionAdapter.setSuggestions(searchSuggestions);
        return searchResults;
    }

    /**
     * Main-thread end of a search. Null becomes an empty list, and a non-empty result shows a
     * count toast. The full list is drawn and the history layout gives way to the result layout.
     * The progress dialog is dismissed 800 ms later through the posted task.
     */
    private void onSearchResults(String[] tokens, String query, IntArrayList searchResults) {
        if (searchResults == null) {
            searchResults = new IntArrayList(); // empty result
        }
        this.searchResults = searchResults;
        if (this.searchResults.size() > 0) {
            ToastUtil.showShortText(getString(R.string.results_placeholder, this.searchResults.size() + ""));
            binding.searchEdit.hideKeyboard();
        }
        showResultList(this.searchResults, tokens);
        AnalyticsHelper.getInstance().trackVerseEvent("bible_search_result_scr", query, "bible_search_scr");

        binding.historyLayout.setVisibility(View.GONE);
        binding.resultLayout.setVisibility(View.VISIBLE);

        progressDialog.setOnDismissListener(null);
        HandlerUtil.postDelayed(dismissProgressTask, 800);
        // Grouping uses the unfiltered list, so the book popup can offer every book that had a
        // hit. For example, hits in books 1 and 40 give groups holding both, even while a book
        // selection narrows the drawn list.
        bookGroups = SearchRepository.groupByBook(this.searchResults);
        suggestionAdapter.notifyDataSetChanged();
        // The sort and book filters chosen for an earlier search stay, and apply to these results.
        refreshResults();
    }

    private Unit applyBookSelection(LinkedHashSet<Integer> booksId) {
        // Called from the book popup with the chosen ids. The filter icon and text turn green. An
        // empty set shows the all-books label; otherwise book_with_count gets the size, so three
        // books give "3". The stored results are then filtered again.
        themeHelper.tintImageSrcIn(binding.bookFilterIcon, R.attr.commonThemeGreen, true);
        selectedBookIds = booksId;
        binding.bookFilterText.setTextColor(themeHelper.getColor(R.attr.commonThemeGreen));
        String text;
        if (selectedBookIds.size() == 0) {
            text = getString(R.string.all_book);
        } else {
            text = getString(R.string.book_with_count, String.valueOf(selectedBookIds.size()));
        }
        binding.bookFilterText.setText(text);
        refreshResults();
        return null;
    }

    private void onFilterSelected(FilterOption option) {
        // Choosing a sort option clears the book selection to null and restores the book filter's
        // default colors and all-books label, since showBookFilter offers different book groups
        // for each mode. The sort label turns green, and the stored results are filtered with the
        // new mode.
        Logger.log(TAG, "selectFilter: " + option);
        selectedBookIds = null;
        themeHelper.tintImageSrcIn(binding.bookFilterIcon, R.attr.imageColor666, true);
        binding.bookFilterText.setTextColor(themeHelper.getColor(R.attr.commonTextContentLight));
        binding.bookFilterText.setText(getString(R.string.all_book));
        themeHelper.tintImageSrcIn(binding.sortFilterIcon, R.attr.commonThemeGreen, true);
        binding.sortFilterText.setText(option.getLabel());
        binding.sortFilterText.setTextColor(themeHelper.getColor(R.attr.commonThemeGreen));
        selectedBookIds = null;
        searchMode = option.getMode();
        refreshResults();
    }

    /**
     * Start search activity
     */
    public static void start(Context context, int bookId, String selectedString) {
        // onCreate searches the "search_word" text at once, and onResume checks the same extra to
        // decide whether to raise the keyboard.
        Intent intent = new Intent(context, SearchBibleActivity.class);
        intent.putExtra("search_word", selectedString);
        intent.putExtra("openedBookId", bookId);
        context.startActivity(intent);
    }

    private void setResultsVisible(boolean b) {
        // True hides the suggestions and the empty view and shows the filter bar pieces and result
        // list; false does the reverse, so an empty result shows the empty view with the
        // suggestions.
        if (b) {
            binding.suggestionContainer.setVisibility(View.GONE);
            binding.emptyLayout.emptyContainer.setVisibility(View.GONE);
        } else {
            binding.suggestionContainer.setVisibility(View.VISIBLE);
            binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE);
        }
        View[] views = {
                binding.sortFilterLayout,
                binding.sortFilterText,
                binding.sortFilterIcon,
                binding.bookFilterLayout,
                binding.bookFilterText,
                binding.bookFilterIcon,
                binding.resultDivider,
                binding.resultList
        };
        for (View v : views) {
            if (b) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    private void applyBackground(boolean popupShowing) {
        // While either popup is showing, the filter bar and both filter buttons take the alert
        // background; when it closes they return to the navbar white.
        if (popupShowing) {
            binding.filterBar.setBackgroundColor(themeHelper.getColor(R.attr.commonAlertBackground));
            binding.sortFilterLayout.setBackgroundColor(themeHelper.getColor(R.attr.commonAlertBackground));
            binding.sortFilterLayout.setBackgroundColor(themeHelper.getColor(R.attr.commonAlertBackground));
            binding.bookFilterLayout.setBackgroundColor(themeHelper.getColor(R.attr.commonAlertBackground));
        } else {
            binding.filterBar.setBackgroundColor(themeHelper.getColor(R.attr.commonNavbarBackgroundWhite));
            binding.sortFilterLayout.setBackgroundColor(themeHelper.getColor(R.attr.commonNavbarBackgroundWhite));
            binding.sortFilterLayout.setBackgroundColor(themeHelper.getColor(R.attr.commonNavbarBackgroundWhite));
            binding.bookFilterLayout.setBackgroundColor(themeHelper.getColor(R.attr.commonNavbarBackgroundWhite));
        }
    }


    private void showBookFilter(View view) {
        // The popup and its listeners are built once and reused. Data is set again on every
        // opening, so it reflects the current mode and the latest book selection.
        if (bookFilterPopup == null) {
            bookFilterPopup = new BookFilterPopup(this);
            bookFilterPopup.setContainer(binding.popupContainer);
            bookFilterPopup.setArrowView(binding.bookFilterIcon);
            bookFilterPopup.setOnShowListener(showing -> {
                applyBackground(showing);
                return null;
            });
            bookFilterPopup.setOnBooksSelectedListener(booksId -> {
                applyBookSelection(booksId);
                return null;
            });
        }
        // the book list offered depends on the current filter mode
        if (searchMode == 1) {
            bookFilterPopup.setData(bookGroups.getAnyWordsGroups(), selectedBookIds);
        } else if (searchMode == 2) {
            bookFilterPopup.setData(bookGroups.getExactPhraseGroups(), selectedBookIds);
        } else {
            bookFilterPopup.setData(bookGroups.getAllWordsGroups(), selectedBookIds);
        }
        bookFilterPopup.show(view);
    }


    /**
     * Built once on first use; its show listener and selection listener both point at this
     * activity's methods.
     */
    private void showSortFilter(View view) {
        if (sortPopup == null) {
            sortPopup = new SortFilterPopup(this);
            sortPopup.setContainer(binding.popupContainer);
            sortPopup.setArrowView(binding.sortFilterIcon);
            sortPopup.setOnShowListener(this::applyBackground);
            sortPopup.setOnFilterSelectedListener(this::onFilterSelected);
        }
        sortPopup.show(view);
    }


    /**
     * Draws filtered results from refreshResults. Unlike onSearchResults, it shows no toast,
     * leaves the progress dialog alone and does not replace the stored unfiltered list.
     */
    private void showResults(String[] tokens, IntArrayList results) {
        if (results == null) {
            results = new IntArrayList(); // empty result
        }
        binding.searchEdit.hideKeyboard();
        showResultList(results, tokens);
        binding.historyLayout.setVisibility(View.GONE);
        binding.resultLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Safe to call before the first search, when no dialog has been created yet.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void closeSearch() {
        binding.searchEdit.hideKeyboard();
        finish();
    }

    /**
     * The history layout is shown only when a non-empty history string is saved; the result layout
     * is hidden either way.
     */
    public void showHistoryList() {
        binding.suggestionContainer.setVisibility(View.VISIBLE);
        String searchHistoryJson = Prefs.getString(Prefkey.searchHistory, null);
        if (TextUtils.isEmpty(searchHistoryJson)) {
            binding.historyLayout.setVisibility(View.GONE);
        } else {
            binding.historyLayout.setVisibility(View.VISIBLE);
        }
        binding.resultLayout.setVisibility(View.GONE);
    }

    /**
     * Storing null makes both showHistoryList and onCreate find the history empty and keep it
     * hidden.
     */
    public void clearHistory() {
        Prefs.putString(Prefkey.searchHistory, null);
        binding.historyLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the cursor after starting the search so the box no longer looks active while results
     * load.
     */
    public void searchCurrentText() {
        binding.searchEdit.hideKeyboard();
        search(binding.searchEdit.getText());
        binding.searchEdit.setCursorVisible(false);
    }

    public void showResultList(IntArrayList results, String query[]) {
        // A non-empty list gets a new layout manager and adapter on each call. The click listener
        // captures this same list, so a clicked position maps to the verse that is drawn there.
        if (results != null && results.size() > 0) {
            setResultsVisible(true);
            binding.resultList.setLayoutManager(new LinearLayoutManager(this));
            BaseQuickAdapter adapter = new SearchResultAdapter(binding.resultList, results, query);
            binding.resultList.setAdapter(adapter);
            binding.emptyLayout.emptyContainer.setVisibility(View.GONE);
            adapter.setOnItemClickListener((adapter2, view, position) -> onResultClick(results, adapter2, view, position));
        } else {
            setResultsVisible(false);
        }
    }

    protected void search(final String queryString) {
        // if empty query, do nothing.
        if (queryString.trim().length() == 0) {
            // Whitespace-only input returns before any state changes.
            return;
        }
        // queries containing operator characters are rejected
        if (queryString.contains("+") || queryString.contains("\"") || queryString.contains("@") || queryString.contains("$") || queryString.contains("^")) {
            ToastUtil.showShortText("Input error, please re-enter");
            binding.searchEdit.hideKeyboard();
            return;
        }
        // Set only after both checks, so rejected input never changes what refreshResults
        // tokenizes.
        lastQuery = queryString;
        final String[] tokens = SearchQueryParser.parseQuery(queryString);
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .theme(NightModeHelper.getInstance().isNightMode() ? Theme.DARK : Theme.LIGHT)
                    .content(getString(R.string.search_searching_tokens, Arrays.toString(tokens)))
                    .cancelable(false)
                    .progress(true, 0)
                    .build();
        }
        // The dialog cannot be cancelled; it closes only through dismissProgress, on success after
        // the posted delay or at once on error.
        progressDialog.show();
        binding.emptyLayout.emptyContainer.setVisibility(View.GONE);
        // The search emits first, suggestions are rebuilt on io, then results reach the UI on the
        // main thread. An error is printed and takes the progress dialog down.
        searchSubscription = SearchRepository.search(queryString)
                .observeOn(Schedulers.io())
                .map(searchResults -> loadSuggestions(queryString, searchResults))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((searchResults) -> onSearchResults(tokens, queryString, searchResults), throwable -> {
                    throwable.printStackTrace();
                    dismissProgress();
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBibleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.searchButton.setOnClickListener(this::onSearchClick);
        binding.clearHistoryButton.setOnClickListener(this::onClearHistoryClick);
        // History starts hidden when nothing is saved; otherwise it keeps the layout's default
        // visibility.
        String searchHistoryJson = Prefs.getString(Prefkey.searchHistory, null);
        if (TextUtils.isEmpty(searchHistoryJson)) {
            binding.historyLayout.setVisibility(View.GONE);
        }
        // Starts with an empty list; the suggestions subscription below fills it in
        // showSuggestions.
        suggestionAdapter = new SuggestionAdapter(new ArrayList<>());
        suggestionAdapter.setOnItemClickListener(itemClickListener);
        binding.suggestionList.setLayoutManager(new LinearLayoutManager(this));
        SearchRepository.getSuggestions().subscribe(this::showSuggestions);
        binding.suggestionList.addOnScrollListener(scrollListener);
        binding.searchEdit.setOnEditorActionListener(editorActionListener);
        binding.searchEdit.setClearListener(new Function0() {
            @Override
            public Object invoke() {
                showHistory();
                return null;
            }
        });
        binding.searchEdit.setEditEmptyListener(editModeListener);
        // Disabled until the edit box reports that it is no longer empty.
        binding.searchButton.setEnabled(false);
        binding.sortFilterLayout.setOnClickListener(v -> showSortFilter(v));
        binding.bookFilterLayout.setOnClickListener((v)->showBookFilter(v));
        // Initialized before the initial-query search below, which can start during onCreate.
        SearchEngine.init();
        String initQuery = getIntent().getStringExtra("search_word");
        // A query passed in the intent is searched straight away and shown in the box, with the
        // result layout in place of history.
        if (!TextUtils.isEmpty(initQuery)) {
            search(initQuery);
            binding.searchEdit.setSearchText(initQuery, false);
            binding.historyLayout.setVisibility(View.GONE);
            binding.resultLayout.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(R.drawable.icon_empty_earch).into(binding.emptyLayout.emptyImage);
        binding.emptyLayout.emptyText.setText(R.string.no_bible_search_result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both posted runnables are removed so neither runs after this screen is destroyed.
        HandlerUtil.removeCallbacks(dismissProgressTask);
        HandlerUtil.removeCallbacks(focusSearchTask);
        // A search still running no longer reaches this screen, and its dialog goes with it.
        if (searchSubscription != null) {
            // Unsubscribing stops the result reaching onSearchResults, and the dismiss call below
            // closes any dialog still showing.
            searchSubscription.unsubscribe();
        }
        dismissProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records whether the keyboard was showing when the screen was left, so onResume raises it
        // again only in that case.
        focusOnResume = KeyboardVisibilityEvent.INSTANCE.isKeyboardVisible(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (focusOnResume) {
            // Screens opened with an initial query never get the keyboard raised here; the focus
            // task is posted after 200 ms and removed in onDestroy.
            if (TextUtils.isEmpty(getIntent().getStringExtra("search_word"))) {
                HandlerUtil.postDelayed(focusSearchTask, 200);
            }
        }
    }

    private final Runnable focusSearchTask = new Runnable() {
        @Override
        public void run() {
            // Raises the keyboard on the search box; it runs only through the delayed post in
            // onResume.
            binding.searchEdit.showKeyboard();
        }
    };

    protected void refreshResults() {
        // Does nothing before a search has produced results. Otherwise it sends the stored
        // unfiltered list, the selected book ids and the mode to SearchRepository.filter; for
        // example, mode 2 with books {1, 2} filters on both, and the outcome is drawn through
        // showResults.
        if (searchResults == null || searchResults.size() <= 0) return;
        final String[] tokens = SearchQueryParser.parseQuery(lastQuery);
        SearchRepository.filter(searchResults, selectedBookIds, searchMode)
                .subscribe(newResults -> showResults(tokens, newResults));
    }

}
