package com.selravel.faithachieve.model

/**
 * One stage row. The defaults describe an unrewarded stage with no date.
 */
data class FaithAchievementDetailItemBean(
    val resId: Int = 0,
    val isReward: Boolean = false,
    val date: String = "",
    val progress: Int = 0,
    val reachCount: Int = 0
)
