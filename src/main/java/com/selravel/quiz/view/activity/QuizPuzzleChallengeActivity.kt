/*
 * Runs a single puzzle challenge screen: it records today's daily goal, hands the puzzle views to
 * QuizPuzzleChallengeHelper and reacts to the helper's answer callback. Each finished puzzle
 * raises currentQuestion, chooses the close delay and, through handleAnswer, may pulse the counter
 * and animate the progress bar. A correct result posts PuzzleChallengeFinishEvent and closes the
 * screen after delayMillis. The animators are kept in fields so onDestroy can cancel them, along
 * with the shatter animations and the helper.
 */
package com.selravel.quiz.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.view.binding.ActivityQuizPuzzleChallengeBinding
import com.selravel.utils.DateUtils
import com.minovex.library.base.HandlerUtil
import com.selravel.base.BaseActivity
import com.selravel.base.LanguageUtils
import com.selravel.base.theme.ThemeHelper
import com.selravel.quiz.view.manager.puzzle.QuizPuzzleChallengeHelper
import app.event.EventBusManager
import core.common.event.PuzzleChallengeFinishEvent
import core.common.quiz.daily.manager.QuizDailyManager
import com.minovex.adsdk.common.util.Logger
import kjv.bible.tik.en.R

class QuizPuzzleChallengeActivity : BaseActivity() {
    private lateinit var binding: ActivityQuizPuzzleChallengeBinding
    private lateinit var mChallengeQuizPuzzleHelper: QuizPuzzleChallengeHelper

    val className: String = QuizPuzzleChallengeActivity::class.java.simpleName
    private var progressAnimator: ObjectAnimator? = null
    private var pulseAnimator: Animator? = null
    /**
     * Number of puzzles finished so far; it can grow past totalQuestions, and updateProgress caps
     * it only for the label.
     */
    private var currentQuestion = 0
    /**
     * Replaced in initView by 5 or 3, depending on LanguageUtils.isPortugueseEnabled.
     */
    private var totalQuestions = 5
    /**
     * Wait before closing on a correct result; it stays at 2000 ms until a finished puzzle makes
     * setDelayFromAnswer pick a new value.
     */
    private var delayMillis = 2_000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityQuizPuzzleChallengeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setupWindow(window)
        QuizDailyManager.createGoal(DateUtils.getTodayString())
        initQuizMode()
        initView()

