/*
 * Drives one free-mode quiz level on a QuizFreeTestBinding, with the score, combo, level and
 * questions held in the shared QuizFreeProgress instance. resetAndLoadQuizzes resets that state
 * and loads quizzes, then shows the first question. Answers from answerView go to the right or
 * wrong handler. A wrong answer advances after 2 s, and after a right answer the advance comes
 * only from the combo Lottie's end listener. When the level is finished the result view is
 * inflated from a ViewStub on first use, and its next button restarts the level, possibly after an
 * ad. release must be called to drop the animator listener, the pending refresh and the load
 * subscription.
 */
package com.selravel.quiz.view.manager.puzzle

import android.animation.Animator
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import com.minovex.adsdk.common.AdListener
import com.selravel.ads.AdManager
import com.selravel.base.App
import com.selravel.base.AbTestHelper
import com.selravel.base.SimpleSubscriber
import com.selravel.base.theme.ThemeHelper
import com.selravel.quiz.view.entity.BibleQuiz
import com.selravel.quiz.view.entity.QuizFreeLevelResultBean
import com.selravel.quiz.view.view.QuizFreeLevelResultView
import app.analytics.AnalyticsHelper
import app.quiz.feedback.QuizFreeProgress
import app.quiz.feedback.QuizRightFeedback
import app.ui.binding.QuizFreeTestBinding
import com.minovex.library.base.HandlerUtil
import com.selravel.utils.ViewUtils
import app.anim.SimpleAnimatorListener
import com.minovex.adsdk.common.util.Logger
import kjv.bible.tik.en.R

class QuizFreeTestPuzzleHelper(private val binding: QuizFreeTestBinding) {
    /**
     * Log tag for Logger.debug calls.
     */
    val tag = QuizFreeTestPuzzleHelper::class.java.simpleName
    /**
     * Inflated lazily in showResult, and restartGame reaches it only through that view's next
     * listener, so it is set by then.
     */
    lateinit var resultView: QuizFreeLevelResultView

    /**
     *  have already answered question of current level
     */
    private var currentIndex = 0
    /**
     * Null until quizzes load, and then updateQuestion passes null to questionView and skips
     * answerView.
     */
    private var currentQuiz: BibleQuiz? = null
    /**
     * A single instance is kept so the same Runnable passed with a delay in advanceLevel is the
     * one handed to HandlerUtil.removeCallbacks in release.
     */
    private val refreshRunnable = Runnable { updateQuestion() }
    /**
     * Kept so a reload or release can cancel a load still in flight.
     */
    private var loadSubscription: rx.Subscription? = null

