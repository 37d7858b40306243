package com.selravel.quiz.view.entity

/**
 * One question. quizAnswer holds the four choices shown as A-D; rightAnswer is the text of the
 * right choice ("True" or "False" for a true/false question).
 */
data class BibleQuiz(
    val id: Int = 0,
    val quizId: String = "",
    val quizTitle: String = "",
    val quizAnswer: List<String> = arrayListOf(),
    val rightAnswer: String = ""
) {
    fun rightIndex(): Int = quizAnswer.indexOf(rightAnswer)

    fun isRight(index: Int): Boolean = index == rightIndex()
}
