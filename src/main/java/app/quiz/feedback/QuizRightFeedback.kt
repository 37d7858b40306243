/*
 * Gives sound and animation feedback for quiz answers. One preference flag, on by default, gates
 * every sound and the analytics event sent with each right-answer sound. The Lottie animation
 * plays whenever a view is passed. Both the sound and the animation choose one of three levels
 * from the right count.
 */
package app.quiz.feedback

import com.airbnb.lottie.LottieAnimationView
import com.selravel.utils.SoundPoolUtil
import app.analytics.AnalyticsHelper
import app.prefs.Prefs
import com.selravel.utils.ViewUtils
import com.minovex.adsdk.common.util.Logger
import kjv.bible.tik.en.R

object QuizRightFeedback {
    private val tag = "QuizRightMediaHelper"

    fun playErrorSound() {
        if (Prefs.getBoolean2("is_open_quiz_audio", true))
            SoundPoolUtil.play(SoundPoolUtil.SoundType.QUIZ_ERROR_MEDIA_SOUND)
    }

    fun onRightAnswer(rightCount: Int, lav: LottieAnimationView?) {
        // Only the sound and its analytics event depend on the audio flag; the animation below
        // plays either way.
        if (Prefs.getBoolean2("is_open_quiz_audio", true)) {
            playRightSound(rightCount)
        }
        lav?.let {
            playRightAnimation(rightCount, it)
        }
    }

    private fun playRightSound(rightCount: Int) {
        when {
            // A count of zero or below plays nothing and sends no event; 3 and above all share the
            // third sound and event.
            rightCount <= 0 -> {
                Logger.info(tag, "right count <= 0, no sound")
            }
            rightCount == 1 -> {
                SoundPoolUtil.play(SoundPoolUtil.SoundType.QUIZ_RIGHT_MEDIA_SOUND1)
                AnalyticsHelper.getInstance().trackPositionEvent("amen", rightCount)
            }
            rightCount == 2 -> {
                SoundPoolUtil.play(SoundPoolUtil.SoundType.QUIZ_RIGHT_MEDIA_SOUND2)
                AnalyticsHelper.getInstance().trackPositionEvent("faithful", rightCount)
            }
            else -> {
                SoundPoolUtil.play(SoundPoolUtil.SoundType.QUIZ_RIGHT_MEDIA_SOUND3)
                AnalyticsHelper.getInstance().trackPositionEvent("god_be_with_you", rightCount)
            }

        }
    }

    private fun playRightAnimation(rightCount: Int, lav: LottieAnimationView) {
        // Unlike playRightSound, counts of zero or below fall into else and show the third
        // animation.
        when (rightCount) {
            1 -> lav.setAnimation(R.raw.quiz_amen)
            2 -> lav.setAnimation(R.raw.quiz_faithful)
            else -> lav.setAnimation(R.raw.quiz_god)
        }
        ViewUtils.setVisible(lav, true)
        lav.playAnimation()
    }
}
