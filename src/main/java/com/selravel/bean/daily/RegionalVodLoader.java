/*
 * Loads the daily vod entry for French, Korean and Indonesian users, choosing the json file by
 * language at each call. loadVodInfo resolves an index from the lookup record's locateId or from
 * the night flag, builds a cache key, and merges the chosen file's map into vodInfoCache on a
 * miss. The entry then goes through a JSON round trip, gets its dates applied, and receives the
 * favourite and amen flags. French and Korean each use one file and index 0; Indonesian picks
 * between two files.
 */
package com.selravel.bean.daily;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.library.base.GsonUtil;
import com.selravel.base.LanguageUtils;
import com.selravel.bean.dao.AmenInfoDbTable;
import com.selravel.bean.db.model.Favourite;
import com.selravel.home.model.VodInfo;

import java.util.HashMap;

class RegionalVodLoader extends VodLoader {
    /**
     * Only consulted for Indonesian; position 1 is the night file selected by computeDefaultIndex.
     */
    private static final String[] jsonPaths = new String[]{
            "home/vod_in_0.json",
            "home/vod_in_1.json"
    };
    /**
     * Keyed by locateId or by the "index_01day" strings from buildCacheKey.
     */
    HashMap<String, VodInfo> vodInfoCache = new HashMap<>();

    @Override
    public String getJsonPath(int index) {
        // Per-language json branches
        if (LanguageUtils.isFrench()) {
            // French and Korean ignore the index and always read their single file.
            return "home/vod_fr_0.json";
        }
        if (LanguageUtils.isKorean()) {
            return "home/vod_ko_0.json";
        }
        if (LanguageUtils.isIndonesian()) {
            return jsonPaths[index];
        }
        // Any other language gets no path, so loading depends on how the inherited loadVodMap
        // handles null.
        return null;
    }

    @Override
    public int findIndex(int index) {
        // Single-file languages always report file index 0 for cache keys.
        if (LanguageUtils.isFrench()) {
            return 0;
        }
        if (LanguageUtils.isKorean()) {
            return 0;
        }
        if (LanguageUtils.isIndonesian()) {
            return DateSlotHelper.parseFileIndex(jsonPaths, index);
        }
        // Other languages also report 0, matching the null path above.
        return 0;
    }

    @Override
    public VodInfo loadVodInfo(Context context, String date, boolean isNight) {
        VodLookup lookup = resolveLookup(date, isNight);
        Favourite favourite = lookup.getFavourite();
        AmenInfoDbTable amenInfoDbTable = lookup.getTable();
        String locateId = lookup.getLocateId();
        // The index comes from the locateId prefix when there is one, otherwise from the language
        // and night flag.
        int index = resolveIndex(date, isNight, locateId);
        String key = buildCacheKey(index, date, locateId);
        if (isMissingEntry(vodInfoCache, key)) {
            vodInfoCache.putAll(loadVodMap(context, index));
        }
        // Round trip through JSON; the flags are written on the parsed result, which is null on a
        // cache miss the file could not fill.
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
        // Only Indonesian has a separate night file; every other case, day or night, uses index 0.
        if (isNight && LanguageUtils.isIndonesian()) {
            return 1;
        }
        return 0;
    }

    /**
     * Resolve which json index to use for a given date, considering locateId.
     */
    public int resolveIndex(String date, boolean isNight, String locateId) {
        if (!TextUtils.isEmpty(locateId)) {
            // The part before the first underscore is the file index, e.g. "1_0105" gives 1; a
            // non-numeric prefix throws NumberFormatException.
            return Integer.parseInt(locateId.split("_")[0]);
        }
        return computeDefaultIndex(date, isNight);
    }

    private String buildCacheKey(int index, String date, String locateId) {
        if (!TextUtils.isEmpty(locateId)) {
            return locateId;
        }
        // Example: file index 0 and a getDayOfDate result of "15" give the key "0_0115".
        return findIndex(index) + "_01" + DateSlotHelper.getDayOfDate(date);
    }
}
