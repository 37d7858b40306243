package com.selravel.faithachieve.model

/**
 * One stage row. The defaults describe an unrewarded stage with no date. Rows sort by date, the
 * latest first (dates are yyyyMMdd strings); rows of the same date keep their order.
 */
data class FaithAchievementDetailItemBean(
    val resId: Int = 0,
    val isReward: Boolean = false,
    val date: String = "",
    val progress: Int = 0,
    val reachCount: Int = 0
) : Comparable<FaithAchievementDetailItemBean> {
    override fun compareTo(other: FaithAchievementDetailItemBean): Int = other.date.compareTo(date)
}
