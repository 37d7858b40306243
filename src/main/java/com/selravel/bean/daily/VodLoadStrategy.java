package com.selravel.bean.daily;

import android.content.Context;

/**
 * Loads daily entries (VOD / DOD) from JSON assets.
 *
 * @param <T> concrete DayContent type (VodInfo / DodInfo)
 */
interface VodLoadStrategy<T extends DayContent> {

    /** Raw JSON asset path for a given file index within this source. */
    String getJsonPath(int fileIndex);

    /** Load the entry for the given date + isNight. May return null. */
    T loadVodInfo(Context context, String date, boolean isNight);
}
