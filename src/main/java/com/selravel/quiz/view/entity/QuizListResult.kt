/*
 * Plain class, so equality is by identity; groupId is private and never read here.
 */
package com.selravel.quiz.view.entity

class QuizListResult(
    private val groupId: Int = 0,
    val quizList: List<BibleQuiz> = arrayListOf()
)