        binding.backView.setOnClickListener { finish() }
        // Deferred with post so setShatter runs after the current pass instead of inside onCreate.
        binding.countLayout.post {
            binding.quizAnswerMain.setShatter(binding.shatterAnimatorIv)
        }
    }

    // Scales the counter up, then back down once the first half ends.
    private fun startPulseAnimation() {
        // The grow set is built once and reused, so later calls restart the same set; its end
        // listener builds a new shrink set on every run.
        if (pulseAnimator == null) {
            val growAnimator = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(binding.countHaloView, View.SCALE_X, 0.8f, 1.4f),
                    ObjectAnimator.ofFloat(binding.countHaloView, View.SCALE_Y, 0.8f, 1.4f),
                    ObjectAnimator.ofFloat(binding.countLayout, View.SCALE_X, 1f, 1.2f),
                    ObjectAnimator.ofFloat(binding.countLayout, View.SCALE_Y, 1f, 1.2f),
                )
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        val shrinkAnimator = AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofFloat(binding.countHaloView, View.SCALE_X, 1.4f, 0.8f),
                                ObjectAnimator.ofFloat(binding.countHaloView, View.SCALE_Y, 1.4f, 0.8f),
                                ObjectAnimator.ofFloat(binding.countLayout, View.SCALE_X, 1.2f, 1f),
                                ObjectAnimator.ofFloat(binding.countLayout, View.SCALE_Y, 1.2f, 1f),
                            )
                            duration = 280
                        }
                        shrinkAnimator.start()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                })
                // Timeline: grow starts at 1600 ms and ends at 1840 ms, and the 280 ms shrink ends
                // at 2120 ms, which equals the delay chosen when the intro is open.
                startDelay = 1_600
                duration = 240
            }
            pulseAnimator = growAnimator
        }
        pulseAnimator?.start()
    }

    private fun setDelayFromAnswer(isCorrect: Boolean, isOpenIntro: Boolean) {
        if (isCorrect) {
            // A false flag leaves the last value, so a correct result with no finished puzzle
            // still waits that value (2000 ms at first). The 1120 ms case equals the progress
            // animation's start delay.
            delayMillis = if (isOpenIntro) 2_120 else 1_120
        }
    }

    private fun handleAnswer(isCorrect: Boolean, isOpenIntro: Boolean) {
        if (isCorrect) {
            if (isOpenIntro) {
                startPulseAnimation()
            }
            updateProgress()
        }
    }

    private fun updateProgress() {
        // Example: with 3 questions and currentQuestion at 4, the label shows 3, while the bar is
        // animated toward 4000 and ProgressBar caps it at its max of 3000.
        if (currentQuestion > totalQuestions) {
            binding.currentCountTv.text = "$totalQuestions"
        } else {
            binding.currentCountTv.text = "$currentQuestion"
        }
        // Each question is 1000 progress steps, so 2 of 3 animates from the current value to 2000
        // of 3000. The field keeps only the newest animator for onDestroy.
        progressAnimator = ObjectAnimator.ofInt(
            binding.progressBar,
            "progress",
            binding.progressBar.progress,
            currentQuestion * 1000
        ).apply {
            duration = 500
            startDelay = 1_120
        }
        progressAnimator?.start()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        ThemeHelper.getInstance().setProgressColors(
            binding.progressBar, intArrayOf(
                ThemeHelper.getInstance().getColor(R.attr.commonProgressLine),
                ThemeHelper.getInstance().getColor(R.attr.commonProgressLine),
                ThemeHelper.getInstance().getColor(R.attr.quizProgress)
            )
        )
        totalQuestions = if (LanguageUtils.isPortugueseEnabled()) 5 else 3
        // Scaled by 1000 to match updateProgress, so 3 questions give a max of 3000.
        binding.progressBar.max = totalQuestions * 1000
        binding.totalCountTv.text = "/$totalQuestions"
        binding.currentCountTv.text = currentQuestion.toString()
    }

    private fun initQuizMode() {
        mChallengeQuizPuzzleHelper = QuizPuzzleChallengeHelper(
            binding.quizTitleContent,
            binding.quizAnswerMain,
            binding.quizAnswerJudgeView,
            binding.comboLav,
            binding.shatterAnimatorIv,
        )
        // The first flag counts a finished puzzle and drives the delay, the pulse and the
        // progress. The second flag posts the finish event and closes the screen after
        // delayMillis, using the custom transition.
        mChallengeQuizPuzzleHelper.setChallengeAnswerListener { isFinish, isCorrect ->
            Logger.d(className, "quiz puzzle is finish")
            // Read on every callback, so the delay and the pulse follow the current intro setting.
            val isOpenIntro = QuizDailyManager.isOpenIntro()
            if (isFinish) {
                currentQuestion++
            }
            setDelayFromAnswer(isFinish, isOpenIntro)
            handleAnswer(isFinish, isOpenIntro)
            if (isCorrect) {
                EventBusManager.post(PuzzleChallengeFinishEvent(isOpenIntro))
                HandlerUtil.postDelayed({
                    finish()
                    overridePendingTransition(R.anim.trans_in, R.anim.trans_out)
                }, delayMillis)
            }
        }
        // Started only after the answer listener is attached.
        mChallengeQuizPuzzleHelper.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops animators that may still be waiting out their start delay (1600 ms for the pulse,
        // 1120 ms for the progress).
        pulseAnimator?.cancel()
        progressAnimator?.cancel()
        binding.quizAnswerMain.cancelAnimations()
        mChallengeQuizPuzzleHelper.release()
    }

    companion object {
        /**
         * Opens the screen from any Context with a plain explicit intent.
         */
        fun launch(context: Context) {
            val intent = Intent(context, QuizPuzzleChallengeActivity::class.java)
            context.startActivity(intent)
        }
    }
}
