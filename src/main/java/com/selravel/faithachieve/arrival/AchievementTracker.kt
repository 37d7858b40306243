/*
 * Holds one user's progress record for a single achievement and forwards progress and dialog
 * checks to an AchievementUpdater built from the same configuration. loadAchievement must run
 * first, since mFaithAchievement is lateinit and every other method reads it.
 */
package com.selravel.faithachieve.arrival

import com.selravel.bean.db.model.FaithAchievement
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.faithachieve.model.FaithAchievementRewardData
import java.util.Calendar

class AchievementTracker(private val resourceData: FaithAchievementRewardData) {
    lateinit var mFaithAchievement: FaithAchievement
    private val tag = AchievementTracker::class.java.simpleName
    private val updater: AchievementUpdater = AchievementUpdater(resourceData)

    /**
     * New records start at stage 0 with no arrivals and a last update of yesterday. As a result,
     * the first same-day check in the updater sees a different date and counts progress.
     */
    private fun createAchievement(faithAchievementId: String): FaithAchievement {
        val achievement = FaithAchievement()
        achievement.achievementId = faithAchievementId
        // Set the default last update time to yesterday
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        achievement.lastUpdateTime = calendar.timeInMillis
        // default progress is 0
        achievement.stage = 0
        // init arrivesList
        achievement.arrivesList = emptyList()
        return achievement
    }

    /**
     * 根据成就id进行加载或者创建成就数据，成就数据是用户的成就信息
     * */
    fun loadAchievement(faithAchievementId: String) {
        // 根据成就id加载用户的成就
        val userAchievement = AchievementManager.getUserAchievement(faithAchievementId)
        if (userAchievement == null) {
            // 创建成就
            mFaithAchievement = createAchievement(faithAchievementId)
            // 保存成就信息
            AchievementManager.saveUserAchievement(mFaithAchievement)
        } else {
            mFaithAchievement = userAchievement
        }
    }

    // 更新成就进度
    fun advance() {
        updater.update(mFaithAchievement)
    }

    fun shouldShowDialog(): Boolean {
        return updater.shouldShowDialog(mFaithAchievement)
    }

    /**
     * 判断成就是否已经达成
     * */
    fun isCompleted(): Boolean {
        // Cycle achievements never complete. A one-stage achievement completes after one arrival,
        // and a multi-stage one completes once its arrivals reach the stage count; for example, 3
        // arrivals against 3 stages is complete, but 2 is not.
        return when {
            AchievementManager.isCycleType(resourceData.achievementType) -> false
            // 只有一个阶段的成就，达成一次即完成
            resourceData.achievementStages.size == 1 && mFaithAchievement.arrivesList.size == 1 -> true
            mFaithAchievement.arrivesList.size < resourceData.achievementStages.size -> false
            else -> true
        }
    }
}
