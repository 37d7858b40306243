/*
 * Runs one quiz challenge round: it loads quizzes in the background, shows each question with an
 * "n/total" header and reacts to the option view's answer callback. A right answer raises the
 * combo count and plays combo feedback, then 1480 ms later plays a shatter image animation before
 * moving on; a wrong answer resets the combo and moves on after 2000 ms. Moving on goes through
 * advanceQuestion, which tells the registered listener and then either ends the challenge or
 * schedules updateQuestionView. Call setChallengeAnswerListener and start to begin, and call
 * release when the screen goes away to stop loading, the scale animation and pending callbacks.
 */
package com.selravel.quiz.view.manager.puzzle

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.selravel.utils.DateUtils
import com.minovex.library.base.HandlerUtil
import com.selravel.base.App
import com.selravel.base.LanguageUtils
import com.selravel.quiz.view.entity.BibleQuiz
import com.selravel.quiz.view.entity.QuizListResult
import com.selravel.quiz.view.view.QuizBindable
import com.selravel.quiz.view.view.QuizJudgeView
import com.selravel.quiz.view.view.QuizMainInfoView
import com.selravel.quiz.view.view.QuizSelectTestView
import com.selravel.utils.DisposableUtils
import app.analytics.AnalyticsHelper
import com.selravel.utils.ViewUtils
import app.anim.SimpleAnimatorListener
import app.quiz.feedback.QuizChallengeManager
import app.quiz.feedback.QuizRightFeedback
import app.prefs.Prefs
import com.minovex.adsdk.common.util.Logger
import io.reactivex.disposables.Disposable
import kjv.bible.tik.en.R