    init {
        ThemeHelper.getInstance().setProgressColors(
            binding.progressBar, intArrayOf(
                ThemeHelper.getInstance().getColor(R.attr.commonProgressLine),
                ThemeHelper.getInstance().getColor(R.attr.commonProgressLine),
                ThemeHelper.getInstance().getColor(R.attr.quizProgress)
            )
        )
        // The max is 10000 and updateProgress targets score * 1000, so 10 right answers fill the
        // bar, and 7 right answers give 7000, which is 70%.
        binding.progressBar.max = 10000
        // When the combo animation ends, the view is hidden and the next question follows with no
        // delay.
        binding.comboLav.addAnimatorListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                Logger.debug(tag, "combo Lottie onAnimationEnd")
                ViewUtils.setVisible(binding.comboLav, false)
                advanceLevel(0)
            }
        })
        binding.answerView.setAnswerListener { right: Boolean ->
            if (right) onRightAnswer() else onWrongAnswer()
        }
        // The level number is shown as soon as the helper is built.
        updateLevelTitle()
    }

    fun resetAndLoadQuizzes() {
        val loadCache = QuizFreeProgress.instance
        loadCache.reset()
        binding.progressBar.progress = 0
        binding.scoreText.text = ""
        // Cancelling the previous load stops its onNext from resetting the index after this one.
        loadSubscription?.unsubscribe()
        loadSubscription = loadCache.loadQuizzes().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : SimpleSubscriber<Boolean>() {
            // The emitted Boolean is ignored, so any emission restarts the level at question 0.
            override fun onNext(loaded: Boolean) {
                currentIndex = 0
                currentQuiz = QuizFreeProgress.instance.getQuiz(currentIndex)
                updateQuestion()
            }
        })
    }

    fun updateQuestion() {
        Logger.debug(tag, "current quiz: $currentQuiz")
        // Index 0 gives the label "<quiz_question> 1".
        binding.questionView.showQuizInfo(
            currentQuiz, String.format(
                "%s %d",
                App.context.getString(R.string.quiz_question),
                currentIndex + 1
            )
        )
        currentQuiz?.let { binding.answerView.setQuiz(it) }
    }

    private fun onRightAnswer() {
        val progress = QuizFreeProgress.instance
        progress.recordRightAnswer()
        progress.increaseCombo()
        QuizRightFeedback.onRightAnswer(progress.getComboCount(), binding.comboLav)
        AnalyticsHelper.getInstance()
            .trackModeEvent("right", 2, currentQuiz?.quizId)
        updateProgress()
    }

    private fun onWrongAnswer() {
        QuizFreeProgress.instance.recordWrongAnswer()
        QuizRightFeedback.playErrorSound()
        AnalyticsHelper.getInstance()
            .trackModeEvent("wrong", 2, currentQuiz?.quizId)
        // A 2000 ms pause before the next question is shown.
        advanceLevel(2000)
    }

    /**
     * Shows the count of right answers and animates the progress bar to it.
     */
    private fun updateProgress() {
        val score = QuizFreeProgress.instance.getRightCount()
        // A score of 4 shows "4/10", and the bar animates from its current value to 4000 over 500
        // ms.
        binding.scoreText.text = String.format("%d/%d", score, 10)
        val progressAnim = ObjectAnimator.ofInt(
            binding.progressBar,
            "progress",
            binding.progressBar.progress,
            score * 1000
        )
        progressAnim.duration = 500
        progressAnim.start()
    }

    private fun restartGame() {
        // The title is refreshed first so it shows the level after completeLevel, then the result
        // view is hidden and reset before quizzes reload.
        updateLevelTitle()
        ViewUtils.setVisible(resultView, false)
        resultView.resetViews()
        resetAndLoadQuizzes()
    }

    private fun advanceLevel(delay: Long) {
        // The index is incremented before the check, so isLevelFinished receives the number of
        // questions answered so far.
        val newIndex = ++currentIndex
        val progress = QuizFreeProgress.instance
        if (progress.isLevelFinished(newIndex)) {
            progress.completeLevel()
            showResult()
            return
        }
        // The quiz is chosen now but shown only when refreshRunnable runs after the delay.
        currentQuiz = progress.getQuiz(currentIndex)
        HandlerUtil.postDelayed(refreshRunnable, delay)
    }

    private fun showResult() {
        val progress = QuizFreeProgress.instance
        // Only the three listed status strings set resource ids, and any other value leaves the
        // bean's defaults.
        val status = progress.getLevelStatus()
        val result = QuizFreeLevelResultBean().apply {
            level = progress.getLevel()
            isThought = progress.isLevelSuccess()
        }

        when (status) {
            "status_fail" -> {
                result.bannerResId = R.drawable.icon_quiz_free_level_fail_banner
                result.statusResId = R.drawable.icon_quiz_free_level_fail
                result.descResId = R.string.free_mode_level_failed_content
            }
            "status_part" -> {
                result.bannerResId = R.drawable.icon_quiz_free_level_success_banner
                result.statusResId = R.drawable.icon_quiz_free_level_success_part
                result.descResId = R.string.free_mode_level_complete_content
            }
            "status_all" -> {
                result.bannerResId = R.drawable.icon_quiz_free_level_success_banner
                result.statusResId = R.drawable.icon_quiz_free_level_success_all
                result.descResId = R.string.free_mode_level_complete_content
            }
        }
        // Inflated only once, because after inflate the ViewStub is replaced and cannot be found
        // or inflated again.
        if (!::resultView.isInitialized) {
            val stub = binding.root.findViewById<ViewStub>(
                R.id.quizFreeResultVs
            )
            resultView = stub!!.inflate() as QuizFreeLevelResultView
            // A clickable overlay consumes touches, so they do not reach the quiz views
            // underneath.
            resultView.isClickable = true
            resultView.setNextListener { view: View -> onResultNextClicked(view) }
        }
        ViewUtils.setVisible(resultView, true)
        resultView.showResult(result)
        logLevelResult()
        // Called after the result is shown and logged.
        progress.onResultShown()
    }

    private fun onResultNextClicked(view: View) {
        // With the ad placement flag off, the next button restarts at once.
        if (!AbTestHelper.getInstance().isAddPositionEnabled) {
            restartGame()
            return
        }
        // A failed level uses the retry placement, and any other status uses the next placement.
        val loc: String =
            if (TextUtils.equals(
                    QuizFreeProgress.instance.getLevelStatus(),
                    "status_fail"
                )
            ) {
                "quiz_fm_retry"
            } else {
                "quiz_fm_next"
            }
        val mgr = AdManager.newShowId()
        if (AdManager.isAdReady(
                mgr, "result", loc
            )
        ) {
            // The restart waits until the ad is closed.
            AdManager.showAd(mgr, "result", object :
                AdListener {
                override fun onADClose(platform: String) {
                    restartGame()
                }
            }, loc)
        } else {
            // If no ad is ready, the game restarts without one.
            restartGame()
        }
    }

    private fun updateLevelTitle() {
        val level = QuizFreeProgress.instance.getLevel()
        binding.levelTitle.text =
            App.context.getString(R.string.free_mode_level_title, level.toString())
    }

    fun release() {
        // Removing the listeners stops a combo animation that ends later from calling
        // advanceLevel.
        binding.comboLav.removeAllAnimatorListeners()
        HandlerUtil.removeCallbacks(refreshRunnable)
        loadSubscription?.unsubscribe()
        loadSubscription = null
    }

    private fun logLevelResult() {
        val progress = QuizFreeProgress.instance
        val level = progress.getLevel()
        // The id of the level's first quiz identifies the level in the event.
        val quiz = progress.getQuiz(0)
        val result = if (progress.isLevelSuccess()) "success" else "fail"
        AnalyticsHelper.getInstance()
            .trackLoginEvent(quiz.id.toString(), "level_$level", result)
    }

    companion object
}
