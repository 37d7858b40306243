package com.selravel.quiz.view.entity

/**
 * The verse printed on the week's puzzle card.
 */
data class QuizPuzzleContent(
    var reference: String = "",
    var verse: String = ""
)
