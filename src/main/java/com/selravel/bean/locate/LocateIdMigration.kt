/*
 * Rewrites the locate ids of all favourites and located amen records on a background thread, once
 * per install unless forced. The assigner is chosen by language: Portuguese uses
 * LocateIdAssignerV2, Spanish uses ZeroLocateIdAssigner, and all others use
 * LegacyLocateIdAssigner. Favourites are assigned and saved first, then amen records.
 */
package com.selravel.bean.locate

import app.prefs.Prefs
import com.selravel.utils.ThreadPoolUtils
import com.selravel.base.LanguageUtils
import com.selravel.bean.repository.AmenInfoBiz
import com.selravel.bean.repository.FavouriteBiz

object LocateIdMigration {

    private val TAG = javaClass.simpleName

    fun runMigration(force: Boolean = false) {
        // The work is queued on the shared thread pool, so the call returns before any data is
        // read or saved.
        ThreadPoolUtils.getThreadPool().execute {
            migrateDailyData(force)
        }
    }

    private fun migrateDailyData(force: Boolean) {
        // The "transfer_daily_data" flag is written only after both saves complete. If a step
        // throws before then, the next call runs the whole migration again.
        if (!Prefs.getBoolean2("transfer_daily_data", false) || force) {
            val favouriteData = FavouriteBiz.getAllFavourites()
            when {
                // The Portuguese check comes first, so it wins if both language checks would be
                // true.
                LanguageUtils.isPortugueseEnabled() -> LocateIdAssignerV2.assignFavouriteLocateIds(favouriteData)
                LanguageUtils.isSpanish() -> ZeroLocateIdAssigner.assignFavouriteLocateIds(favouriteData)
                else -> LegacyLocateIdAssigner.assignFavouriteLocateIds(favouriteData)
            }
            FavouriteBiz.saveFavourites(favouriteData)

            val resourceData = AmenInfoBiz.getLocatedAmenRecords()
            when {
                LanguageUtils.isPortugueseEnabled() -> LocateIdAssignerV2.assignLocateIds(resourceData)
                LanguageUtils.isSpanish() -> ZeroLocateIdAssigner.assignLocateIds(resourceData)
                else -> LegacyLocateIdAssigner.assignLocateIds(resourceData)
            }
            AmenInfoBiz.saveAmenRecords(resourceData)

            Prefs.putBoolean("transfer_daily_data", true)
        }
    }
}
