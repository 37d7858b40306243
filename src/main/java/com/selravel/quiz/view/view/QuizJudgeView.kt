/*
 * Two-button true/false answer control for one quiz question. setQuiz stores whether the right
 * answer is true and restores both buttons. A tap records the choice, reports to the listener
 * whether it matched, disables both buttons, recolours them and bounces the tapped button. The
 * chosen button gets a right or wrong background and icon, while the other turns gray with dimmed
 * text. The buttons stay disabled until the next setQuiz call.
 */
package com.selravel.quiz.view.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import app.ui.binding.QuizJudgeViewBinding
import com.selravel.base.theme.ThemeHelper
import com.selravel.quiz.view.entity.BibleQuiz
import kjv.bible.tik.en.R

class QuizJudgeView : LinearLayout, QuizBindable {

    private val binding = QuizJudgeViewBinding.inflate(LayoutInflater.from(context), this)
    private val themeManager = ThemeHelper.getInstance()
    /**
     * Set through setAnswer from setQuiz. Until then it is false, so a tap before any quiz is set
     * is judged against false.
     */
    private var correctAnswerTrue = false
    private var chosenTrue = false
    /**
     * Receives true when the tapped button matches the stored answer.
     */
    private var answerListener: ((Boolean) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        themeManager.setBackgroundColor(binding.trueCl, themeManager.getColor(R.attr.quizAnswerRightBg))
        themeManager.setBackgroundColor(binding.falseCl, themeManager.getColor(R.attr.quizAnswerWrongBg))

        binding.trueCl.setOnClickListener { onTrueClicked(it) }
        binding.falseCl.setOnClickListener { onFalseClicked(it) }
    }

    /**
     * The choice is recorded before submitAnswer, because submitAnswer reads isCorrect, which
     * compares this choice with the stored answer.
     */
    private fun onTrueClicked(v: View) {
        chosenTrue = true
        submitAnswer()
        val trueLayout = binding.trueCl
        animateBounce(trueLayout)
    }

    private fun onFalseClicked(v: View) {
        chosenTrue = false
        submitAnswer()
        val falseLayout = binding.falseCl
        animateBounce(falseLayout)
    }

    /**
     * Marks only the chosen button as wrong with the error icon and grays the other one, which
     * gets no icon. Example: the right answer is true and the user taps false. chosenTrue is then
     * false, so the else branch paints false as wrong and true as gray.
     */
    private fun showWrongState() {
        if (chosenTrue) {
            themeManager.setBackgroundColor(
                binding.trueCl,
                themeManager.getColor(R.attr.quizAnswerWrongBg)
            )
            binding.trueIv.setImageResource(R.drawable.icon_error)
            binding.trueIv.visibility = VISIBLE

            themeManager.setBackgroundColor(
                binding.falseCl,
                themeManager.getColor(R.attr.commonSolidBtnGrayDisabled)
            )
            binding.falseTv.setTextColor(themeManager.getColor(R.attr.commonTextAntiWhite3))
        } else {
            themeManager.setBackgroundColor(
                binding.trueCl,
                themeManager.getColor(R.attr.commonSolidBtnGrayDisabled)
            )
            binding.trueTv.setTextColor(themeManager.getColor(R.attr.commonTextAntiWhite3))

            themeManager.setBackgroundColor(
                binding.falseCl,
                themeManager.getColor(R.attr.quizAnswerWrongBg)
            )
            binding.falseIv.setImageResource(R.drawable.icon_error)
            binding.falseIv.visibility = VISIBLE
        }
    }

    /**
     * Mirror of showWrongState, with the right background and icon on the chosen button.
     */
    private fun showRightState() {
        if (chosenTrue) {
            themeManager.setBackgroundColor(
                binding.trueCl,
                themeManager.getColor(R.attr.quizAnswerRightBg)
            )
            binding.trueIv.setImageResource(R.drawable.icon_right)
            binding.trueIv.visibility = VISIBLE
            themeManager.setBackgroundColor(
                binding.falseCl,
                themeManager.getColor(R.attr.commonSolidBtnGrayDisabled)
            )
            binding.falseTv.setTextColor(themeManager.getColor(R.attr.commonTextAntiWhite3))
        } else {
            themeManager.setBackgroundColor(
                binding.trueCl,
                themeManager.getColor(R.attr.commonSolidBtnGrayDisabled)
            )
            binding.trueTv.setTextColor(themeManager.getColor(R.attr.commonTextAntiWhite3))
            themeManager.setBackgroundColor(
                binding.falseCl,
                themeManager.getColor(R.attr.quizAnswerRightBg)
            )
            binding.falseIv.setImageResource(R.drawable.icon_right)
            binding.falseIv.visibility = VISIBLE
        }
    }

    /**
     * Undoes everything the two state methods change: the enabled flags, the starting right and
     * wrong backgrounds, the text colours and the icons, which are hidden again.
     */
    private fun resetButtons() {
        binding.trueCl.isEnabled = true
        binding.falseCl.isEnabled = true

        themeManager.setBackgroundColor(
            binding.trueCl,
            themeManager.getColor(R.attr.quizAnswerRightBg)
        )
        themeManager.setBackgroundColor(
            binding.falseCl,
            themeManager.getColor(R.attr.quizAnswerWrongBg)
        )

        binding.trueTv.setTextColor(themeManager.getColor(R.attr.commonTextAntiWhite1))
        binding.falseTv.setTextColor(themeManager.getColor(R.attr.commonTextAntiWhite1))
        binding.trueIv.visibility = GONE
        binding.falseIv.visibility = GONE
    }

    override fun setAnswerListener(listener: (Boolean) -> Unit) {
        answerListener = listener
    }

    /**
     * The listener runs first. Both buttons are then disabled so no second answer can be given for
     * this question, and the colours show the outcome.
     */
    private fun submitAnswer() {
        answerListener?.invoke(isCorrect)

        binding.trueCl.isEnabled = false
        binding.falseCl.isEnabled = false

        if (isCorrect) {
            showRightState()
        } else {
            showWrongState()
        }
    }

    private val isCorrect: Boolean
        get() = correctAnswerTrue == chosenTrue

    /**
     * The match is exact and case-sensitive, so only the string True counts as true, while true or
     * TRUE are stored as false. The answer is stored before the buttons are reset.
     */
    override fun setQuiz(bibleQuiz: BibleQuiz) {
        setAnswer("True" == bibleQuiz.rightAnswer)
        resetButtons()
    }

    /**
     * Builds a new animator set on each call that scales the view from 1.0 to 1.1 and back over
     * 300 ms.
     */
    fun animateBounce(view: View) {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.1f, 1.0f),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.1f, 1.0f)
        )

        animatorSet.duration = 300
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.start()
    }

    fun setAnswer(correct: Boolean) {
        correctAnswerTrue = correct
    }
}
