package com.selravel.quiz.view.entity

/**
 * Every field is mutable and defaulted, so a bare instance has status 1.
 */
data class PuzzleData(
    var date: String = "",
    var status: Int = 1,
    var isThoughtInToday: Boolean = false,
    var thoughtCountInWeek: Int = 0
)
