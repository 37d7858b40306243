package com.selravel.faithachieve.calculate

import com.selravel.utils.DateUtils

/**
 * 统一的周日期分组工具类
 */
object WeekDateGrouper {

    /**
     * 将日期列表按周分组
     * @param weekDateList 日期字符串列表
     * @return 按周分组的日期列表
     */
    fun groupConsecutiveDates(weekDateList: List<String>): List<List<String>> {
        // Walks adjacent pairs only: a date that is the day after the one before it (isNextDay)
        // joins its group, any gap starts a new group. Example: d1, d2 on consecutive days and d3..d5
        // on consecutive days after a gap give [[d1, d2], [d3, d4, d5]].
        val dateListGroupByWeek = mutableListOf<MutableList<String>>()
        // The list must be non-empty; an empty list throws here.
        var itemList = mutableListOf(weekDateList[0])

        weekDateList.forEachIndexed { index, weekItem ->
            val nextIndex = index + 1
            // The last element has no successor, so the open group is flushed here.
            if (nextIndex >= weekDateList.size) {
                dateListGroupByWeek.add(itemList)
                return@forEachIndexed
            }
            val nextWeekItem = weekDateList[nextIndex]
            if (DateUtils.isNextDay(weekItem, nextWeekItem)) {
                itemList.add(weekDateList[nextIndex])
            } else {
                dateListGroupByWeek.add(itemList)
                itemList = mutableListOf(weekDateList[nextIndex])
            }
        }

        return dateListGroupByWeek
    }

    /**
     * 将日期列表按周分组（使用 isSameWeek 比较相邻日期）
     */
    fun groupConsecutiveDatesParsed(weekDateList: List<String>): List<List<String>> {
        // Same walk as above; only the comparison differs (isSameWeek).
        val dateListGroupByWeek = mutableListOf<MutableList<String>>()
        var itemList = mutableListOf(weekDateList[0])

        weekDateList.forEachIndexed { index, weekItem ->
            val nextIndex = index + 1
            if (nextIndex >= weekDateList.size) {
                dateListGroupByWeek.add(itemList)
                return@forEachIndexed
            }
            val nextWeekItem = weekDateList[nextIndex]
            if (DateUtils.isSameWeek(weekItem, nextWeekItem)) {
                itemList.add(weekDateList[nextIndex])
            } else {
                dateListGroupByWeek.add(itemList)
                itemList = mutableListOf(weekDateList[nextIndex])
            }
        }

        return dateListGroupByWeek
    }

}
