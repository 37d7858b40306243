/*
 * Header of the quiz screen showing the question title and index, with a sound toggle. The sound
 * setting is read from preferences when the view is built. Each tap flips it, writes it back and
 * redraws the icon to match.
 */
package com.selravel.quiz.view.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.QuizMainInfoViewBinding
import com.selravel.base.theme.ThemeHelper
import com.selravel.quiz.view.entity.BibleQuiz
import app.prefs.Prefs
import core.common.view.IconUtils
import com.minovex.adsdk.common.util.Logger
import app.analytics.AnalyticsHelper
import kjv.bible.tik.en.R

class QuizMainInfoView : ConstraintLayout {
    val binding = QuizMainInfoViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Read once at construction, defaulting to true. onAudioClicked writes under the same key, so
     * the two keys must stay equal.
     */
    private var audioOpen: Boolean = Prefs.getBoolean2("is_open_quiz_audio", true)
    private val themeManager = ThemeHelper.getInstance()
    val TAG = "QuizMainInfoView"

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding.audioControllerIv.setOnClickListener { onAudioClicked(it) }

        themeManager.tintBackground(binding.quizBgView, R.attr.quizBgBrown, true)
        ThemeHelper.getInstance().tintBackground(binding.contentView, R.attr.commonChildBackgroundWhite, true)
        
        updateAudioIcon()
    }

    /**
     * The tap is logged to analytics first, then the flag is flipped, saved and shown.
     */
    private fun onAudioClicked(v: View) {
        AnalyticsHelper.getInstance().trackNoteEvent("sound_btn", "quiz_scr")
        audioOpen = !audioOpen
        Prefs.putBoolean("is_open_quiz_audio", audioOpen)
        updateAudioIcon()
    }

    @SuppressLint("SetTextI18n")
    fun showQuizInfo(quiz: BibleQuiz?, currentIndex: String) {
        quiz?.let {
            Logger.log(TAG, "quiz id: ${it.quizId}")
            binding.quizExtraView.visibility = GONE
            binding.quizTitleTv.text = it.quizTitle
            binding.quizIndexTv.text = currentIndex
        }
    }

    /**
     * Both states use the same tint; only the drawable differs.
     */
    fun updateAudioIcon() {
        if (audioOpen) {
            IconUtils.setTintedIcon(
                binding.audioControllerIv,
                R.drawable.icon_audio_open,
                themeManager.getColor(R.attr.imageColor999)
            )
        } else {
            IconUtils.setTintedIcon(
                binding.audioControllerIv,
                R.drawable.icon_audio_close,
                themeManager.getColor(R.attr.imageColor999)
            )
        }
    }
}
