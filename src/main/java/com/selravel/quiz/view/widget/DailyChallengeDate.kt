package com.selravel.quiz.view.widget

/**
 * A day of the challenge calendar: month as yyyyMM, day as the day of month without a leading
 * zero ("" when no day is picked).
 */
data class DailyChallengeDate(
    val day: String = "",
    val month: String = ""
)
