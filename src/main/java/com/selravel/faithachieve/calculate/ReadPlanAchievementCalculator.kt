/*
 * Derives achievement_5 and achievement_6 from all open-app records. Dates of records whose
 * dayFlag is ACTIVE feed the first, and dates whose nightFlag is ACTIVE feed the second. Each
 * achievement is saved either with one stage at the seventh such date or, below seven, with the
 * number reached so far. With no records at all, execute returns before prepareData and neither
 * achievement is saved.
 */
package com.selravel.faithachieve.calculate

import com.selravel.bean.db.model.FaithAchievement
import com.selravel.bean.db.model.OpenAppRecord
import com.selravel.bean.repository.OpenAppRecordRepository
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.faithachieve.model.FaithAchievementStageBean
import com.minovex.adsdk.common.util.Logger
import java.util.Calendar

object ReadPlanAchievementCalculator : AchievementCalculator() {
    private var planData: List<OpenAppRecord> = listOf()
    private val TAG = "faith_achievement"

    private var firstGroupTitles: List<String> = listOf()
    private var secondGroupTitles: List<String> = listOf()

    override fun loadData() {
        planData = OpenAppRecordRepository.getAllOpenAppRecords()
    }

    override fun hasNoData(): Boolean {
        return planData.isEmpty()
    }

    /**
     * dayFlag and nightFlag are tested separately, so one record can count toward both achievements.
     */
    override fun prepareData() {
        // Both lists keep the order of getAllOpenAppRecords, and either may be empty even when planData is
        // not.
        firstGroupTitles =
            planData.filter { it.dayFlag == OpenAppRecord.ACTIVE }.map { it.date }
        secondGroupTitles =
            planData.filter { it.nightFlag == OpenAppRecord.ACTIVE }.map { it.date }
    }

    override fun calculateAndSave() {
        saveFirstPlanAchievement()
        saveSecondPlanAchievement()
    }

    private fun saveFirstPlanAchievement() {
        val bean = FaithAchievement()
        bean.id = "achievement_5"
        // Reaching seven gives the single stage (7, seventh date) with count 0, and fewer gives a
        // count equal to the number and no stages. Example: nine active records give (7, seventh
        // date) and count 0, and four give count 4.
        if (firstGroupTitles.size >= 7) {
            bean.count = 0
            bean.stages = listOf(FaithAchievementStageBean(7, firstGroupTitles[6]))
        } else {
            // An empty list still saves the achievement with count 0 and no stages.
            bean.count = firstGroupTitles.size
            bean.stages = emptyList()
        }
        bean.createTime = Calendar.getInstance().timeInMillis
        AchievementManager.saveUserAchievement(bean)
        Logger.log(
            FavouriteAchievementCalculator.tag,
            "calculate finish bean : $bean"
        )
    }

    private fun saveSecondPlanAchievement() {
        val bean = FaithAchievement()
        bean.id = "achievement_6"

        // Same rule as achievement_5, applied to records whose nightFlag is ACTIVE.
        if (secondGroupTitles.size >= 7) {
            bean.count = 0
            bean.stages = listOf(FaithAchievementStageBean(7, secondGroupTitles[6]))
        } else {
            bean.count = secondGroupTitles.size
            bean.stages = emptyList()
        }
        bean.createTime = Calendar.getInstance().timeInMillis
        AchievementManager.saveUserAchievement(bean)
        Logger.log(
            FavouriteAchievementCalculator.tag,
            "calculate finish bean : $bean"
        )
    }
}
