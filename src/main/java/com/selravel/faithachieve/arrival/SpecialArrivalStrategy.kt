/*
 * Computes arrivals for achievement_10, which AchievementUpdater routes here whatever its type.
 * The first call always records arrival 1 and zeroes stage. Later calls add at most one arrival
 * per week and keep at most three records. They zero stage on every path except a new week whose
 * stage does not match the first target.
 */
package com.selravel.faithachieve.arrival

import com.selravel.bean.db.model.FaithAchievement
import com.selravel.faithachieve.model.FaithAchievementRewardData
import com.selravel.faithachieve.model.FaithAchievementStageBean
import com.selravel.utils.DateUtils.DATE_PATTERN
import com.selravel.utils.DateUtils.formatLongMillis
import com.selravel.utils.DateUtils.getTodayString
import com.selravel.utils.DateUtils.isSameWeek

/**
 * 周期到订成就案例解析
 */
class SpecialArrivalStrategy : ArrivalStrategy {
    override fun computeArrivals(
        resourceData: FaithAchievementRewardData,
        faithAchievement: FaithAchievement
    ): MutableList<FaithAchievementStageBean> {
        val arrivals = faithAchievement.arrivesList
        if (arrivals.isEmpty()) {
            faithAchievement.stage = 0
            arrivals.add(FaithAchievementStageBean(1, getTodayString()))
        } else {
            val lastStageBean = arrivals.last()
            val todayString = getTodayString()
            val lastUpdateDateString =
                formatLongMillis(
                    faithAchievement.lastUpdateTime,
                    DATE_PATTERN
                )
            // A new arrival needs the last update to fall in an earlier week and stage to equal
            // the first target. An example is target 1 with stage 1 after the weekly increment in
            // advanceProgress.
            if (isSameWeek(todayString, lastStageBean.date)) {
                faithAchievement.stage = 0
            } else {
                // 第一次达到该成就的周重置的时候, 记录下次达标的值
                if (!isSameWeek(todayString, lastUpdateDateString)) {
                    if (faithAchievement.stage == resourceData.achievementStages[0].stageArrive) {
                        // cycle achievement add max 3, if it return 3 automatically remove old
                        if (arrivals.size >= 3) {
                            // The oldest record is dropped so that at most three remain.
                            arrivals.removeAt(0)
                        }
                        // reset stage to 0
                        faithAchievement.stage = 0
                        val newAchievement = FaithAchievementStageBean(
                            lastStageBean.stage + 1,
                            getTodayString()
                        )
                        arrivals.add(newAchievement)
                    }
                } else {
                    faithAchievement.stage = 0
                }
            }
        }
        return arrivals
    }
}
