/*
 * Presents a four-choice quiz question as a vertical list of answer rows and reports whether the
 * tapped row was correct. setQuiz stores the question and refills the rows, re-enabling them and
 * tagging each with its index. A tap then flows through onAnswerSelected, which finds the matching
 * row, and revealResult, which animates the right and wrong rows, disables all four and calls the
 * answer listener. setQuiz must come first, since a tap with no quiz set does nothing.
 */
package com.selravel.quiz.view.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.selravel.quiz.view.entity.BibleQuiz
import kjv.bible.tik.en.R

/**
 * The view for start test.
 */

class QuizSelectTestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), QuizBindable {
    /**
     * Prefixes are indexed like the rows, so row 2 is shown as "C. " followed by answer 2.
     */
    private val labels = arrayOf("A. ", "B. ", "C. ", "D. ")
    private val answerViews = ArrayList<QuizAnswerTestView>()
    private var quiz: BibleQuiz? = null
    private var listener: ((Boolean) -> Unit)? = null

    private var showAnswer: Boolean = false

    private var selectedView: View? = null
    private var shatterView: View? = null

    private var animatorSet: AnimatorSet? = null

    /**
     * Builds four rows that share one click handler and one layout params object: full width, side
     * margins from qb_px_30, a top margin from qb_px_20 and no bottom margin.
     */
    init {
        val answerView1 = QuizAnswerTestView(context)
        val answerView2 = QuizAnswerTestView(context)
        val answerView3 = QuizAnswerTestView(context)
        val answerView4 = QuizAnswerTestView(context)
        answerView1.setOnClickListener { view -> onAnswerSelected(view) }
        answerView2.setOnClickListener { view -> onAnswerSelected(view) }
        answerView3.setOnClickListener { view -> onAnswerSelected(view) }
        answerView4.setOnClickListener { view -> onAnswerSelected(view) }
        answerViews.add(answerView1)
        answerViews.add(answerView2)
        answerViews.add(answerView3)
        answerViews.add(answerView4)

        val marginSize = resources.getDimension(R.dimen.qb_px_30).toInt()
        val verSize = resources.getDimension(R.dimen.qb_px_20).toInt()
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(marginSize, verSize, marginSize, 0)
        answerViews.forEach { answerView -> addView(answerView, params) }
    }


    /**
     * Does nothing without a quiz. It expects the quiz to hold at least four answers, since each
     * of the four rows reads quizAnswer at its own index.
     */
    private fun populateAnswers() {
        val quiz = this.quiz ?: return
        var i = 0
        val size = answerViews.size

        while (i < size) {
            val view = answerViews[i]
            view.isEnabled = true
            // The tag is the row index, which onAnswerSelected compares against to find the tapped
            // row.
            view.tag = i
            view.resetState()
            view.setAnswer(labels[i] + quiz.quizAnswer[i])
            i++
        }
    }

    private fun revealResult(isRight: Boolean, view: QuizAnswerTestView) {
        if (isRight) {
            view.showRightWithAnimation()
        } else {
            markWrongAnswer(view)
            quiz?.let { answerViews[it.rightIndex()].showRightWithAnimation() }
        }

        // Disabling every row after the first reveal stops further taps from being judged until
        // setQuiz re-enables them.
        for (quizAnswerTestView in answerViews) {
            quizAnswerTestView.isEnabled = false
        }
        quiz?.let { listener?.invoke(isRight) }
    }

    /**
     * Locks on this view so that overlapping calls run one at a time.
     */
    @Synchronized
    private fun onAnswerSelected(clickedView: View) {
        val quiz = this.quiz ?: return

        var isRight = false
        for ((index, quizAnswerTestView) in answerViews.withIndex()) {
            if (clickedView.tag == quizAnswerTestView.tag) {
                isRight = quiz.isRight(index)
                revealResult(isRight, quizAnswerTestView)
                selectedView = clickedView
            }
        }

        // With showAnswer on and a wrong pick, the right row is also shown without animation,
        // after revealResult has already animated it.
        if (showAnswer && !isRight) {
            answerViews[quiz.rightIndex()].showRight()
        }
    }

    private fun markWrongAnswer(view: QuizAnswerTestView) {
        view.showWrongWithAnimation()
    }

    /**
     * Clears the previous selection and resets all rows for the new question.
     */
    override fun setQuiz(bibleQuiz: BibleQuiz) {
        quiz = bibleQuiz
        selectedView = null
        populateAnswers()
    }


    private val animators = ArrayList<Animator>()

    fun cancelAnimations() {
        for (anim in animators) {
            anim.cancel()
        }
        animatorSet?.let {
            it.cancel()
        }
    }

    override fun setAnswerListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    fun setIsShowAnswer(showAnswer: Boolean) {
        this.showAnswer = showAnswer
    }

    fun setShatter(shatterView: View) {
        this.shatterView = shatterView
    }
}
