package com.selravel.quiz.view.entity

/**
 * Every field is mutable and defaulted, so a bare instance has status 1.
 */
data class PuzzleData(
    var date: String = "",
    var status: Int = 1,
    var isThoughtInToday: Boolean = false,
    var thoughtCountInWeek: Int = 0
) {
    /**
     * The piece the next challenge opens: one piece is opened per challenge done this week.
     */
    val index: Int
        get() = thoughtCountInWeek

    /**
     * The block marks that piece as still to be won today; it is hidden once today's challenge is
     * done.
     */
    val blockVisible: Boolean
        get() = !isThoughtInToday
}
