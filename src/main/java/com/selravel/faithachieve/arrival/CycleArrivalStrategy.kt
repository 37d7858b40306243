/*
 * Computes arrivals for weekly cycle achievements: at most one new arrival per week, progress
 * reset to 0 after each arrival, and only the latest three arrival records kept. It reads the
 * previous lastUpdateTime, so it must run before that timestamp is overwritten. It changes both
 * stage and the record's own list.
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
//这个策略类，是为每周达成的成就去处理达成状态的
// 核心作用：计算每周成就的达成记录 （arrivals），实现成就的 “每周重置” 和 “短期达成记录保留”。
class CycleArrivalStrategy : ArrivalStrategy {
    override fun computeArrivals(
        resourceData: FaithAchievementRewardData,
        faithAchievement: FaithAchievement
    ): MutableList<FaithAchievementStageBean> {
        /*获取成就的 arrivals 列表（记录成就达成的日期和阶段）*/
        val arrivals = faithAchievement.arrivesList
        // On a first arrival, a first target of 1 arrives at once. A larger target needs count to
        // reach it with the last update in this week. A last update in an earlier week sets stage
        // to 1 instead.
        if (arrivals.isEmpty()) {
            // 如果是第一次达成（arrivals 为空）
            val isLastUpdateInThisWeek = isSameWeek(getTodayString(), formatLongMillis(faithAchievement.lastUpdateTime, DATE_PATTERN) )
            val achievementStageBean = resourceData.achievementStages.first()


// 如果目标是 1 次（只需要达成 1 次）：
            if (achievementStageBean.stageArrive == 1)  {
                // 重置进度为 0
                faithAchievement.stage = 0
                // 记录今天达成的阶段
                arrivals.add(FaithAchievementStageBean(1, getTodayString()))

                /* 如果目标超过 1 次
                * 只有上次更新在本周时才继续计算
                * */
            } else if(isLastUpdateInThisWeek) {
                // 当前次数达到目标次数
                if(faithAchievement.count>= achievementStageBean.stageArrive){
                    // 重置
                    faithAchievement.stage = 0
                    // Stage numbers in this list count arrivals (1, 2, 3 and so on) rather than
                    // holding the configured target.
                    arrivals.add(FaithAchievementStageBean(1, getTodayString()))
                }
            } else {
                // 新的一周，进度设置为 1
                faithAchievement.stage = 1
            }
        } else {
            // 否则，不是第一次了，那就取最后一个数据，也就是上一次达成的
            val lastStageBean = arrivals.last()
            val todayString = getTodayString()
            val lastUpdateDateString = formatLongMillis(
                faithAchievement.lastUpdateTime,
                DATE_PATTERN
            )
            // 如果今天和上一次达成的日期在同一周，那么本周已经达成了一次成就了，所以不需要再处理了
            if (isSameWeek(todayString, lastStageBean.date)) {
                return arrivals
            } else {
                // 上次更新在本周时, 记录下次达标的值
                if (isSameWeek(todayString, lastUpdateDateString)) {
                    // 判断当前的进度值是否达到第一阶段的目标
                    if (faithAchievement.stage == resourceData.achievementStages[0].stageArrive) {
                        // cycle achievement add max 3, if it return 3 automatically remove old
                        if (arrivals.size >= 3) {
                            // Drops the oldest record so the list holds at most three. For
                            // example, records 1, 2, 3 become 2, 3, and then 2, 3, 4 after the add
                            // below.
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
                    // A last update in an earlier week discards earlier progress and sets stage to
                    // 1, so this update counts as the week's first.
                    faithAchievement.stage = 1
                }
            }
        }
        return arrivals
    }
}
