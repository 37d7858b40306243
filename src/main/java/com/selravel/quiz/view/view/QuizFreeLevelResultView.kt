/*
 * Full-screen result panel shown after a free-mode level, over a translucent dark backdrop. It
 * starts fully transparent. showResult loads the two images and uses the bean's isThought flag to
 * pick the button text and message. It then plays one of two entrance sequences that fade in the
 * panel and its children. Only the next path also starts a rotating light drawable, once the light
 * view has been laid out. resetViews puts every part back to alpha 0 and stops the light, so the
 * panel can be shown again through showResult.
 */
package com.selravel.quiz.view.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.QuizFreeLevelResultViewBinding
import com.bumptech.glide.Glide
import com.minovex.animator.drawable.light.RotatingLightDrawable
import com.selravel.quiz.view.entity.QuizFreeLevelResultBean
import com.selravel.base.theme.ThemeHelper
import com.selravel.utils.ColorUtils
import com.selravel.utils.LogUtils
import com.selravel.utils.ViewAnimUtils
import ui.background.ButtonBackgrounds
import com.selravel.utils.ViewUtils
import kjv.bible.tik.en.R

class QuizFreeLevelResultView : ConstraintLayout {
    val binding =
        QuizFreeLevelResultViewBinding.inflate(LayoutInflater.from(context), this)
    val TAG: String = QuizFreeLevelResultView::class.java.simpleName

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Runs after the binding initializer above, because initializers and init blocks run in
     * declaration order. Alpha 0 keeps the panel invisible until an entrance sequence fades it in.
     */
    init {
        setBackgroundColor(ColorUtils.getColor(R.color.color_000000_60))

        setAlpha(0f)

        ButtonBackgrounds.setSolidWhiteButton(binding.resultNextTv)
    }

