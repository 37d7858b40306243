/*
 * Turns the stored share count into achievement_7 and skips the save entirely when the count is
 * zero.
 */
package com.selravel.faithachieve.calculate

import com.selravel.bean.db.model.FaithAchievement
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.faithachieve.model.AchievementConfig
import com.selravel.faithachieve.model.FaithAchievementStageBean
import com.selravel.utils.DateUtils
import app.study.stats.FaithAchievementRepo
import com.minovex.adsdk.common.util.Logger
import java.util.Calendar

object ShareCountAchievementCalculator : AchievementCalculator() {
    private var shareCount = 0
    private val TAG = "faith_achievement"

    override fun loadData() {
        shareCount = FaithAchievementRepo.getRecord().shareCount
    }

    override fun hasNoData(): Boolean {
        return shareCount == 0
    }

    override fun prepareData() {
        // Nothing to prepare
    }

    override fun calculateAndSave() {
        val today = DateUtils.getTodayString()

        // Only a count is read, not when each share happened, so every reached threshold is dated
        // today. Example: thresholds 1, 5 and 10 with a count of 6 give (1, today) and (5, today).
        val countThresholdDate = AchievementConfig.gospelThresholds.toList().mapNotNull { threshold ->
            if (threshold <= shareCount) {
                threshold to today
            } else {
                null
            }
        }.toMap()

        val bean = FaithAchievement()
        bean.id = "achievement_7"
        bean.count = shareCount
        bean.createTime = Calendar.getInstance().timeInMillis
        bean.stages = countThresholdDate.map { FaithAchievementStageBean(it.key, it.value) }
        AchievementManager.saveUserAchievement(bean)
        Logger.log(
            FavouriteAchievementCalculator.tag,
            "calculate finish bean : $bean"
        )    }
}
