/*
 * Shows a verse share card built from a `ShareContentBean` passed as an intent extra. The
 * reference and verse text fill the card, and the card layout and bean are handed to
 * `SharePresenter`. The four option buttons call that presenter to share the image, save the
 * image, share the text, or copy the text, and the presenter is released in `onDestroy`. The
 * day-mode layout is hidden in night mode, and theme colors tint the card, panel and stroke.
 */
package com.selravel.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selravel.base.BaseActivity;
import com.selravel.home.model.ShareContentBean;

import app.share.SharePresenter;
import app.study.stats.NightModeHelper;
import app.ui.binding.VerseShareBinding;
import com.selravel.base.theme.ThemeHelper;

import kjv.bible.tik.en.R;

public class VerseShareActivity extends BaseActivity {

    private SharePresenter presenter;

    /**
     * The bean travels as a Serializable extra under "share_info", the same key `onCreate` reads
     * back.
     */
    public static void start(Context context, ShareContentBean bean) {
        Intent intent = new Intent(context, VerseShareActivity.class);
        intent.putExtra("share_info", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VerseShareBinding binding = VerseShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());
        ShareContentBean info = (ShareContentBean) getIntent().getSerializableExtra("share_info");
        // A missing extra closes the screen and returns before the presenter or any option button
        // is set up, which is why `onDestroy` checks for null.
        if (info == null) {
            finish();
            return;
        }
        binding.referenceTv.setText(info.getReference());
        binding.verseTv.setText(info.getVerse());

        binding.shareLayout.closeIv.setOnClickListener(this::onCloseClick);
        presenter = new SharePresenter(this, binding.shareCardLayout, info);

        // These listeners are registered only after the presenter exists, so the handlers below
        // can call it without a null check.
        binding.shareLayout.option1Btn.setOnClickListener(this::onFirstOptionClick);
        binding.shareLayout.option2Btn.setOnClickListener(this::onSecondOptionClick);
        binding.shareLayout.option3Btn.setOnClickListener(this::onThirdOptionClick);
        binding.shareLayout.option4Btn.setOnClickListener(this::onFourthOptionClick);

        // The day-mode layout is visible only when night mode is off.
        if (NightModeHelper.getInstance().isNightMode()) {
            binding.shareLayout.dayModeLayout.setVisibility(View.GONE);
        } else {
            binding.shareLayout.dayModeLayout.setVisibility(View.VISIBLE);
        }

        ThemeHelper helper = ThemeHelper.getInstance();
        helper.tintBackground(binding.shareCardLayout, R.attr.dailyShareBg, true);
        helper.tintBackground(binding.shareLayout.panelLayout, R.attr.commonAlertNotClickableBackground, true);
        helper.setBackgroundColor(binding.strokeView, helper.getColor(R.attr.dailyShareStrokeLine));
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the presenter is not created when the share info is missing
        if (presenter != null) {
            presenter.release();
        }
    }

    private void onFirstOptionClick(View view) {
        presenter.shareImage();
    }

    private void onSecondOptionClick(View view) {
        presenter.saveImage();
    }

    private void onThirdOptionClick(View view) {
        presenter.shareText();
    }

    private void onFourthOptionClick(View view) {
        presenter.copyText();
    }
}
