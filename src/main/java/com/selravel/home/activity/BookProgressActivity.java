/*
 * Shows the user's books in two grids, one for books still being read and one for finished books.
 * Both lists come from one pass each over the reading list that `BibleBooks` supplies, and each
 * entry's `bookId` indexes the shared book array. A login guide banner is shown to logged-out
 * users until they tap it or close it. Either action clears a stored flag so the banner stays
 * hidden on later visits. Section titles switch between singular, plural and all-books strings
 * based on each list's size.
 */
package com.selravel.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.minovex.library.base.CollectionUtils;
import com.selravel.utils.DimenUtils;
import com.selravel.base.BaseActivity;
import com.selravel.base.LanguageUtils;
import com.selravel.bibleread.model.Book;
import com.selravel.detail.view.widget.GridSpacingItemDecoration;
import com.selravel.home.model.BookItem;
import com.selravel.login.view.LoginActivity;
import com.selravel.manager.model.ReadSort;

import app.account.Account;
import app.analytics.AnalyticsHelper;
import app.home.adapter.BookProgressAdapter;
import app.prefs.Prefs;
import app.study.stats.BibleBooks;
import app.ui.binding.BookProgressBinding;
import com.selravel.base.theme.ThemeHelper;
import ui.background.ButtonBackgrounds;

import java.util.ArrayList;
import java.util.List;

import kjv.bible.tik.en.R;

public class BookProgressActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, BookProgressActivity.class);
        context.startActivity(intent);
    }

    /**
     * Kept as a field so the click handlers can still hide the login guide after `onCreate`
     * returns.
     */
    BookProgressBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BookProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupWindow(getWindow());
        // Logged-in users never see the guide. Otherwise the stored flag decides, and it defaults
        // to true, so the guide shows until one of the handlers below sets the flag to false.
        if (Account.getInstance().isLoggedIn()) {
            binding.loginGuideLayout.setVisibility(View.GONE);
        } else {
            boolean canShow = Prefs.getBoolean2("key_show_login_guide", true);
            if (canShow) {
                binding.loginGuideLayout.setVisibility(View.VISIBLE);
            } else {
                binding.loginGuideLayout.setVisibility(View.GONE);
            }
        }
        ButtonBackgrounds.setSolidGreenButtonSmall(binding.loginGuideButton);
        // This check runs after the login check, so it overrides it and hides the guide even for a
        // logged-out user whose flag is still true.
        if (LanguageUtils.isSpanishOrTargetGroup()) {
            binding.loginGuideLayout.setVisibility(View.GONE);
        }
        binding.titleBar.setBackListener(this::finish);
        binding.loginGuideClose.setOnClickListener(this::dismissLoginGuide);
        binding.loginGuideLayout.setOnClickListener(this::onLoginGuideClick);
        List<ReadSort> sortList = BibleBooks.getInstance().getReadSorts();
        // A null or empty reading list hides the whole list section and returns before either grid
        // gets a layout manager or an adapter.
        if (CollectionUtils.isEmpty(sortList)) {
            binding.bookListLayout.setVisibility(View.GONE);
            return;
        }
        List<BookItem> notFinish = new ArrayList<>();
        for (ReadSort book : sortList) {
            // `bookId` is used directly as an index into `getBooks()`. Type 1 marks an item as in
            // progress.
            Book bibleBook = BibleBooks.getInstance().getBooks()[book.bookId];
            if (bibleBook.isReadNoComplete()) {
                notFinish.add(new BookItem(bibleBook, 1));
            }
        }
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        binding.progressRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DimenUtils.dpToPx(this, 12), false));
        binding.progressRecyclerView.setLayoutManager(manager);
        binding.progressRecyclerView.setNestedScrollingEnabled(false);
        // The adapter receives the list itself, so it must be fully built before this line runs.
        BookProgressAdapter adapter = new BookProgressAdapter(this, notFinish, R.attr.commonChildBackgroundGray);
        binding.progressRecyclerView.setAdapter(adapter);
        String title;
        // For example, 3 books in progress passes "3" into the plural string. A count of 0 or 1
        // uses the singular string, and with 0 the section is hidden further down.
        if (notFinish.size() > 1) {
            title = getString(R.string.books_in_progress, notFinish.size() + "");
        } else {
            title = getString(R.string.book_in_progress);
        }
        binding.progressTitleTv.setText(title);

        // This second pass over the same list uses the opposite test, so each book ends up in
        // exactly one of the two lists. Type 2 marks finished items.
        List<BookItem> finish = new ArrayList<>();
        for (ReadSort book : sortList) {
            Book bibleBook = BibleBooks.getInstance().getBooks()[book.bookId];
            if (!bibleBook.isReadNoComplete()) {
                finish.add(new BookItem(bibleBook, 2));
            }
        }
        // With nothing in progress, the progress grid and the divider are hidden and the empty
        // placeholder is shown and tinted in their place.
        if (notFinish.size() == 0) {
            binding.progressLayout.setVisibility(View.GONE);
            binding.sectionDivider.setVisibility(View.GONE);
            binding.noProgressView.setVisibility(View.VISIBLE);
            ThemeHelper.getInstance().tintBackground(binding.noProgressView, R.attr.commonBackgroundGray, true);
        }
        // The divider only separates two visible sections, so it is also hidden when the finished
        // list is empty.
        if (finish.size() == 0) {
            binding.sectionDivider.setVisibility(View.GONE);
            binding.finishedLayout.setVisibility(View.GONE);
        } else {
            GridLayoutManager finishedManager = new GridLayoutManager(this, 2);
            binding.finishedRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DimenUtils.dpToPx(this, 12), false));
            binding.finishedRecyclerView.setLayoutManager(finishedManager);
            binding.finishedRecyclerView.setNestedScrollingEnabled(false);
            BookProgressAdapter finishedAdapter = new BookProgressAdapter(this, finish, R.attr.commonChildBackgroundGray);
            binding.finishedRecyclerView.setAdapter(finishedAdapter);
            // A count of exactly 66 selects the all-books string. Counts from 2 to 65 use the
            // plural string with the number, and a count of 1 uses the singular string.
            if (finish.size() == 66) {
                binding.finishedTitleTv.setText(getString(R.string.all_books_finish));
            } else if (finish.size() > 1) {
                binding.finishedTitleTv.setText(getString(R.string.books_finished, finish.size() + ""));
            } else {
                binding.finishedTitleTv.setText(getString(R.string.book_finished));
            }
        }
    }

    /**
     * Opens login with an empty argument, clears the flag so the guide never comes back, hides the
     * guide now, and records a page event.
     */
    private void onLoginGuideClick(View view) {
        LoginActivity.start(this, "");
        Prefs.putBoolean("key_show_login_guide", false);
        binding.loginGuideLayout.setVisibility(View.GONE);
        AnalyticsHelper.getInstance().trackPageEvent("signin_scr", "me_progress_scr");
    }

    /**
     * Does the same as tapping the guide, but without opening login: it clears the stored flag and
     * hides the guide for good.
     */
    private void dismissLoginGuide(View view) {
        Prefs.putBoolean("key_show_login_guide", false);
        binding.loginGuideLayout.setVisibility(View.GONE);
    }
}
