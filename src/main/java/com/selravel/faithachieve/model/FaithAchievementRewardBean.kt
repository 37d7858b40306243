/*
 * Holds a reward flag plus achievement items, defaulting to false and an empty list.
 */
package com.selravel.faithachieve.model

data class FaithAchievementRewardBean(
    val isReward: Boolean = false,
    val rewardList: List<FaithAchievementItemBean> = arrayListOf()
)
