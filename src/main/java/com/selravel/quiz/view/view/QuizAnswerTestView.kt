/*
 * Shows one quiz answer option whose background, text colour and result icon switch between a
 * normal look and a right or wrong result. The binding is inflated in a property initializer,
 * which runs before the constructor body, so the body can already tint the background. A caller
 * fills the text with setAnswer and marks the outcome with showRightWithAnimation,
 * showWrongWithAnimation or the unanimated showRight. It then calls resetState to bring back the
 * normal look before the view is reused. The two animator sets are built on first use, then kept
 * and restarted.
 */
package com.selravel.quiz.view.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.QuizAnswerTestViewBinding
import com.bumptech.glide.Glide
import com.selravel.base.theme.ThemeHelper
import kjv.bible.tik.en.R

class QuizAnswerTestView : ConstraintLayout {
    val binding = QuizAnswerTestViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Created by the first showRightWithAnimation call and reused after that; resetState cancels
     * it.
     */
    private var rightAnimatorSet: AnimatorSet? = null
    private var wrongAnimatorSet: AnimatorSet? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyNormalBackground()
    }

    private fun applyNormalBackground() {
        ThemeHelper.getInstance().tintBackground(binding.answerBg, R.attr.quizAnswerNormalBg, true)
    }

    /**
     * Applies the right-answer look, then pulses the whole view's scale from 1.0 to 1.1 and back
     * to 1.0 over 300 ms. The icon alpha is set to 1 because resetState hides the icon with alpha
     * 0.
     */
    fun showRightWithAnimation() {
        ThemeHelper.getInstance().tintBackground(binding.answerBg, R.attr.quizAnswerRightBg, true)
        Glide.with(this)
            .load(R.drawable.icon_right)
            .into(binding.answerResultIv)
        binding.answerTv.setTextColor(ThemeHelper.getInstance().getColor(R.attr.quizAnswerAfterText))
        binding.answerResultIv.alpha = 1f
        if (rightAnimatorSet == null) {
            rightAnimatorSet = AnimatorSet()
            rightAnimatorSet?.let {
                it.playTogether(
                    ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 1.1f, 1.0f),
                    ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, 1.1f, 1.0f)
                )
                it.duration = 300
                it.interpolator = DecelerateInterpolator()
            }
        }
        rightAnimatorSet?.start()
    }

    fun showWrongWithAnimation() {
        ThemeHelper.getInstance().tintBackground(binding.answerBg, R.attr.quizAnswerWrongBg, true)
        Glide.with(this)
            .load(R.drawable.icon_error)
            .into(binding.answerResultIv)
        binding.answerTv.setTextColor(ThemeHelper.getInstance().getColor(R.attr.quizAnswerAfterText))
        binding.answerResultIv.alpha = 1f
        if (wrongAnimatorSet == null) {
            wrongAnimatorSet = AnimatorSet()
            wrongAnimatorSet?.let {
                it.playTogether(
                    ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 1.1f, 1.0f),
                    ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, 1.1f, 1.0f)
                )
                it.duration = 300
                it.interpolator = DecelerateInterpolator()
                it.start()
            }
        }
        wrongAnimatorSet?.start()
    }

    /**
     * Turns clickability on and restores the normal text colour, so a view last shown as right or
     * wrong gets normal text again.
     */
    fun setAnswer(answer: String) {isClickable = true
        binding.answerTv.setTextColor(ThemeHelper.getInstance().getColor(R.attr.quizAnswerNormalText))
        binding.answerTv.text = if (TextUtils.isEmpty(answer)) "" else answer
    }

    fun resetState() {
        ThemeHelper.getInstance().tintBackground(binding.answerBg, R.attr.quizAnswerNormalBg, true)
        binding.answerTv.setTextColor(ThemeHelper.getInstance().getColor(R.attr.quizAnswerNormalText))
        binding.answerResultIv.alpha = 0f
        // Cancelling stops a pulse part-way but leaves the scale where it was, for example at
        // 1.07, so the scale is forced back to 1 just below.
        rightAnimatorSet?.cancel()
        wrongAnimatorSet?.cancel()
        scaleX = 1f
        scaleY = 1f
    }

    fun showRight() {
        ThemeHelper.getInstance().tintBackground(binding.answerBg, R.attr.quizAnswerRightBg, true)
        Glide.with(this)
            .load(R.drawable.icon_right)
            .into(binding.answerResultIv)
        binding.answerTv.setTextColor(ThemeHelper.getInstance().getColor(R.attr.quizAnswerAfterText))
        binding.answerResultIv.alpha = 1f
        // Scale is set here too, so a view that still carries a scale from an earlier pulse is
        // drawn at normal size.
        scaleX = 1f
        scaleY = 1f
    }
}
