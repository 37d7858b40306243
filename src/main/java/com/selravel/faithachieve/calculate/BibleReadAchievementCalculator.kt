/*
 * Builds achievement_10 from bible-reading record dates. Each date is cut to its first eight
 * characters, and adjacent dates in the same week are grouped. The last three groups in stored
 * order become stages, each dated by the group's first day, and count is always 0.
 */
package com.selravel.faithachieve.calculate

import com.selravel.bean.db.model.FaithAchievement
import com.selravel.bean.repository.ReadProgressBiz
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.faithachieve.model.FaithAchievementStageBean
import java.util.Calendar

object BibleReadAchievementCalculator : AchievementCalculator() {
    private var groupedBibleDates = listOf<List<String>>()
    private val TAG = "faith_achievement"
    private var bibleReadDates: List<String> = listOf()

    override fun loadData() {
        bibleReadDates = ReadProgressBiz.getReadRecordsOrderedByDateStr().map {
            // substring(0, 8) throws if an updateDateStr is shorter than eight characters.
            it.updateDateStr.substring(0, 8)
        }.toList()
    }

    override fun hasNoData(): Boolean {
        return bibleReadDates.isEmpty()
    }

    override fun prepareData() {
        groupedBibleDates = WeekDateGrouper.groupConsecutiveDatesParsed(bibleReadDates).reversed()
    }

    override fun calculateAndSave() {
        // 从第一组开始倒序编号，取每组第一个日期，最多记录三个阶段
        var countStartIndex = groupedBibleDates.size
        val countThresholdDate = mutableMapOf<Int, String>()
        // Example: four groups g1 to g4, reversed, give keys 4, 3 and 2, holding the first dates
        // of g4, g3 and g2. The reversal below orders the stages 2, 3, 4.
        for (list in groupedBibleDates) {
            if (countThresholdDate.size < 3) {
                countThresholdDate[countStartIndex] = list[0]
                countStartIndex--
            }
        }

        val bean = FaithAchievement()
        bean.id = "achievement_10"
        bean.count = 0
        bean.createTime = Calendar.getInstance().timeInMillis
        bean.stages = countThresholdDate.map {
            FaithAchievementStageBean(it.key, it.value)
        }.reversed()
        AchievementManager.saveUserAchievement(bean)
    }
}
