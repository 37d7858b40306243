/*
 * Pairs an achievement's id and resources with its reward count.
 */
package com.selravel.faithachieve.model

data class FaithAchievementItemBean(
    val achievementId: String, val resId: Int, val titleRes: Int, val rewardCount: Int
)
