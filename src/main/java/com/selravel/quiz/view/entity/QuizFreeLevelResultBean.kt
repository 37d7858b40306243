/*
 * Holds a flag, three resource ids and a level, all defaulting to false or zero.
 */
package com.selravel.quiz.view.entity

data class QuizFreeLevelResultBean(
    var isThought: Boolean = false,
    var bannerResId: Int = 0,
    var statusResId: Int = 0,
    var descResId: Int = 0,
    var level: Int = 0
)
