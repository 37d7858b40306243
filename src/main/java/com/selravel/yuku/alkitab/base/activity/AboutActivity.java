/*
 * Builds the about screen from a view binding: a back action in the title bar, a feedback button,
 * the app icon loaded through Glide, clickable links, the formatted version name, a two-line
 * blessing and an about-text image chosen by night mode. A hidden tap counter on the title view
 * opens a debug dialog.
 */
package com.selravel.yuku.alkitab.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.bumptech.glide.Glide;
import com.selravel.base.App;
import com.selravel.base.BaseActivity;
import com.selravel.utils.DisposableUtils;
import com.selravel.yuku.alkitab.base.widget.DebugEntryDialog;

import ui.background.ButtonBackgrounds;
import app.study.stats.NightModeHelper;
import layout.ui.view.binding.AboutBinding;

import kjv.bible.tik.en.R;

public class AboutActivity extends BaseActivity {

    public static final String TAG = AboutActivity.class.getSimpleName();

    /**
     * Built on the application instance, so a caller needs no context of its own to get the
     * intent.
     */
    public static Intent newIntent() {
        return new Intent(App.instance, AboutActivity.class);
    }


    private void onFeedbackClick(View view) {
        DisposableUtils.openFeedback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AboutBinding binding = AboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());
        binding.titleBar.setBackListener(this::finish);
        // Tapping the title more than ten times opens the debug dialog.
        binding.titleBar.getTitleView().setOnClickListener(new View.OnClickListener() {
            // Lives in the anonymous listener, so the count lasts as long as this screen and is
            // never reset; every tap from the eleventh on opens another dialog.
            int clickCount = 0;

            @Override
            public void onClick(View v) {
                clickCount++;

                if (clickCount > 10) {
                    new DebugEntryDialog(AboutActivity.this).show();
                }
            }
        });
        binding.feedbackButton.setOnClickListener(this::onFeedbackClick);
        // The icon is loaded with Glide tied to this activity, so the load follows the activity's
        // lifecycle.
        Glide.with(this).load(R.mipmap.icon).into(binding.iconImage);
        binding.linkText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.versionText.setText(App.instance.getResources().getString(R.string.about_version_name, App.getVersionName()));
        // The two resource strings are joined with a newline so the blessing shows as two lines.
        String bless = getString(R.string.thank_you_bless_you) + "\n" + getString(R.string.god_bless_you);
        binding.blessText.setText(bless);
        ButtonBackgrounds.setHollowButton(binding.feedbackButton);
        // The image variant is chosen once here from the current night-mode setting.
        if (NightModeHelper.getInstance().isNightMode()) {
            binding.aboutTextImage.setImageResource(R.drawable.me_about_text_night);
        } else {
            binding.aboutTextImage.setImageResource(R.drawable.me_about_text);
        }
    }

}
