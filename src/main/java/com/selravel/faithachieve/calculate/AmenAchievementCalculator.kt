/*
 * Derives three amen achievements from stored amen and challenge records and saves each through
 * AchievementManager. loadData fills the object's fields, and hasNoData stops an empty run.
 * prepareData takes the first date and groups adjacent dates that fall in the same week. The save
 * methods only read those fields, so they depend on execute's order. achievement_3 tracks weeks
 * with at least four amens, achievement_9 stores one date, and achievement_11 is written only when
 * a challenge record exists.
 */
package com.selravel.faithachieve.calculate

import android.text.TextUtils
import com.selravel.bean.db.model.FaithAchievement
import com.selravel.bean.repository.AmenInfoBiz
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.faithachieve.model.FaithAchievementStageBean
import com.minovex.adsdk.common.util.Logger
import java.util.Calendar

object AmenAchievementCalculator : AchievementCalculator() {
    private var groupedDates = listOf<List<String>>()
    private var firstQuizDate = ""
    private var latestDate = ""
    private val TAG = "faith_achievement"
    private var amenDates: List<String> = listOf()

    override fun loadData() {
        amenDates = AmenInfoBiz.getAnyAmenRecords().map { it.date }
        // Set on every run; empty when no challenge record exists.
        firstQuizDate = AmenInfoBiz.getLatestChallengeRecord()?.date ?: ""
    }

    override fun hasNoData(): Boolean {
        return amenDates.isEmpty()
    }

    override fun prepareData() {
        // Index 0 exists here because execute stops at hasNoData when the list is empty.
        latestDate = amenDates[0]
        groupedDates = WeekDateGrouper.groupConsecutiveDatesParsed(amenDates)
    }

    override fun calculateAndSave() {
        saveAmenCountAchievement()
        saveLatestDateAchievement()
        saveFirstQuizAchievement()
    }

    private fun saveAmenCountAchievement() {
        val threshold = 4
        // Reversing puts the last qualifying week first, so the loop numbers the last three in
        // stored order. Example: five qualifying weeks give keys 5, 4 and 3, each mapped to the
        // fourth date of that week. The reversal when stages are built orders them 3, 4, 5.
        val countThresholdList = groupedDates.filter { it.size >= threshold }.reversed()
        var maxIndex = countThresholdList.size
        // 倒序编号，最多记录三个阶段
        val countThresholdDate = mutableMapOf<Int, String>()
        for (list in countThresholdList) {
            if (countThresholdDate.size < 3) {
                countThresholdDate[maxIndex] = list[threshold - 1]
                maxIndex--
            }
        }
        // When weeks qualify, last() of the reversed list is the first qualifying week in stored
        // order. When none qualify, the count is the size of the last group. Example: group sizes
        // 2, 5, 6 give 5, and sizes 2, 3 give 3.
        val counts = if (countThresholdList.isEmpty()) {
            groupedDates.last().size
        } else {
            countThresholdList.last().size
        }
        val bean = FaithAchievement()
        bean.id = "achievement_3"
        bean.count = counts
        bean.createTime = Calendar.getInstance().timeInMillis
        bean.stages = countThresholdDate.map { FaithAchievementStageBean(it.key, it.value) }
            .reversed()
        AchievementManager.saveUserAchievement(bean)
        Logger.log(
            FavouriteAchievementCalculator.tag,
            "calculate finish bean : $bean"
        )
    }

    private fun saveFirstQuizAchievement() {
        if (TextUtils.isEmpty(firstQuizDate)) return
        val bean = FaithAchievement()
        bean.id = "achievement_11"
        bean.count = 1
        bean.createTime = Calendar.getInstance().timeInMillis
        bean.stages = listOf(FaithAchievementStageBean(1, firstQuizDate))
        AchievementManager.saveUserAchievement(bean)
        Logger.log(
            FavouriteAchievementCalculator.tag,
            "calculate finish bean : $bean"
        )
    }

    private fun saveLatestDateAchievement() {
        val bean = FaithAchievement()
        bean.id = "achievement_9"
        bean.count = 1
        bean.createTime = Calendar.getInstance().timeInMillis
        bean.stages = listOf(FaithAchievementStageBean(1, latestDate))
        AchievementManager.saveUserAchievement(bean)
        Logger.log(
            FavouriteAchievementCalculator.tag,
            "calculate finish bean : $bean"
        )
    }
}
