/*
 * Pairs a stage number with its date string.
 */
package com.selravel.faithachieve.model

data class FaithAchievementStageBean(
    val stage: Int,
    val date: String,
)
