/*
 * Defines one stage: the count it is reached at and its icon drawable.
 */
package com.selravel.faithachieve.model

data class FaithAchievementStageData(
    val stageArrive: Int,
    val stageImageResId: Int
)
