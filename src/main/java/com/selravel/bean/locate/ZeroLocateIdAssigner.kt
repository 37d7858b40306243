/*
 * Gives every valid record and favourite the same style of id: month "01" plus the date's day, for
 * example "20200917" becomes "0_0117". Entries whose date or title is not 8 characters long are
 * skipped.
 */
package com.selravel.bean.locate

import com.selravel.bean.dao.AmenInfoDbTable
import com.selravel.bean.db.model.Favourite

object ZeroLocateIdAssigner {

    private val TAG = javaClass.simpleName

    private fun buildFallbackLocateId(date: String): String =
        "0_01${date.substring(6)}"

    fun assignLocateIds(resourceData: List<AmenInfoDbTable>) {
        for (v in resourceData) {
            if (v.date.length != 8) {
                continue
            }
            // Unlike the other assigners, no amen flag is checked. Only vodDayLocateId is written,
            // and the night and dod ids stay unchanged.
            v.vodDayLocateId = buildFallbackLocateId(v.date)
        }
    }

    fun assignFavouriteLocateIds(resourceData: List<Favourite>) {
        for (item in resourceData) {
            if (item.title.length != 8) {
                continue
            }
            // Favourite type and isNight are ignored here, so every valid favourite gets an id.
            item.locateId = buildFallbackLocateId(item.title)
        }
    }
}
