/*
 * Common contract for building a record's arrival list from configuration and current progress.
 * Implementations may change the record's stage and its list.
 */
package com.selravel.faithachieve.arrival

import com.selravel.bean.db.model.FaithAchievement
import com.selravel.faithachieve.model.FaithAchievementRewardData
import com.selravel.faithachieve.model.FaithAchievementStageBean

interface ArrivalStrategy {
    fun computeArrivals(
        resourceData: FaithAchievementRewardData,
        faithAchievement: FaithAchievement
    ): MutableList<FaithAchievementStageBean>
}
