/*
 * Shows a reward dialog with a medal image and description text. init wires the buttons, loads the
 * image and text, and configures a single shimmer pass. Attaching to the window starts a staggered
 * entrance animation, starts the rotating light once layout gives its size, and schedules the
 * shimmer. Detaching stops the light and drops a shimmer that is still pending. Outside touches
 * and back presses are declined, so the OK, close and view-detail controls are the ways out.
 */
package com.selravel.faithachieve.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import app.analytics.AnalyticsHelper
import ui.background.ButtonBackgrounds
import app.study.stats.NightModeHelper
import com.bumptech.glide.Glide
import com.minovex.animator.drawable.light.RotatingLightDrawable
import com.minovex.library.base.HandlerUtil
import com.selravel.activity.widget.BaseDialog
import com.selravel.base.theme.ThemeHelper
import com.selravel.faithachieve.FaithAchievementActivity
import com.selravel.utils.LogUtils
import com.selravel.widget.shimmer.builder.ShimmerParams
import app.ui.binding.FaithAchievementGetDialogBinding
import kjv.bible.tik.en.R

/**
 * Description: Dialog shown for an obtained achievement.
 *
 * The dialog plays its entrance animation, light effect, and shimmer pass, and it can
 * open the achievement detail screen.
 */
class FaithAchievementGetDialog(context: Context, resId: Int, desc: String) : BaseDialog(context) {
    /**
     * Inflated without a parent; init makes it the content view.
     */
    private val binding = FaithAchievementGetDialogBinding.inflate(LayoutInflater.from(this.context))
    private val themeManager = ThemeHelper.getInstance()

    /**
     * This Runnable is kept in a field so the instance posted to HandlerUtils is the same one
     * removed in onDetachedFromWindow.
     */
    private val shimmerAction = Runnable { binding.shimmerView.startShimmer() }

    init {
        // A window feature must be requested before setContentView, or Android throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        ButtonBackgrounds.setSolidBrownButton(binding.okTv)
        // OK and the close icon share one path that logs a close event and then cancels.
        binding.okTv.setOnClickListener { closeDialog() }
        binding.closeIv.setOnClickListener { closeDialog() }
        binding.viewDetailTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        // View detail logs its own event, opens the achievement screen tagged with this dialog as
        // the source, then cancels.
        binding.viewDetailTv.setOnClickListener {
            AnalyticsHelper.getInstance().trackNoteEvent("detail_btn", "achievement_dlg")
            FaithAchievementActivity.start(context, "achievement_dlg")
            cancel()
        }
        Glide.with(context).load(resId).into(binding.rewardIv)
        binding.faithAchieveDescTv.setText(desc)
        themeManager.tintBackground(binding.bgAreaView, R.attr.commonMaskAlertBackground, true)

        // One 450 ms pass with no repeats and a white highlight; it plays only when shimmerAction
        // is posted.
        val shimmerBuilder = ShimmerParams()
        shimmerBuilder.startAlpha(0f)
            .duration(450L)
            .repeatCount(0)
            .intensity(0.4f)
            .tilt(60f)
            .direction(3)
            .highlightColor(Color.parseColor("#ffffff"))
        // Night mode uses a lower base alpha, 0.15 against 0.3 by day.
        if (NightModeHelper.getInstance().isNightMode) {
            shimmerBuilder.baseAlpha(0.15f)
        } else {
            shimmerBuilder.baseAlpha(0.3f)
        }
        binding.shimmerView.setShimmer(shimmerBuilder.build())
    }

    private fun closeDialog() {
        AnalyticsHelper.getInstance().trackNoteEvent("close_btn", "achievement_dlg")
        cancel()
    }

