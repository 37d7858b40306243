/*
 * Decides whether an accumulating or continuous achievement has just reached its next configured
 * stage. If it has, it appends a stage record dated today to the user's arrival list. That list is
 * the FaithAchievement's own list: it is changed in place and also returned.
 */
package com.selravel.faithachieve.arrival

import com.selravel.bean.db.model.FaithAchievement
import com.selravel.faithachieve.model.FaithAchievementRewardData
import com.selravel.faithachieve.model.FaithAchievementStageBean
import com.selravel.utils.DateUtils.getTodayString

/**
 * 累积到成就案例解析
 *
 * */
class AccumulationArrivalStrategy : ArrivalStrategy {
    override fun computeArrivals(
        resourceData: FaithAchievementRewardData,
        faithAchievement: FaithAchievement
    ): MutableList<FaithAchievementStageBean> {
        val arrivals = faithAchievement.arrivesList
        // achievement has arrived at least one stage
        if (arrivals.isNotEmpty()) {
            val oldAchievement = arrivals.last()
            // indexOfFirst yields -1 when the last recorded stage is missing from the config, so
            // the next index becomes 0 and the first stage is checked again. For example, stages
            // 3, 7 and 15 with a last arrival of 7 give index 2.
            val nextAchievementIndex =
                resourceData.achievementStages.indexOfFirst { it.stageArrive == oldAchievement.stage } + 1
            // in case index overflow
            if (nextAchievementIndex < resourceData.achievementStages.size) {
                val canShowNextAchievement =
                    resourceData.achievementStages[nextAchievementIndex].stageArrive == faithAchievement.stage
                if (canShowNextAchievement) {
                    arrivals.add(
                        FaithAchievementStageBean(
                            resourceData.achievementStages[nextAchievementIndex].stageArrive,
                            getTodayString()
                        )
                    )
                }
            }
        } else { //has not arrive any stage
            // first() throws if the configuration has no stages.
            val nextAchievement = resourceData.achievementStages.first()
            if (faithAchievement.count == nextAchievement.stageArrive) {
                arrivals.add(FaithAchievementStageBean(nextAchievement.stageArrive, getTodayString()))
            }
        }
        return arrivals
    }
}
