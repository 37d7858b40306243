/*
 * Data class, so the private date still counts in equals, hashCode and copy.
 */
package com.selravel.quiz.view.entity

data class QuizPuzzleRecord(
    private val date: String,
    val url: String,
    val title: String
)
