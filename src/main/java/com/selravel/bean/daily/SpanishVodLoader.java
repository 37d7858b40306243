/*
 * Loads the Spanish daily vod entry for a date from one of four json files and marks whether it is
 * favourited or amened. loadVodInfo takes the lookup record's locateId if present, otherwise
 * computes a file index from the date's year and the night flag. It then builds a cache key,
 * merges that file's map into vodInfoCache on a miss, and returns the entry after a JSON round
 * trip with its dates and flags applied.
 */
package com.selravel.bean.daily;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.library.base.GsonUtil;
import com.selravel.bean.dao.AmenInfoDbTable;
import com.selravel.bean.db.model.Favourite;
import com.selravel.home.model.VodInfo;

import java.util.HashMap;

class SpanishVodLoader extends VodLoader {
    /**
     * Array position is the vodIndex; findIndex maps it through DateSlotHelper.parseFileIndex, so
     * reordering changes the date-to-file mapping.
     */
    private static final String[] jsonPaths = new String[]{
            "home/vod_es_0.json",
            "home/vod_es_2.json",
            "home/vod_es_3.json",
            "home/vod_es_1.json"
    };
    private final HashMap<String, VodInfo> vodInfoCache = new HashMap<>();

    @Override
    public String getJsonPath(int index) {
        return jsonPaths[index];
    }

    @Override
    public int findIndex(int index) {
        return DateSlotHelper.parseFileIndex(jsonPaths, index);
    }

    @Override
    public VodInfo loadVodInfo(Context context, String date, boolean isNight) {
        VodLookup lookup = resolveLookup(date, isNight);
        Favourite favourite = lookup.getFavourite();
        AmenInfoDbTable amenInfoDbTable = lookup.getTable();
        String locateId = lookup.getLocateId();
        // A locateId from a saved favourite or amen record selects the file directly; otherwise
        // the year rule applies.
        int vodIndex = resolveIndex(date, isNight, locateId);
        String key = buildCacheKey(vodIndex, date, locateId);
        if (isMissingEntry(vodInfoCache, key)) {
            vodInfoCache.putAll(loadVodMap(context, vodIndex));
        }
        // The flags are set on the parsed result of a JSON round trip, not on the cached map
        // value; null when the key is still missing.
        VodInfo result = GsonUtil.fromJson(GsonUtil.toJson(vodInfoCache.get(key)), VodInfo.class);
        applyDates(result, date, isNight);
        if (result != null) {
            result.iLiked = favourite != null;
            result.isAmen = amenInfoDbTable != null;
        }
        return result;
    }

    /**
     * Resolve which json index to use for a given date.
     */
    public int computeDefaultIndex(String date, boolean isNight) {
        // Worked example: a parsed year of 2025 with four paths gives |2025 - 2018| % 4 = 3 by
        // day.
        int magicComponent = DateSlotHelper.parseYear(date);
        int vodSize = jsonPaths.length;
        if (isNight) {
            // Night shifts back by one, e.g. |2025 - 2018 - 1| % 4 = 2 for the same year.
            return Math.abs(magicComponent - (2022 - vodSize) - 1) % vodSize;
        }
        return Math.abs(magicComponent - (2022 - vodSize)) % vodSize;
    }

    /**
     * Resolve which json index to use for a given date, considering locateId.
     */
    public int resolveIndex(String date, boolean isNight, String locateId) {
        if (!TextUtils.isEmpty(locateId)) {
            // DateSlotHelper.locateIdToIndex maps the saved id back to a position in jsonPaths.
            return DateSlotHelper.locateIdToIndex(jsonPaths, locateId);
        }
        return computeDefaultIndex(date, isNight);
    }

    private String buildCacheKey(int vodIndex, String date, String locateId) {
        if (!TextUtils.isEmpty(locateId)) {
            return locateId;
        }
        // Generic key is the translated file index, an underscore, then DateSlotHelper.getMonthDay
        // of the date.
        return findIndex(vodIndex) + "_" + DateSlotHelper.getMonthDay(date);
    }
}
