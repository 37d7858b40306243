/*
 * Shows the screen that follows finishing a day of a plan. onCreate reads the plan id extra and
 * loads the plan from MyPlanRepository, closing at once if either is missing. It then compares the
 * plan's progress with its total days to pick the first-day, middle-day or whole-plan layout. It
 * wires the buttons and posts two delayed tasks: a hint animation and, the first time, an
 * automatic reminder dialog; onDestroy removes both. On the whole-plan layout it also shows a star
 * rating and a rotating light. The rating is sent from finish(), which every button's exit path
 * goes through.
 */
package com.selravel.plan.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.minovex.animator.drawable.light.RotatingLightDrawable;
import com.minovex.library.base.HandlerUtil;
import com.selravel.base.BaseActivity;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.plan.entity.MyPlan;
import com.selravel.plan.widget.PlanAlarmDialog;
import com.selravel.utils.DisposableUtils;
import com.selravel.utils.LogUtils;

import app.event.EventBusManager;
import app.common.event.PlanCompleteEvent;
import app.plan.data.MyPlanRepository;
import app.common.plan.event.PlanRefreshEvent;
import app.prefs.Prefs;
import ui.background.ButtonBackgrounds;
import app.analytics.AnalyticsHelper;

import kjv.bible.tik.en.R;

import ui.layout.view.binding.ActivityPlanResultBinding;

public class PlanResultActivity extends BaseActivity {
    private ActivityPlanResultBinding binding;
    /**
     * Stays null until the first layout pass builds it, and only on the whole-plan layout;
     * onResume and onPause start and stop the light only when it is non-null.
     */
    private RotatingLightDrawable lightDrawable;
    /**
     * True only on the whole-plan layout; it makes exitWithResult post the completion events and
     * keeps the remind button hidden.
     */
    private boolean planFinished;
    private String planId;
    /**
     * Zero-based index of the star tapped last; -1 means no rating, and reportRating then sends
     * nothing.
     */
    private int currentRating = -1;
    private void onMainButtonClick(View view) {
        exitWithResult();
    }

    private void onRemindButtonClick(View view) {
        onRemindClick();
    }

    private void onCloseButtonClick(View view) {
        closePage();
    }

    /**
     * Runs as the callback handed to PlanAlarmDialog: it hides the remind button and records an
     * analytics event keyed by the plan id.
     */
    private void hideRemindBanner() {
        binding.remindButton.setVisibility(View.GONE);
        AnalyticsHelper.getInstance().trackThemeEvent(planId);
    }

    /**
     * The extra key must match the one onCreate reads; an empty or unknown id makes the new screen
     * finish straight away.
     */
    public static void start(Context context, String planId) {
        Intent intent = new Intent(context, PlanResultActivity.class);
        intent.putExtra("plan_id", planId);
        context.startActivity(intent);
    }

    /**
     * The from label is "auto" for the timed dialog and "click" for the remind button, and it is
     * sent with the analytics event.
     */
    private void showAlarmDialog(String from) {
        new PlanAlarmDialog(this, () -> hideRemindBanner()).show();
        AnalyticsHelper.getInstance().trackPlayEvent("plan_alarm_dlg", from, "plan_result_scr");
    }

    private void reportRating() {
        if (currentRating >= 0) {
            // Sends the rating as a 1-based string, e.g. tapping the third star leaves
            // currentRating at 2 and sends "3".
            AnalyticsHelper.getInstance().trackFontEvent(planId, (currentRating + 1) + "");
        }
    }

