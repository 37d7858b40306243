/*
 * Displays a guide screen built like OverDrawGuideActivity: a looping hand swipe and pulse
 * animation, an optional rewritten title and night-mode colours, but with no analytics. The static
 * start helper launches it. onCreate fills the view binding, then startAnimations stores the
 * running set in animatorSet, which onDestroy cancels. Both buttons only call the overridden
 * finish, which adds a fade transition.
 */
package com.selravel.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.selravel.utils.DimenUtils;
import com.selravel.base.BaseActivity;
import com.selravel.base.LanguageUtils;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.utils.ColorUtils;
import com.selravel.utils.LogUtils;

import app.study.stats.NightModeHelper;
import ui.app.view.binding.PushGuideBinding;

import kjv.bible.tik.en.R;

public class PushGuideActivity extends BaseActivity {

    PushGuideBinding binding;

    private AnimatorSet animatorSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PushGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());
        // Only visible below Android 11, because the styled title built below overwrites it.
        if (LanguageUtils.isPortugueseEnabled()) {
            binding.titleText.setText(R.string.tap_connect_god_every_day);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SpannableStringBuilder systemTip = new SpannableStringBuilder();
            systemTip.append(getString(R.string.push_guide_system_11_1)).append(" ");
            String appName = getString(R.string.float_window_guide_app_name);
            systemTip.append(appName);
            // Despite the name, this is the index just past the app name, and subtracting the name
            // length gives where the name starts. With a 6-character prefix plus a space (length
            // 7) and a 4-character name, the green span covers indices 7 to 11.
            int startIndex = systemTip.length();
            int green = ColorUtils.getColor(R.color.color_6fbb56);
            if(NightModeHelper.getInstance().isNightMode()){
                green = Color.parseColor("#70A85E");
            }
            systemTip.setSpan(new ForegroundColorSpan(green), startIndex - appName.length(), startIndex, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Appended after setSpan with EXCLUSIVE_EXCLUSIVE, so the trailing text does not take
            // on the green colour.
            systemTip.append(" ").append(getString(R.string.push_guide_system_11_2));
            binding.titleText.setText(systemTip);
        }

        // Apply click listeners
        binding.gotItButton.setOnClickListener(this::onGotItClick);
        binding.dismissButton.setOnClickListener(this::onDismissClick);

        // If night mode, adjust background/tint colors.
        if (NightModeHelper.getInstance().isNightMode()) {
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            themeHelper.tintBackground(binding.topBackground, Color.parseColor("#2e2e2e"), false);
            themeHelper.tintBackground(binding.middleBackground, Color.parseColor("#1d1d1d"), false);
            themeHelper.tintBackground(binding.bottomBackground, Color.parseColor("#111111"), false);
            // Same fixed green as the night-mode app name colour above, so the pulse and the
            // highlighted text match.
            themeHelper.tintBackground(binding.pulseView, Color.parseColor("#70A85E"), false);
            themeHelper.tintImage(binding.handIcon, Color.parseColor("#E1E1E1"), false);
            int textColor = Color.parseColor("#DEFFFFFF");
            binding.titleText.setTextColor(textColor);
            binding.bodyText.setTextColor(textColor);
            binding.subText.setTextColor(textColor);
            // Lower illustration opacity.
            binding.illustration.setAlpha(0.87f);
        }
        startAnimations();
    }

    /**
     * Both animators repeat forever with RESTART, so the hand jumps back to 0 after each 24dp
     * slide and the pulse snaps back to 0.1 alpha. The set therefore never finishes and relies on
     * onDestroy to cancel it. Failures are only logged.
     */
    private void startAnimations() {
        try {
            // Animate the hand icon's translationX
            ObjectAnimator handAnimator = ObjectAnimator.ofFloat(
                binding.handIcon,
                View.TRANSLATION_X,
                0f,
                DimenUtils.dpToPx(this, 24)
            );
            handAnimator.setRepeatMode(ValueAnimator.RESTART);
            handAnimator.setRepeatCount(ValueAnimator.INFINITE);

            // Animate the pulseView's alpha so that it fades in/out
            ObjectAnimator pulseAnimator = ObjectAnimator.ofFloat(
                binding.pulseView,
                View.ALPHA,
                0.1f,
                1f
            );
            pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);

            animatorSet = new AnimatorSet();
            animatorSet.setDuration(1200);
            animatorSet.playTogether(handAnimator, pulseAnimator);
            animatorSet.start();
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    private void onGotItClick(View v) {
        finish();
    }

    private void onDismissClick(View v) {
        finish();
    }

    /**
     * Starts the guide with a plain Intent carrying no extras, since onCreate reads nothing from
     * it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PushGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Applied right after super.finish so the fade animations replace the default transition
        // for this exit.
        super.finish();
        overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endlessly repeating animators; animatorSet is null when startAnimations failed
        // before creating it.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
