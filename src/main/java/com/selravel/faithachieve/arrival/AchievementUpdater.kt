/*
 * Advances one user's achievement progress and decides whether a dialog should appear. update
 * raises stage by rules keyed on achievement id, lets an ArrivalStrategy chosen from id and type
 * rewrite the arrival list, then stamps lastUpdateTime and saves the record. shouldShowDialog
 * predicts whether the coming increment (stage + 1) hits the next stage target, and reports that
 * target to analytics when it does. Both read lastUpdateTime, so after update runs on a given day
 * the same-day checks see today's date.
 */
package com.selravel.faithachieve.arrival

import app.analytics.AnalyticsHelper
import com.minovex.adsdk.common.util.Logger
import com.selravel.base.App
import com.selravel.bean.db.model.FaithAchievement
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.faithachieve.model.FaithAchievementRewardData
import com.selravel.utils.DateUtils.DATE_PATTERN
import com.selravel.utils.DateUtils.formatLongMillis
import com.selravel.utils.DateUtils.getTodayString
import com.selravel.utils.DateUtils.isSameWeek
import com.selravel.utils.DateUtils.isNextDay as isYesterday
import java.util.Calendar

class AchievementUpdater(private val resourceData: FaithAchievementRewardData) {
    private val tag = "faith_achievement"

    /**
     * achievement_10 always gets SpecialArrivalStrategy whatever its type. Unknown types get null,
     * so process leaves the arrivals unchanged.
     */
    private fun createStrategy(): ArrivalStrategy? {
        return if ("achievement_10" == resourceData.achievementId) {
            SpecialArrivalStrategy()
        } else {
            when (resourceData.achievementType) {
                "fa_cycle" -> CycleArrivalStrategy()
                "fa_accumulation", "fa_continuous" -> AccumulationArrivalStrategy()
                else -> null
            }
        }
    }

    /**
     * Ids not listed here fall through with no change. Formatted date strings are compared, so for
     * those ids progress counts at most once per week or once per calendar day.
     */
    private fun advanceProgress(faithAchievement: FaithAchievement) {
        when (faithAchievement.achievementId) {
            "achievement_10" -> {
                // 同一周内只累加一次
                val lastUpdateDateString = formatLongMillis(faithAchievement.lastUpdateTime, DATE_PATTERN)
                val todayString = getTodayString()
                if (isSameWeek(lastUpdateDateString, todayString)) {
                    return
                }
                faithAchievement.stage = faithAchievement.stage + 1
            }
            // 这些成就需要检查日期是否为新的一天，同一天只累加一次
            "achievement_1",
            "achievement_2",
            "achievement_3",
            "achievement_4",
            "achievement_5",
            "achievement_6" -> {
                val lastUpdateDateString = formatLongMillis(faithAchievement.lastUpdateTime, DATE_PATTERN)
                val todayString = getTodayString()
                // 日期相同就不管
                if (todayString != lastUpdateDateString) {
                    faithAchievement.stage = faithAchievement.stage + 1
                }
            }
            // 这些成就每次都累加
            "achievement_7",
            "achievement_8",
            "achievement_9",
            "achievement_11" -> {
                faithAchievement.stage = faithAchievement.stage + 1
            }
        }
    }

    private fun reportArrival(stage: Int) {
        AnalyticsHelper.getInstance().trackCountEvent(
            App.mContext.getString(resourceData.achievementName),
            stage
        )
    }

    /**
     * Order matters here. stage is raised before the strategy reads it, and lastUpdateTime is
     * written only after the strategy has compared dates against the previous update.
     */
    private fun process(faithAchievement: FaithAchievement) {
        advanceProgress(faithAchievement)
        // 根据策略计算达成列表
        createStrategy()?.run {
            faithAchievement.arrivesList = this.computeArrivals(resourceData, faithAchievement)
        }
        // Update time
        faithAchievement.lastUpdateTime = Calendar.getInstance().timeInMillis
        // Save user data
        AchievementManager.saveUserAchievement(faithAchievement)
    }

    fun update(faithAchievement: FaithAchievement) {
        process(faithAchievement)
    }

    fun shouldShowDialog(faithAchievement: FaithAchievement?): Boolean {
        if (faithAchievement == null) return false
        val todayStr = getTodayString()
        val lastUpdateDateStr = formatLongMillis(faithAchievement.lastUpdateTime, DATE_PATTERN)
        Logger.log(tag, faithAchievement.stage.toString())
        // 如果是连续成就，且当前日期不是昨天的时候，重置stage
        if (AchievementManager.isContinuousType(resourceData.achievementType)) {
            // A continuous achievement already updated today cannot advance again, so no dialog is
            // shown. A gap of more than one day zeroes stage so the streak restarts; for example,
            // stage 4 last updated two days ago becomes 0, and stage + 1 is then 1.
            if (todayStr == lastUpdateDateStr) {
                return false
            }
            if (!isYesterday(lastUpdateDateStr, todayStr)) {
                // 重置为0
                faithAchievement.stage = 0
            }
        }
        if (faithAchievement.arrivesList.isEmpty()) {// 说明未达成
            val nextAchievement = resourceData.achievementStages.first()
            // This predicts the coming increment: with stage 2 and a first target of 3, the next
            // update reaches the target and the dialog is allowed.
            val canShowDialog = faithAchievement.stage + 1 == nextAchievement.stageArrive
            if (canShowDialog) {
                reportArrival(nextAchievement.stageArrive)
            }
            return canShowDialog
        } else { // 说明已经（第一次）达成了该成就的其中一个值
            val arrivedStageBean = faithAchievement.arrivesList.last()
            if (AchievementManager.isCycleType(resourceData.achievementType)) {
                // 判断当前日期是否为最后一次达成的日期同一周, 如果是同一周不做处理
                if (isSameWeek(todayStr, arrivedStageBean.date)) {
                    return false
                } else { // 说明是新的一周了
                    // For achievement_10, a last update in an earlier week compares stage + 1 with
                    // the first target. Other cycle ids instead require the last update to fall in
                    // this week. Any case not returned here ends in false below.
                    if ("achievement_10" == resourceData.achievementId) {
                        if(!isSameWeek(todayStr, lastUpdateDateStr)){
                            return resourceData.achievementStages.first().stageArrive == faithAchievement.stage + 1
                        }
                    } else {
                        // 循环模式只需要第一个值是否达成了就可以了
                        if (!isSameWeek(todayStr, lastUpdateDateStr)) {
                            return false
                        }
                        return resourceData.achievementStages.first().stageArrive == faithAchievement.stage + 1
                    }
                }
            } else {
                // 找到已经到达的下一个阶段
                val oldAchievement =
                    resourceData.achievementStages.indexOfFirst { achievement ->
                        achievement.stageArrive == arrivedStageBean.stage
                    } + 1
                // in case index overflow
                if (oldAchievement < resourceData.achievementStages.size) {
                    val canShowNextAchievement =
                        resourceData.achievementStages[oldAchievement].stageArrive == faithAchievement.stage + 1
                    if (canShowNextAchievement) {
                        reportArrival(resourceData.achievementStages[oldAchievement].stageArrive)
                    }
                    return canShowNextAchievement
                } else {
                    return false
                }
            }
        }
        return false
    }
}