    /**
     * Fills every star whose index is at most num and empties the rest; with five stars and num 2,
     * stars 0 to 2 are filled; num -1 empties them all. Each child of the stars layout must be an
     * ImageView or the cast throws.
     */
    private void updateStars(int num) {
        int count = binding.ratingStarsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView star = (ImageView) (binding.ratingStarsLayout.getChildAt(i));
            if (i <= num) {
                star.setImageResource(R.drawable.rate_star_filled_icon);
            } else {
                star.setImageResource(R.drawable.rate_star_unfilled_icon);
            }
        }
        currentRating = num;
    }

    private void setupLightAnimation() {
        binding.lightView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the setup run once; later layout passes would
                // otherwise build and start new drawables.
                binding.lightView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int w = binding.lightView.getWidth();
                int h = binding.lightView.getHeight();
                // A zero size means the view was not measured; the error is logged and
                // lightDrawable stays null, so no light is shown or resumed.
                if (w == 0 || h == 0) {
                    LogUtils.logException(new IllegalArgumentException("light size is 0"));
                    return;
                }
                ThemeHelper themeHelper = ThemeHelper.getInstance();
                int[] colors = new int[]{
                        themeHelper.getColor(R.attr.rotatingLightPlan0),
                        themeHelper.getColor(R.attr.rotatingLightPlan1),
                        themeHelper.getColor(R.attr.rotatingLightPlan2),
                        themeHelper.getColor(R.attr.rotatingLightPlan3),
                        themeHelper.getColor(R.attr.rotatingLightPlan4)
                };
                // The light is centred in the view with a radius of half its width, e.g. a 400 by
                // 300 view gives centre (200, 150) and radius 200; the last argument works out to
                // 10.0f.
                lightDrawable = new RotatingLightDrawable(w / 2, h / 2, w / 2, colors, 18, 7000, 360 / 36f);
                binding.lightView.start(lightDrawable);
            }
        });
    }

    private void setupStarClicks() {
        int count = binding.ratingStarsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            // The index is copied to a final local so each star's click lambda keeps its own
            // value.
            final int num = i;
            ImageView star = (ImageView) (binding.ratingStarsLayout.getChildAt(i));
            star.setOnClickListener(v -> onStarClicked(num, v));
        }
        // Starts with every star empty and no rating.
        updateStars(-1);
    }

    private void onStarClicked(int i, View v) {
        updateStars(i);
    }

    /**
     * Kept in a field so onDestroy can remove this same Runnable from the handler.
     */
    Runnable hintTask = () -> playHintAnimation();

    private void playHintAnimation() {
        // The delayed task can fire after the screen is gone, so it returns before touching the
        // binding.
        if (DisposableUtils.isActivityDestroyed(this)) {
            return;
        }
        // The view is shown here, and the listener hides it again once its animation ends.
        binding.hintAnimationView.setVisibility(View.VISIBLE);
        binding.hintAnimationView.setRepeatCount(2);
        binding.hintAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.hintAnimationView.setVisibility(View.GONE);
            }
        });
    }

    Runnable reminderTask = () -> showReminderDialog();

    private void showReminderDialog() {
        if (DisposableUtils.isActivityDestroyed(this)) {
            return;
        }
        // Clearing the flag before showing the dialog limits the automatic dialog to the first
        // result screen; later screens fall to the remind-button branch in onCreate.
        Prefs.putBoolean("key_show_plan_reminder", false);
        showAlarmDialog("auto");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlanResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());
        planId = getIntent().getStringExtra("plan_id");
        // Precondition: a non-empty plan id and a stored plan; without either the screen closes,
        // and finish() then sends no rating since currentRating is still -1.
        if (TextUtils.isEmpty(planId)) {
            finish();
            return;
        }
        MyPlan plan = MyPlanRepository.getPlanById(planId);
        if (plan == null) {
            finish();
            return;
        }
        ButtonBackgrounds.setSolidGreenButton(binding.mainButton);
        binding.mainButton.setOnClickListener(v -> onMainButtonClick(v));
        binding.remindButton.setOnClickListener(v -> onRemindButtonClick(v));
        binding.closeButton.setOnClickListener(v -> onCloseButtonClick(v));
        // Branch order matters: a plan whose totalDays is 1 has progress 1, so it takes the
        // first-day branch and never shows the rating or the light.
        if (plan.progress == 1) {
            binding.dailyFinishedLayout.setVisibility(View.VISIBLE);
            binding.planFinishedLayout.setVisibility(View.GONE);
            binding.titleText.setText(R.string.day_1_finished);
            binding.subtitleText.setText(R.string.a_great_start);
            AnalyticsHelper.getInstance().trackPlanResult("start");
        } else if (plan.progress == plan.totalDays) {
            planFinished = true;
            binding.dailyFinishedLayout.setVisibility(View.GONE);
            binding.planFinishedLayout.setVisibility(View.VISIBLE);
            binding.titleText.setText(R.string.you_have_finished_plan);
            binding.subtitleText.setText(R.string.you_made_it);
            binding.mainButton.setText(R.string.find_new_plan);
            AnalyticsHelper.getInstance().trackPlanResult("end");
            AnalyticsHelper.getInstance().trackReminderEvent(String.valueOf(plan.title), plan.id);
            // 显示评价部分
            binding.ratingStarsLayout.setVisibility(View.VISIBLE);
            binding.ratingTitle.setVisibility(View.VISIBLE);
            setupStarClicks();
            setupLightAnimation();
        } else {
            binding.dailyFinishedLayout.setVisibility(View.VISIBLE);
            binding.planFinishedLayout.setVisibility(View.GONE);
            binding.titleText.setText(R.string.finished_daily_plan);
            binding.subtitleText.setText(R.string.you_are_great);
            AnalyticsHelper.getInstance().trackPlanResult("mid");
        }
        // The hint runs after 500 ms whichever layout was chosen.
        HandlerUtil.postDelayed(hintTask, 500);

        // The flag defaults to true, so the first result screen hides the remind button and opens
        // the reminder dialog after 2000 ms. After that, the button shows only when the
        // notification flag is false and the plan is not finished.
        if (Prefs.getBoolean2("key_show_plan_reminder", true)) {
            binding.remindButton.setVisibility(View.GONE);
            HandlerUtil.postDelayed(reminderTask, 2000);
        } else {
            if (!Prefs.getBoolean2("key_plan_notification", false) && !planFinished) {
                binding.remindButton.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both delayed tasks so neither fires after the screen is destroyed.
        HandlerUtil.removeCallbacks(hintTask);
        HandlerUtil.removeCallbacks(reminderTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the light that onPause stopped; it is skipped until the layout pass has built
        // the drawable.
        if (lightDrawable != null) {
            binding.lightView.start(lightDrawable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lightDrawable != null) {
            binding.lightView.stop();
        }
    }

    /**
     * 退出页面，计划全部完成时额外发送事件
     */
    public void exitWithResult() {
        if (planFinished) {
            // finish() is called first; the overridden finish also sends the rating before the two
            // events are posted.
            finish();
            EventBusManager.post(new PlanCompleteEvent());
            EventBusManager.post(new PlanRefreshEvent());
        } else {
            finish();
        }
    }


    public void onRemindClick() {
        showAlarmDialog("click");
    }

    public void closePage() {
        finish();
    }

    @Override
    public void finish() {
        // Every exit through the buttons or the early returns in onCreate calls this, so the
        // rating is sent from one place.
        super.finish();
        reportRating();
    }
}