    private fun startLightRotation() {
        // 光效需要在 View 测量完成后才能取得尺寸，这里只在 layout 完成时启动一次。
        binding.lightIv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // Removed first so the light is set up from the first layout pass only.
                binding.lightIv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val lightWidth = binding.lightIv.width
                val lightHeight = binding.lightIv.height
                // With a zero size the error is logged and the light is never faded in or started.
                if (lightWidth == 0 || lightHeight == 0) {
                    LogUtils.logException(IllegalArgumentException("light size is 0"))
                    return
                }
                fadeIn(binding.lightIv, 200L, 600L)
                val themeHelper = ThemeHelper.getInstance()
                val colors = intArrayOf(
                    themeHelper.getColor(R.attr.rotatingLightFaith0),
                    themeHelper.getColor(R.attr.rotatingLightFaith1),
                    themeHelper.getColor(R.attr.rotatingLightFaith2)
                )
                // Centre and radius come from the measured size, e.g. a 300x300 view gives centre
                // (150,150) and radius 150.
                val params = RotatingLightDrawable(lightWidth / 2, lightHeight / 2, lightWidth / 2, colors, 16, 8000, 15f)
                binding.lightIv.start(params)
            }
        })
    }

    private fun startEntranceAnimation() {
        // 等待背景区完成首帧布局后再驱动入场动画。
        binding.bgAreaView.post {
            // The background scales 0.8 to 1.08 from 100 ms to 450 ms, then to 1.0 over the next
            // 200 ms.
            var animator = animateScale(binding.bgAreaView, 0.8f, 1.08f, 350L, 100L)
            // The listener sits on the scaleY animator that animateScale returns; scaleX has
            // identical timing, so both finish together.
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // 第一段先放大到过冲值，再收敛回 1.0，形成轻微回弹而不是线性缩放。
                    animateScale(binding.bgAreaView, 1.08f, 1f, 200L, 0L)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            fadeIn(binding.bgAreaView, 350L, 100L)

            // The medal scales 0.9 to 1.08 from 250 ms to 600 ms, then settles to 1.0 by 1000 ms.
            animator = animateScale(binding.rewardIv, 0.9f, 1.08f, 350L, 250L)
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    animateScale(binding.rewardIv, 1.08f, 1f, 400L, 0L)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            fadeIn(binding.rewardIv, 250L, 500L)

            // The title, its side images and the lower text fade in from 750 ms to 900 ms, so the
            // last fade ends at 1350 ms.
            fadeIn(binding.achievementTitleTv, 450L, 750L)
            fadeIn(binding.achievementTitleLeftIv, 450L, 750L)
            fadeIn(binding.achievementTitleRightIv, 450L, 750L)
            fadeIn(binding.faithAchieveDescTv, 450L, 850L)
            fadeIn(binding.okTv, 450L, 850L)
            // The close icon fades only to the theme's imageAlpha value rather than to full
            // opacity.
            animateAlpha(binding.closeIv, 450L, 850L, themeManager.resolveFloat(mContext, R.attr.imageAlpha))
            fadeIn(binding.viewDetailTv, 450L, 900L)
            startLightRotation()
            // 入场动画结束后，再触发 shimmer 光效播放。
            HandlerUtil.postDelayed(shimmerAction, 950L)
        }
    }

    private fun fadeIn(view: View, duration: Long, startDelay: Long): ObjectAnimator {
        return animateAlpha(view, duration, startDelay, 1.0f)
    }

    private fun animateAlpha(view: View, duration: Long, startDelay: Long, endAlpha: Float): ObjectAnimator {
        // Always starts from 0 alpha, whatever the view's current alpha is.
        val animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, endAlpha)
        animator.duration = duration
        animator.startDelay = startDelay
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
        return animator
    }

    /**
     * Starts both axes with the same timing but returns only the Y animator, which is the one
     * callers attach end listeners to.
     */
    private fun animateScale(view: View, startScale: Float, endScale: Float, duration: Long, startDelay: Long): ObjectAnimator {
        val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, startScale, endScale)
        scaleXAnimator.duration = duration
        scaleXAnimator.startDelay = startDelay
        scaleXAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleXAnimator.start()

        val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, startScale, endScale)
        scaleYAnimator.duration = duration
        scaleYAnimator.startDelay = startDelay
        scaleYAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleYAnimator.start()
        return scaleYAnimator
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach replays the whole entrance sequence.
        startEntranceAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the light and drops the pending shimmer so neither runs after the dialog is gone.
        binding.lightIv.stop()
        HandlerUtil.removeCallbacks(shimmerAction)
    }

    /**
     * Touching outside does not dismiss the dialog.
     */
    override fun cancelableOnTouchOutside() = false

    /**
     * Back does not dismiss it either.
     */
    override fun cancelableByBack() = false
}
