/*
 * Lets a quiz view receive a question and report whether each answer was correct.
 */
package com.selravel.quiz.view.view

import com.selravel.quiz.view.entity.BibleQuiz

interface QuizBindable {
    fun setQuiz(bibleQuiz: BibleQuiz)
    fun setAnswerListener(listener: (Boolean) -> Unit)
}
