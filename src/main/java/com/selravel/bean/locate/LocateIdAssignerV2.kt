/*
 * Builds vod locate ids of the form "<index>_<MMdd>" on a 2-year cycle and writes them onto amen
 * records and favourites in place. Entries whose date or title is not 8 characters long are
 * skipped. During the first week after install, day ids still come from a fixed date list. Dod ids
 * are never set here. Dates before 2022 get fixed fallbacks instead of a cycle index.
 */
package com.selravel.bean.locate

import com.selravel.bean.dao.AmenInfoDbTable
import com.selravel.bean.daily.DateSlotHelper
import com.selravel.bean.db.model.Favourite
import com.selravel.utils.DateUtils

object LocateIdAssignerV2 {

    private val TAG = javaClass.simpleName

    /**
     * This is the length of the year cycle that all computed indexes are reduced into, giving
     * values 0 or 1.
     */
    private val cycleLength = 2
    private val legacyDates = arrayOf(
        "20191230", "20191229", "20191231",
        "20191226", "20191020", "20191121", "20191113"
    )

    private val newUserDate = DateUtils.getInstallDateString()
    private val newUserDateAfter7 = DateUtils.addDays(newUserDate, 6)

    // During the first week after install, days map onto a fixed list of dates.
    private fun buildVodDayLocateId(date: String): String =
        if (date <= newUserDateAfter7) {
            val daysNew = DateUtils.daysBetweenStrings(newUserDate, date)
            if (daysNew >= 0 && daysNew <= legacyDates.size) {
                DateSlotHelper.getYearIndex(legacyDates[daysNew]).toString() + "_" + legacyDates[daysNew].substring(4)
            } else {
                val year = date.substring(0, 4).toInt()
                // Years from 2022 cycle by offset from 2018, so 2022 gives 0 and 2023 gives 1.
                // Earlier years always use index 1.
                val modStart = if (year >= 2022) (((year - 2018) % cycleLength) + cycleLength) % cycleLength else 1
                "${modStart}_${date.substring(4)}"
            }
        } else {
            val year = date.substring(0, 4).toInt()
            val modStart = if (year >= 2022) (((year - 2018) % cycleLength) + cycleLength) % cycleLength else 1
            "${modStart}_${date.substring(4)}"
        }

    private fun buildVodNightLocateId(date: String): String {
        // From 2022, night ids lag one year, so 2022 gives 3 % 2 = 1 and 2023 gives 0. Earlier
        // years use month "01" with only the day kept, so 20211215 becomes "0_0115".
        return if (date.substring(0, 4).toInt() >= 2022) {
            val modStart = (((date.substring(0, 4).toInt() - 1 - 2018) % cycleLength) + cycleLength) % cycleLength
            "${modStart}_${date.substring(4)}"
        } else {
            "0_01${date.substring(6)}"
        }
    }

    /**
     * Only the vod day and night ids are assigned. Any existing dodLocateId on the record is left
     * as it was.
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
        }
    }

    fun assignFavouriteLocateIds(resourceData: List<Favourite>) {
        for (item in resourceData) {
            // Non-vod favourites are left untouched. Any isNight value other than 1 takes the day
            // builder.
            if (item.type == "vod" && item.title.length == 8) {
                item.locateId = if (item.isNight == 1) {
                    buildVodNightLocateId(item.title)
                } else {
                    buildVodDayLocateId(item.title)
                }
            }
        }
    }
}