    /**
     * Waits for the next global layout pass before building the light, because the drawable is
     * sized from the view's measured width and height. The listener removes itself first, so it
     * runs once per call. A zero size is logged and the light stays off. For a 400 by 300 view,
     * the light is centred at (200, 150) with radius 200.
     */
    private fun startRotatingLight() {
        binding.resultLightIv.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.resultLightIv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val width = binding.resultLightIv.width
                    val height = binding.resultLightIv.height
                    if (width == 0 || height == 0) {
                        LogUtils.logError(IllegalArgumentException("light size is 0"))
                        return
                    }
                    ViewAnimUtils.fadeIn(binding.resultLightIv, 240, 760)
                    val colors = intArrayOf(
                        ThemeHelper.getInstance().getColor(R.attr.rotatingLightFreeMode0),
                        ThemeHelper.getInstance().getColor(R.attr.rotatingLightFreeMode1),
                        ThemeHelper.getInstance().getColor(R.attr.rotatingLightFreeMode2)
                    )
                    val rotatingLight =
                        RotatingLightDrawable(
                            width / 2,
                            height / 2,
                            width / 2, colors,
                            9,
                            8000,
                            30f
                        )
                    binding.resultLightIv
                        .start(rotatingLight)
                }
            })
    }

    /**
     * Entrance sequence for the retry case, covering the panel, the two images, the message and
     * the button. Each image scales from 0.7 up to 1.14. When that animator ends, a second one
     * scales the image from 1.14 back to 1.
     */
    private fun playRetryAnimation() {
        ViewAnimUtils.fadeIn(this, 120, 200)
        ViewAnimUtils.fadeIn(binding.resultFirstIv, 170, 360)
        ViewAnimUtils.scaleAnimator(binding.resultFirstIv, 0.7f, 1.14f, 270, 360)
            .addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    ViewAnimUtils.scaleAnimator(binding.resultFirstIv, 1.14f, 1f, 130, 0)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        ViewAnimUtils.fadeIn(binding.resultSecondIv, 170, 430)
        ViewAnimUtils.scaleAnimator(binding.resultSecondIv, 0.7f, 1.14f, 270, 430)
            .addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    ViewAnimUtils.scaleAnimator(binding.resultSecondIv, 1.14f, 1f, 140, 0)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        // Message and button each get an animateValue from 3 down to 0 alongside their fades.
        ViewAnimUtils.animateValue(binding.resultMessageTv, 3f, 0f, 680, 760)
        ViewAnimUtils.fadeIn(binding.resultMessageTv, 580, 860)

        ViewAnimUtils.animateValue(binding.resultNextTv, 3f, 0f, 680, 840)
        ViewAnimUtils.fadeIn(binding.resultNextTv, 580, 960)
    }

    /**
     * Same calls and values as playRetryAnimation, plus the rotating light. Keep the two in step
     * when changing timings.
     */
    private fun playNextAnimation() {
        ViewAnimUtils.fadeIn(this, 120, 200)
        ViewAnimUtils.fadeIn(binding.resultFirstIv, 170, 360)
        ViewAnimUtils.scaleAnimator(binding.resultFirstIv, 0.7f, 1.14f, 270, 360)
            .addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    ViewAnimUtils.scaleAnimator(binding.resultFirstIv, 1.14f, 1f, 130, 0)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

        ViewAnimUtils.fadeIn(binding.resultSecondIv, 170, 430)
        ViewAnimUtils.scaleAnimator(binding.resultSecondIv, 0.7f, 1.14f, 270, 430)
            .addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    ViewAnimUtils.scaleAnimator(binding.resultSecondIv, 1.14f, 1f, 140, 0)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

        // The light itself appears only after the next layout pass; see startRotatingLight.
        startRotatingLight()
        ViewAnimUtils.animateValue(binding.resultMessageTv, 3f, 0f, 680, 760)
        ViewAnimUtils.fadeIn(binding.resultMessageTv, 580, 860)

        ViewAnimUtils.animateValue(binding.resultNextTv, 3f, 0f, 680, 840)
        ViewAnimUtils.fadeIn(binding.resultNextTv, 580, 960)
    }

    /**
     * Both images load for either outcome. When isThought is true, the message resource is
     * formatted with the level as text, so level 3 is passed as "3". Otherwise the resource is
     * read with no format arguments. The description strings for the two outcomes must match these
     * shapes.
     */
    fun showResult(resultBean: QuizFreeLevelResultBean) {
        //set image
        Glide.with(this)
            .load(resultBean.bannerResId)
            .into(binding.resultFirstIv)

        Glide.with(this)
            .load(resultBean.statusResId)
            .into(binding.resultSecondIv)

        if (resultBean.isThought) {
            binding.resultNextTv.text = resources.getString(R.string.next)
            //set message
            binding.resultMessageTv.text = resources.getString(
                resultBean.descResId,
                resultBean.level.toString()
            )
            // The light view's animating flag is switched on only for the next outcome, and
            // playNextAnimation is the only path that starts the light.
            ViewUtils.setAnimating(binding.resultLightIv, true)
            playNextAnimation()
        } else {
            binding.resultNextTv.text = resources.getString(R.string.retry)
            binding.resultMessageTv.text = resources.getString(resultBean.descResId)
            ViewUtils.setAnimating(binding.resultLightIv, false)
            playRetryAnimation()
        }
    }

    /**
     * One button serves as both next and retry. The listener receives only the clicked view, so it
     * has to track which outcome was shown.
     */
    fun setNextListener(listener: View.OnClickListener) {
        binding.resultNextTv.setOnClickListener(listener)
    }

    /**
     * Returns every faded part to alpha 0, the starting value the fade-ins expect, and stops the
     * light. The next showResult then starts from the same state as a freshly built view.
     */
    fun resetViews() {
        this.alpha = 0f
        binding.resultFirstIv.alpha = 0f
        binding.resultLightIv.alpha = 0f
        binding.resultSecondIv.alpha = 0f
        binding.resultMessageTv.alpha = 0f
        binding.resultNextTv.alpha = 0f
        binding.resultLightIv.stop()
    }
}
