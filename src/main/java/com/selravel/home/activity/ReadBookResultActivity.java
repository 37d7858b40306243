/*
 * Shows the result screen after a chapter is read. The book index comes from the intent, and the
 * number of chapters already read in that book comes from `BibleBooks`; together they drive a
 * progress bar, a rounded percentage, and a headline and tip chosen by how far the reader has got.
 * After setup, the screen shows either a pending achievement dialog or, if there is none, a promo
 * or ad. The next button posts a `RefreshEvent` and closes the screen.
 */
package com.selravel.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selravel.ads.AdManager;
import com.selravel.base.BaseActivity;
import com.selravel.bibleread.model.Book;
import com.selravel.eventbus.event.RefreshEvent;
import com.selravel.faithachieve.manager.AchievementManager;
import com.selravel.faithachieve.arrival.AchievementDialogManager;

import app.analytics.AnalyticsHelper;
import app.promo.PromoHelper;
import app.study.stats.BibleBooks;
import app.study.stats.ReadTips;
import app.ui.binding.ReadBookResultBinding;
import com.selravel.base.theme.ThemeHelper;
import ui.background.ButtonBackgrounds;

import org.greenrobot.eventbus.EventBus;

import kjv.bible.tik.en.R;

public class ReadBookResultActivity extends BaseActivity {

    private ReadBookResultBinding binding;

    /**
     * These extra keys must match the ones `onCreate` reads. If an extra is missing there, the
     * book defaults to index 0 and the chapter to 1.
     */
    public static void start(Context context, int book, int chapter) {
        Intent intent = new Intent(context, ReadBookResultActivity.class);
        intent.putExtra("bookId", book);
        intent.putExtra("chapterId", chapter);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReadBookResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());
        Intent intent = getIntent();
        int bookIndex = intent.getIntExtra("bookId", 0);
        int chapter = intent.getIntExtra("chapterId", 1);
        binding.closeIv.setOnClickListener(this::onCloseClick);
        binding.nextBtn.setOnClickListener(this::onNextClick);
        Book book = BibleBooks.getInstance().getBooks()[bookIndex];
        // Progress is based on how many chapters of the book have been read, not on the chapter
        // number passed in.
        int readChapters = BibleBooks.getInstance().getReadChapters(book);
        updateProgress(readChapters, book);
        // Only one interruption is shown. A non-empty pending achievement id opens its dialog and
        // skips ads; a null or empty id goes to `showAd`.
        String id = AchievementManager.achievementIdLiveData.getValue();
        if (!TextUtils.isEmpty(id)) {
            AchievementDialogManager.showDialog(this, id);
        } else {
            showAd();
        }
        ButtonBackgrounds.setGreenButtonBackground(binding.nextBtn);
        ThemeHelper helper = ThemeHelper.getInstance();
        // Index 0 holds the `commonProgressLine` color and index 1 the theme green, in the order
        // `setProgressColors` receives them.
        int[] colors = new int[2];
        colors[0] = helper.getColor(R.attr.commonProgressLine);
        colors[1] = helper.getColor(R.attr.commonThemeGreen);
        helper.setProgressColors(binding.progressBar, colors);
    }

    /**
     * show ads
     */
    private void showAd() {
        // The promo takes priority. An ad is shown only if one is ready for a newly generated unit
        // id; otherwise nothing appears.
        PromoHelper.prepare();
        String unitId = AdManager.newShowId();
        if (PromoHelper.isEnabled() && PromoHelper.canShow()) {
            PromoHelper.show(this, "bible", "");
        } else if (AdManager.isAdReady(unitId, "result", "bible_result")) {
            AdManager.show(unitId, "result", "bible_result");
        }
    }

    /**
     * Percentages below 99 round up and anything higher rounds down. For example, 1 of 150 gives
     * 0.67, shown as 1; 199 of 200 gives 99.5, shown as 99; and 150 of 150 gives 100. So 100%
     * appears only when every chapter has been read.
     */
    private int calcPercent(int curChapter, int totalChapter) {
        float result = curChapter * 1.0f / totalChapter;
        float percentage = result * 100;
        System.out.println(percentage);
        return (int) (percentage < 99.f ? Math.ceil(percentage) : Math.floor(percentage));
    }

    @SuppressLint("SetTextI18n")
    private void updateProgress(int curChapter, Book book) {
        // The maximum is the book's chapter count, so the read count can be used as the progress
        // value directly.
        binding.progressBar.setMax(book.chapter_count);
        binding.progressBar.setProgress(curChapter);
        int percent = calcPercent(curChapter, book.chapter_count);
        binding.percentTv.setText(percent + "%");
        showResult(curChapter, book);
    }

    /**
     * show different result base on the current reading position of book
     * first chapter
     * last chapter
     * middle position of book
     */
    private void showResult(int curChapter, Book book) {
        // The order of checks matters. In a 1-chapter book, chapter 1 counts as the first chapter
        // and never reaches the end case. In a 2-chapter book, the halfway point is ceil(1.0) = 1,
        // but the first-chapter check wins there too.
        int totalChapter = book.chapter_count;
        if (isFirstChapter(curChapter)) {
            binding.titleTv.setText(R.string.a_great_start);
            binding.tipsTv.setText(getString(R.string.first_mark_chapter_tips, book.shortName));
            AnalyticsHelper.getInstance().trackBibleResult("start");
        } else if (isHalfway(curChapter, totalChapter)) {
            binding.titleTv.setText(R.string.well_done);
            binding.tipsTv.setText(R.string.bible_read_middle_tips);
            AnalyticsHelper.getInstance().trackBibleResult("half");
        } else if (isLastChapter(curChapter, totalChapter)) {
            binding.titleTv.setText(R.string.god_be_with_you_new);
            binding.tipsTv.setText(getString(R.string.bible_read_end_tips, book.shortName));
            // The next button is relabeled only in the end case.
            binding.nextBtn.setText(R.string.read_the_next_book);
            AnalyticsHelper.getInstance().trackBibleResult("end");
        } else {
            binding.titleTv.setText(R.string.you_re_great);
            binding.tipsTv.setText(ReadTips.Provider.getTip(this));
            AnalyticsHelper.getInstance().trackBibleResult("mid");
        }
    }

    /**
     * Compares against the rounded-up half. For example, 5 chapters gives ceil(2.5) = 3, and 50
     * chapters gives 25.
     */
    private boolean isHalfway(int curChapter, int totalChapter) {
        return curChapter == Math.ceil(totalChapter / 2.0f);
    }

    private boolean isFirstChapter(int curChapter) {
        return curChapter == 1;
    }

    private boolean isLastChapter(int curChapter, int totalChapter) {
        return curChapter == totalChapter;
    }

    private void onCloseClick(View view) {
        this.finish();
    }

    private void onNextClick(View view) {
        goToNext();
    }

    @Override
    protected boolean isTranslucent() {
        return true;
    }

    /**
     * Logged on destroy, so the event fires however the screen closes: the close icon, the next
     * button, or back.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsHelper.getInstance().trackAlertEvent("bible_scr", "bible");
    }

    /**
     * posts a refresh event and closes the screen when the next button is clicked
     */
    public void goToNext() {
        // The event is posted before `finish` so listeners can refresh. `finish` does not stop
        // this method, so the analytics call after it still runs.
        EventBus.getDefault().post(new RefreshEvent());
        this.finish();
        AnalyticsHelper.getInstance().trackNoteEvent("next_btn", "bible_result_scr");
    }
}
