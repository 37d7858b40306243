/*
 * Builds locate-id strings of the form "<index>_<MMdd>" from 8-character dates and writes them
 * onto amen records and favourites in place. The two public entry points skip any entry whose date
 * or title is not 8 characters long, then send each flagged slot to one of three private builders.
 * The day builder checks the date against the install date, which is read once when the object is
 * first used. Each builder derives its index from the year's offset from 2018, using its own cycle
 * length.
 */
package com.selravel.bean.locate

import com.selravel.bean.dao.AmenInfoDbTable
import com.selravel.bean.daily.DateSlotHelper
import com.selravel.bean.db.model.Favourite
import com.selravel.utils.DateUtils

object LegacyLocateIdAssigner {

    private val TAG = javaClass.simpleName

    private val legacyDates = arrayOf(
        "20190215", "20190206", "20190110", "20190411",
        "20190419", "20180831", "20181012"
    )

    private val newUserDate = DateUtils.getInstallDateString()
    /**
     * This is six days after install, and it is compared with record dates as strings. The
     * first-week branch therefore covers dates up to and including that day.
     */
    private val newUserDateAfter7 = DateUtils.addDays(newUserDate, 6)

    // During the first week after install, days map onto a fixed list of dates.
    private fun buildVodDayLocateId(date: String): String =
        if (date <= newUserDateAfter7) {
            // The day count from the install date is used as the index into legacyDates. A legacy
            // date's year index comes from DateSlotHelper rather than from the modulo rule.
            val daysNew = DateUtils.daysBetweenStrings(newUserDate, date)
            if (daysNew >= 0 && daysNew <= legacyDates.size) {
                DateSlotHelper.getYearIndex(legacyDates[daysNew]).toString() + "_" + legacyDates[daysNew].substring(4)
            } else {
                // The index is the year offset from 2018 in a cycle of 4. Adding 4 before the
                // second modulo keeps the result in 0..3 for years before 2018. For example,
                // 20170301 gives -1 % 4 = -1, then +4 = 3, so the id is "3_0301", while 20230512
                // gives "1_0512".
                val modStart = (((date.substring(0, 4).toInt() - 2018) % 4) + 4) % 4
                "${modStart}_${date.substring(4)}"
            }
        } else {
            val modStart = (((date.substring(0, 4).toInt() - 2018) % 4) + 4) % 4
            "${modStart}_${date.substring(4)}"
        }

    private fun buildDodLocateId(date: String): String {
        // Dod ids cycle over 3 years instead of 4. For example, 20210304 gives 3 % 3 = 0, so the
        // id is "0_0304".
        val modStart = (((date.substring(0, 4).toInt() - 2018) % 3) + 3) % 3
        return "${modStart}_${date.substring(4)}"
    }

    private fun buildVodNightLocateId(date: String): String {
        // From 2022 on, night ids lag the day cycle by one year, so 2022 gives (3 % 4) = 3 and the
        // id is "3_MMdd". Earlier years are pinned to index 1.
        return if (date.substring(0, 4).toInt() >= 2022) {
            val modStart = (((date.substring(0, 4).toInt() - 1 - 2018) % 4) + 4) % 4
            "${modStart}_${date.substring(4)}"
        } else {
            "${1}_${date.substring(4)}"
        }
    }

    /**
     * Records are only mutated in memory and must be saved by the caller. Each of the three flags
     * is checked independently, so one record can get up to three ids.
     */
    fun assignLocateIds(resourceData: List<AmenInfoDbTable>) {
        for (v in resourceData) {
            if (v.date.length != 8) {
                continue
            }
            if (v.vodMorningAmen == 1) {
                v.vodDayLocateId = buildVodDayLocateId(v.date)
            }
            if (v.vodNightAmen == 1) {
                v.vodNightLocateId = buildVodNightLocateId(v.date)
            }
            if (v.dodAmen == 1) {
                v.dodLocateId = buildDodLocateId(v.date)
            }
        }
    }

    /**
     * The title is treated as the date. Only vod favourites and daytime dod favourites match a
     * branch. Any other type, or isNight value, leaves locateId unchanged.
     */
    fun assignFavouriteLocateIds(resourceData: List<Favourite>) {
        for (item in resourceData) {
            if (item.title.length != 8) {
                continue
            }
            when {
                item.type == "vod" && item.isNight == 1 -> {
                    item.locateId = buildVodNightLocateId(item.title)
                }
                item.type == "vod" && item.isNight == 0 -> {
                    item.locateId = buildVodDayLocateId(item.title)
                }
                item.type == "dod" && item.isNight == 0 -> {
                    item.locateId = buildDodLocateId(item.title)
                }
            }
        }
    }
}
