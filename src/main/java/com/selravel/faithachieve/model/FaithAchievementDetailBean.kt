/*
 * Holds one achievement's detail state: its id, its resources, a reward flag and a mutable list of
 * stage rows.
 */
package com.selravel.faithachieve.model

data class FaithAchievementDetailBean(
    var achievementId: String = "",
    var resId: Int = 0,
    var titleRes: Int = 0,
    var desc: String = "",
    var isReward: Boolean = false,
    val stageList: MutableList<FaithAchievementDetailItemBean> = arrayListOf()
)
