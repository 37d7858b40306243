/*
 * Computes three check-in achievements from the stored check-in dates, after making sure today has
 * a record. prepareData groups the same date list two ways: by unbroken runs of days for
 * achievement_1, and by adjacent dates in the same week for achievement_4. achievement_2 counts
 * all dates. State lives in the object's fields, so the save methods rely on loadData and
 * prepareData having run first, in execute's order.
 */
package com.selravel.faithachieve.calculate

import com.selravel.bean.db.model.FaithAchievement
import com.selravel.bean.repository.UserRecordRepository
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.faithachieve.model.AchievementConfig
import com.selravel.faithachieve.model.FaithAchievementStageBean
import com.selravel.utils.DateUtils
import com.minovex.adsdk.common.util.Logger
import java.util.Calendar

object CheckInAchievementCalculator : AchievementCalculator() {
    private val TAG = "FaithAchievementDataCalculateManager"
    private var weekDates: List<String> = listOf()
    private var groupedWeeks = listOf<List<String>>()
    private var groupedWeeksStrict = listOf<List<String>>()

    override fun loadData() {
        val today = DateUtils.getTodayString()
        // Writes a zero-valued record for today when none exists, before the dates are loaded.
        UserRecordRepository.getWeekDataByDate(today) ?: UserRecordRepository.saveVodTime(
            today, 0
        )
        weekDates =
            UserRecordRepository.getUserWeekDataListSortedByDate().map { it.date }.toList()
    }

    override fun hasNoData(): Boolean {
        return weekDates.isEmpty()
    }

    override fun prepareData() {
        // Two groupings of the same dates: the consecutive-day (isNextDay) one feeds achievement_1, and the
        // isSameWeek one feeds achievement_4.
        groupedWeeks = WeekDateGrouper.groupConsecutiveDates(weekDates)
        groupedWeeksStrict = WeekDateGrouper.groupConsecutiveDatesParsed(weekDates)
    }

    override fun calculateAndSave() {
        saveConsecutiveDaysAchievement()
        saveTotalCheckInAchievement()
        saveStreakAchievement()
    }

    private fun saveStreakAchievement() {
        val threshold = 3
        // Uses the same scheme as achievement_3 in the amen calculator, with a threshold of three.
        // The last three qualifying weeks are numbered down from the count of qualifying weeks,
        // and each is dated by its third check-in. When no week qualifies, count falls back to the
        // last group's size.
        val countThresholdList = groupedWeeksStrict.filter { it.size >= threshold }.reversed()
        // 倒序编号，最多记录三个阶段
        val countThresholdDate = mutableMapOf<Int, String>()
        var maxIndex = countThresholdList.size
        for (list in countThresholdList) {
            if (countThresholdDate.size < 3) {
                countThresholdDate[maxIndex] = list[threshold - 1]
                maxIndex--
            }
        }
        val counts = if (countThresholdList.isEmpty()) {
            groupedWeeksStrict.last().size
        } else {
            countThresholdList.last().size
        }

        val bean = FaithAchievement()
        bean.id = "achievement_4"
        bean.count = counts
        bean.createTime = Calendar.getInstance().timeInMillis
        bean.stages = countThresholdDate.map {
            FaithAchievementStageBean(it.key, it.value)
        }.reversed()
        AchievementManager.saveUserAchievement(bean)
        Logger.log(
            FavouriteAchievementCalculator.tag,
            "calculate finish bean : $bean"
        )    }

    private fun saveConsecutiveDaysAchievement() {
        // 每个阈值只记录第一次达到时的日期
        val countThresholdDate = mutableMapOf<Int, String>()
        // Runs shorter than the first streakThresholds entry are skipped. Each threshold keeps the
        // date of the threshold-th day in the first run long enough to reach it. Example:
        // thresholds 3 and 7 with runs of 4 and 8 days give 3 from the first run's third day and 7
        // from the second run's seventh day.
        for (week in groupedWeeks) {
            val config = AchievementConfig
            if (week.size < config.streakThresholds[0]) {
                continue
            }
            for (threshold in config.streakThresholds) {
                if (week.size >= threshold && !countThresholdDate.containsKey(threshold)) {
                    countThresholdDate[threshold] = week[threshold - 1]
                }
            }
        }
        // This is the final date of the last run, which is also the last date in weekDates.
        val firstDate = groupedWeeks.last().last()
        val today = DateUtils.getTodayString()
        // Example: a last group of 4 whose last date is the day before today gives 5. If
        // the date equals today but fails that check, the count is 4; otherwise it is 1.
        val maxAchievement = if (DateUtils.isNextDay(firstDate, today)) {
            groupedWeeks.last().size + 1
        } else {
            if (firstDate == today) {
                groupedWeeks.last().size
            } else 1
        }

        val bean = FaithAchievement()
        bean.id = "achievement_1"
        bean.count = maxAchievement
        bean.createTime = Calendar.getInstance().timeInMillis
        bean.stages = countThresholdDate.map {
            FaithAchievementStageBean(it.key, it.value)
        }
        AchievementManager.saveUserAchievement(bean)
        Logger.log(
            FavouriteAchievementCalculator.tag,
            "calculate finish bean : $bean"
        )    }

    private fun saveTotalCheckInAchievement() {
        // A total threshold k is reached once there are at least k dates and is dated by the k-th
        // date in list order, so entries must be at least 1. Example: thresholds 1, 7 and 30 with
        // 10 dates give (1, first date) and (7, seventh date).
        val countThresholdDate =
            AchievementConfig.totalThresholds.toList().mapNotNull { threshold ->
                if (threshold <= weekDates.size) {
                    threshold to weekDates[threshold - 1]
                } else {
                    null
                }
            }.toMap()


        val bean = FaithAchievement()
        bean.id = "achievement_2"
        bean.count = weekDates.size
        bean.createTime = Calendar.getInstance().timeInMillis
        bean.stages = countThresholdDate.map {
            FaithAchievementStageBean(it.key, it.value)
        }
        AchievementManager.saveUserAchievement(bean)
        Logger.log(
            FavouriteAchievementCalculator.tag,
            "calculate finish bean : $bean"
        )    }
}