class QuizPuzzleChallengeHelper(
    private val quizAnswerMainInfo: QuizMainInfoView,
    quizAnswerOptionInfo: QuizSelectTestView,
    quizAnswerJudgeView: QuizJudgeView,
    private val comboLottie: LottieAnimationView,
    private val shatterAnimatorIv: ImageView
) {

    companion object

    val tag: String = QuizPuzzleChallengeHelper::class.java.simpleName

    private var quizList: List<BibleQuiz> = listOf()

    /**
     * Stays 0 within this class; it is passed to both loadQuizzes and getQuiz, so both calls see
     * the same offset.
     */
    private var quizOffset = 0

    /**
     * The option view seen only through QuizBindable, used to hand it each new quiz.
     */
    private var optionInfoView: QuizBindable = quizAnswerOptionInfo

    private var currentQuiz: BibleQuiz? = null
    /**
     * Zero-based index of the shown question; advanceQuestion also writes it to prefs under
     * "challenge_quiz_index".
     */
    private var questionIndex = 0

    private var answerListener: ((isRight: Boolean, isFinished: Boolean) -> Unit)? = null
    /**
     * Result of the latest answer, passed to the answer listener as isRight.
     */
    private var lastAnswer: Boolean = false

    /**
     * Number of right answers in a row; it drives the combo feedback and goes back to 0 on any
     * wrong answer.
     */
    private var comboCount = 0

    init {
        // Hides the combo animation once it ends, so it is visible only while playing.
        comboLottie.addAnimatorListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                Logger.info(tag, "combo Lottie onAnimationEnd")
                ViewUtils.setVisible(comboLottie, false)

            }
        })

        // The judge view is only hidden; answers arrive through the option view's listener below.
        quizAnswerJudgeView.setVisibility(View.GONE)

        // The lambda reads shatterAnimatorRun, which is initialized after this init block; that
        // works only because the lambda runs on a later answer, not during construction.
        quizAnswerOptionInfo.setAnswerListener {
            lastAnswer = it
            if (lastAnswer) {
                QuizChallengeManager.addRightCount()

                // On a right answer the next question is not shown until 1480 ms (delay) plus 1000
                // ms (inside shatterAnimatorRun), 2480 ms in all.
                comboCount++
                HandlerUtil.postDelayed(shatterAnimatorRun, 1480)
                QuizRightFeedback.onRightAnswer(comboCount, comboLottie)
                AnalyticsHelper.getInstance()
                    .trackModeEvent("right", 1, currentQuiz?.quizId)

            } else {
                comboCount = 0
                QuizRightFeedback.playErrorSound()
                // When Portuguese is enabled, a wrong answer does not reset the error count.
                if (!LanguageUtils.isPortugueseEnabled()) {
                    QuizChallengeManager.resetErrorCount()
                }
                QuizChallengeManager.saveChallengeState()
                AnalyticsHelper.getInstance()
                    .trackModeEvent("wrong", 1, currentQuiz?.quizId)
                // The listener is told right away, but the next question appears only after 2000
                // ms.
                advanceQuestion(2000)
            }

        }
    }


    /**
     * Posted 1480 ms after a right answer; the shatter effect starts before the 1000 ms wait for
     * the next question.
     */
    private val shatterAnimatorRun: Runnable = Runnable {
        Logger.debug(tag, "shatterAnimatorRun")
        playShatterAnimation()
        advanceQuestion(1000)
    }
    private val updateRunnable = Runnable {
        Logger.info(tag, "updateRunnable")
        updateQuestionView()
    }
    /**
     * Replaced on every shatter play and cancelled in release; translateAnimatorSet is only
     * assigned.
     */
    private var shatterAnimatorSet = AnimatorSet()
    private var translateAnimatorSet: AnimatorSet? = null


    /**
     * 执行碎屏动画
     */
    private fun playShatterAnimation() {

        shatterAnimatorIv ?: return
        if (comboLottie == null) {
            return
        }
        // Centers the image on the combo animation, e.g. lottie at (100, 400) sized 200x200 gives
        // center (200, 500), and a 100x100 image then gets x = 150, y = 450.
        val location = IntArray(2)
        comboLottie.getLocationOnScreen(location)
        Logger.debug("puzzle", "location = $location")

        val selectPositionCenterX = location[0] + comboLottie.width / 2f
        Logger.debug("puzzle", "selectPositionCenterX = $selectPositionCenterX")
        val selectPositionCenterY = location[1] + comboLottie.height / 2f
        Logger.debug("puzzle", "selectPositionCenterY = $selectPositionCenterY")

        val defaultPositionCenterX = shatterAnimatorIv.width / 2f
        val defaultPositionCenterY = shatterAnimatorIv.height / 2f
        shatterAnimatorIv.x = selectPositionCenterX - defaultPositionCenterX
        shatterAnimatorIv.y = selectPositionCenterY - defaultPositionCenterY
        // Timeline from the call: fade in 0–320 ms, slide 600–980 ms, fade out 1040–1120 ms, with
        // the scale sequence running 0–1040 ms alongside.
        val alphaAnimatorStart =
            ObjectAnimator.ofFloat(shatterAnimatorIv, View.ALPHA, 0f, 1f).apply {
                // 执行动画
                duration = 320
                start()
            }

        // 平移动画
        val moveAnimator = AnimatorSet().apply {
            // Setting x and y above changed the translation, so animating translation to 0 slides
            // the image back to its layout position.
            playTogether(
                ObjectAnimator.ofFloat(
                    shatterAnimatorIv,
                    View.TRANSLATION_X,
                    0f
                ),
                ObjectAnimator.ofFloat(
                    shatterAnimatorIv,
                    View.TRANSLATION_Y,
                    0f
                ),
            )
            // 执行动画
            startDelay = 600
            duration = 380
            start()
        }
        translateAnimatorSet = moveAnimator

        // 隐藏
        val alphaAnimatorEnd =
            ObjectAnimator.ofFloat(shatterAnimatorIv, View.ALPHA, 1f, 0f).apply {
                // 执行动画
                startDelay = 1040
                duration = 80
                start()
            }
        // 放大-缩小-放大-还原
        // the field holds the set so that release() can cancel it
        shatterAnimatorSet.cancel()
        val set = AnimatorSet()
        shatterAnimatorSet = set

        // The four steps last 320 + 200 + 280 + 240 = 1040 ms, ending as the fade-out starts.
        set.playSequentially(
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(
                        shatterAnimatorIv,
                        View.SCALE_X,
                        0.7f,
                        1.2f
                    ),
                    ObjectAnimator.ofFloat(
                        shatterAnimatorIv,
                        View.SCALE_Y,
                        0.7f,
                        1.2f
                    )
                )
                duration = 320
            },
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(
                        shatterAnimatorIv,
                        View.SCALE_X,
                        1.2f,
                        1f
                    ),
                    ObjectAnimator.ofFloat(
                        shatterAnimatorIv,
                        View.SCALE_Y,
                        1.2f,
                        1f
                    )
                )
                duration = 200
            },
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(
                        shatterAnimatorIv,
                        View.SCALE_X,
                        1f,
                        1.2f
                    ),
                    ObjectAnimator.ofFloat(
                        shatterAnimatorIv,
                        View.SCALE_Y,
                        1f,
                        1.2f
                    )
                )
                duration = 280
            },
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(
                        shatterAnimatorIv,
                        View.SCALE_X,
                        1.2f,
                        1f
                    ),
                    ObjectAnimator.ofFloat(
                        shatterAnimatorIv,
                        View.SCALE_Y,
                        1.2f,
                        1f
                    )
                )
                duration = 240
            },
        )
        set.start()

    }


    /**
     * Shared by both answer paths. The listener gets isFinished = true only when
     * QuizChallengeManager reports the challenge finished for the new index; then the day is
     * marked done, progress is saved, and no further question is loaded.
     */
    private fun advanceQuestion(delayMillis: Long) {
        questionIndex++
        if (QuizChallengeManager.isChallengeFinished(questionIndex)) {
            QuizChallengeManager.markChallengeDone(DateUtils.getTodayString())

            QuizChallengeManager.saveProgress()
            answerListener?.invoke(lastAnswer, true)
            return
        }
        answerListener?.invoke(lastAnswer, false)

        Logger.info("QuizDailyChallengeActivity rightCount = ${QuizChallengeManager.getRightCount()} errorCount = ${QuizChallengeManager.getErrorCount()}")

        // Stored before the next quiz is fetched, so the saved index already points at the next
        // question.
        Prefs.putInt("challenge_quiz_index", questionIndex)

        // Later questions come from QuizChallengeManager, not from quizList, which supplies only
        // the first one.
        currentQuiz = QuizChallengeManager.getQuiz(questionIndex, quizOffset)
        HandlerUtil.postDelayed(updateRunnable, delayMillis)
    }

    private var quizSubscription: Disposable? = null

    /**
     * Expects at least one quiz, since the first question is read from quizList[0].
     */
    private fun onQuizzesLoaded(listResult: QuizListResult) {

        quizList = listResult.quizList


        questionIndex = 0
        currentQuiz = quizList[0]

        updateQuestionView()
    }

    private fun onLoadError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Resets the manager's counts, then drops any earlier load so that only the newest result
     * reaches onQuizzesLoaded, on the main thread where the views are touched.
     */
    fun start() {
        QuizChallengeManager.reset()
        DisposableUtils.dispose(quizSubscription)
        quizSubscription = QuizChallengeManager.loadQuizzes(quizOffset)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { result -> onQuizzesLoaded(result) },
                { error -> onLoadError(error) }
            )

    }

    /**
     * Removing both runnables stops a pending shatter play or question change from running after
     * release; removeAllAnimatorListeners drops every listener on the combo view, not only the one
     * added here.
     */
    fun release() {
        Logger.info(tag, "release")
        DisposableUtils.dispose(quizSubscription)
        shatterAnimatorSet.cancel()
        comboLottie.removeAllAnimatorListeners()
        HandlerUtil.removeCallbacks(shatterAnimatorRun)
        HandlerUtil.removeCallbacks(updateRunnable)
    }

    fun updateQuestionView() {
        // Shows questionIndex + 1 because the index is zero-based, e.g. index 2 with 10 quizzes
        // gives "… 3/10".
        val questionText = String.format(
            "%s %d/%d",
            App.instance.getString(R.string.quiz_question),
            questionIndex + 1,
            QuizChallengeManager.getQuizCount()
        )
        quizAnswerMainInfo.showQuizInfo(currentQuiz, questionText)
        // The main info view receives currentQuiz even when null; the option view is updated only
        // for a non-null quiz.
        currentQuiz?.let { optionInfoView.setQuiz(it) }
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    fun setChallengeAnswerListener(challengeAnswerListener: (isRight: Boolean, isFinished: Boolean) -> Unit) {

        this.answerListener = challengeAnswerListener
    }

}
