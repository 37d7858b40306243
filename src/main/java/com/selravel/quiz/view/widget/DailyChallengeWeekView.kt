package com.selravel.quiz.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.quiz.feedback.QuizCalendar
import com.selravel.utils.DateUtils
import kjv.bible.tik.en.R

/**
 * The seven days of one week, each with its day of month under a trophy when that day's challenge
 * was done, or under a locked block when not.
 */
class DailyChallengeWeekView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun setDate(date: String) {
        removeAllViews()
        for (day in DateUtils.getWeekDateStrings(date)) {
            val dayView = TextView(context)
            dayView.gravity = Gravity.CENTER
            dayView.text = day.substring(6, 8).toInt().toString()
            dayView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                if (QuizCalendar.isChallengeCompleted(day)) R.drawable.icon_quiz_free_level_success_all else R.drawable.icon_quiz_puzzle_block,
                0,
                0
            )
            addView(dayView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
