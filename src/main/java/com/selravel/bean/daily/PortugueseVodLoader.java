/*
 * Picks and loads the Portuguese daily vod entry for a date, then sets favourite and amen flags
 * and an optional bundled image on it. loadVodInfo takes the lookup record and derives a regional
 * day index. It turns both into a json file index and a cache key, and merges that file's map into
 * vodInfoCache when the key is absent. Daytime requests whose regional index falls inside
 * localImageResIds are routed through the sentinel index 100 to the replacement file. That file's
 * list is read once into replacementList and indexed by the regional index.
 */
package com.selravel.bean.daily;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minovex.library.base.GsonUtil;
import com.selravel.base.App;
import com.selravel.bean.dao.AmenInfoDbTable;
import com.selravel.bean.db.model.Favourite;
import com.selravel.home.model.VodInfo;

import java.util.ArrayList;
import java.util.HashMap;

import kjv.bible.tik.en.R;

class PortugueseVodLoader extends VodLoader {
    /**
     * Indexed by the regional day index in applyLocalImage; its length of seven also bounds which
     * regional indexes resolveIndex sends to the replacement file.
     */
    private final static int[] localImageResIds = new int[]{R.drawable.img_pt_20191230, R.drawable.img_pt_20191229, R.drawable.img_pt_20191231, 0, 0, 0, 0};
    /**
     * Array position is the index passed around as vodIndex, so reordering entries changes which
     * file every date maps to; findIndex translates a position through
     * DateSlotHelper.parseFileIndex.
     */
    private static final String[] jsonPaths = new String[]{
            "home/vod_pt_0.json",
            "home/vod_pt_2.json",
            "home/vod_pt_3.json",
            "home/vod_pt_4.json",
            "home/vod_pt_5.json",
            "home/vod_pt_1.json"
    };
    /**
     * Keyed by the strings buildCacheKey produces, and filled a whole file at a time, so one miss
     * loads every entry of that file.
     */
    private final HashMap<String, VodInfo> vodInfoCache = new HashMap<>();
    /**
     * Parsed once from the replacement asset on first need and reused afterwards; buildCacheKey
     * indexes it by the regional day index.
     */
    private ArrayList<VodInfo> replacementList = new ArrayList<>();

    @Override
    public String getJsonPath(int index) {
        // 100 is the sentinel resolveIndex returns for in-range daytime requests; every other
        // value must be a valid position in jsonPaths.
        if (index == 100) {
            return "home/vod_pt_replace.json";
        } else {
            return jsonPaths[index];
        }
    }

    @Override
    public int findIndex(int index) {
        return DateSlotHelper.parseFileIndex(jsonPaths, index);
    }

    @Override
    public VodInfo loadVodInfo(Context context, String date, boolean isNight) {
        // Find favorite and AMEN records for this date.
        VodLookup lookup = resolveLookup(date, isNight);
        Favourite favourite = lookup.getFavourite();
        AmenInfoDbTable amenInfoDbTable = lookup.getTable();
        String locateId = lookup.getLocateId();

        // Obtained from the inherited getInstallDayIndex; resolveIndex, buildCacheKey and
        // applyLocalImage all depend on it.
        int regionalVodIndex = getInstallDayIndex(date, isNight);
        int vodIndex = resolveIndex(date, isNight, regionalVodIndex, locateId);
        String key = buildCacheKey(vodIndex, date, regionalVodIndex, locateId);
        // On a miss the entire map for vodIndex is merged in, so later dates served by the same
        // file hit the cache.
        if (isMissingEntry(vodInfoCache, key)) {
            vodInfoCache.putAll(loadVodMap(context, vodIndex));
        }
        // The entry goes through a JSON round trip, and the flags and dates below are written on
        // the parsed result rather than on the map value; the result is null when the key is still
        // absent, hence the guard further down.
        VodInfo result = GsonUtil.fromJson(GsonUtil.toJson(vodInfoCache.get(key)), VodInfo.class);
        applyDates(result, date, isNight);
        // Runs after applyDates; night entries and out-of-range regional indexes are left
        // untouched.
        applyLocalImage(result, regionalVodIndex);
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
        // Worked example: a parsed year of 2025 with six paths gives |2025 - 2016| % 6 = 3 by day
        // and |2025 - 2016 - 1| % 6 = 2 at night.
        int magicComponent = DateSlotHelper.parseYear(date);
        int vodSize = jsonPaths.length;
        if (isNight) {
            return Math.abs(magicComponent - (2022 - vodSize) - 1) % vodSize;
        }
        return Math.abs(magicComponent - (2022 - vodSize)) % vodSize;
    }

    /**
     * Resolve which json index to use for a given date, considering both regionalVodIndex and locateId.
     */
    public int resolveIndex(String date, boolean isNight, int regionalVodIndex, String locateId) {
        // A locateId from the lookup record wins over every date rule, so a saved entry reopens
        // from the same file.
        if (!TextUtils.isEmpty(locateId)) {
            return DateSlotHelper.locateIdToIndex(jsonPaths, locateId);
        }
        // Night requests and regional indexes outside 0..6 use the year formula; for example
        // regional index 2 by day returns 100, while 7 falls back to computeDefaultIndex.
        if (isNight || regionalVodIndex < 0 || regionalVodIndex >= localImageResIds.length) {
            return computeDefaultIndex(date, isNight);
        }
        return 100;
    }

    public String buildCacheKey(int vodIndex, String date, int regionalVodIndex, String locateId) {
        // A locateId is already a full cache key, so it is used as is.
        if (!TextUtils.isEmpty(locateId)) {
            return locateId;
        }
        if (vodIndex == 100) {
            // Reuses the already parsed replacement list; an index past its end skips to the
            // generic key at the bottom.
            if (!replacementList.isEmpty() && regionalVodIndex < replacementList.size()) {
                VodInfo vod = replacementList.get(regionalVodIndex);
                return DateSlotHelper.getYearIndex(vod.realDate) + "_" + vod.date;
            }
            // First use: read and parse the replacement asset; if it is empty or too short, the
            // generic key below is used instead.
            String vodJson = GsonUtil.readAsset(App.appContext, "home/vod_pt_replace.json");
            if (!TextUtils.isEmpty(vodJson)) {
                replacementList = GsonUtil.parseJson(vodJson, new TypeToken<ArrayList<VodInfo>>() {
                }.getType());
                if (!replacementList.isEmpty() && regionalVodIndex < replacementList.size()) {
                    VodInfo vod = replacementList.get(regionalVodIndex);
                    return DateSlotHelper.getYearIndex(vod.realDate) + "_" + vod.date;
                }
            }
        }
        // Generic key is the translated file index, an underscore, then DateSlotHelper.getMonthDay
        // of the date.
        return findIndex(vodIndex) + "_" + DateSlotHelper.getMonthDay(date);
    }

    public void applyLocalImage(VodInfo vodInfo, int regionalVodIndex) {
        if (vodInfo == null) return;
        if (vodInfo.isNight) return;
        if (regionalVodIndex >= 0 && regionalVodIndex < localImageResIds.length) {
            vodInfo.localImageResId = localImageResIds[regionalVodIndex];
            vodInfo.useLocalImage = true;
        }
    }
}
