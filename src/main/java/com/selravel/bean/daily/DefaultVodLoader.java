/*
 * Loads the day and night verse entries from six bundled JSON assets, plus one replacement asset
 * used for the first week after install. loadVodInfo takes a locateId from a favourite or amen
 * record, picks an asset index and builds a cache key. The index is the saved locateId, the
 * sentinel 100 or a year rotation. When the key is missing it merges the whole asset into
 * vodInfoCache. It then returns a Gson copy of the entry with dates, local image and like/amen
 * flags applied. replacementList is parsed lazily and kept for later calls.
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

@SuppressWarnings("Duplicates")
class DefaultVodLoader extends VodLoader {

    /**
     * The array position is the fileIndex passed between methods. The number inside each name is
     * what findIndex returns and what keys use: position 1, "vod_en_4.json", gives 4.
     */
    private static final String[] VOD_JSON_PATHS = {
            "home/vod_en_0.json",
            "home/vod_en_4.json",
            "home/vod_en_5.json",
            "home/vod_en_1.json",
            "home/vod_en_2.json",
            "home/vod_en_3.json"
    };

    /**
     * Indexed by days since install, so day 0 gets the first image. The array's length of 7 also
     * bounds the days for which resolveIndex chooses the replacement asset.
     */
    private static final int[] LOCAL_IMAGE_RES_IDS = new int[]{
            R.drawable.img_20190215,
            R.drawable.img_20190206,
            R.drawable.img_20190110,
            R.drawable.img_20190411,
            R.drawable.img_20190419,
            R.drawable.img_20180831,
            R.drawable.img_20181012
    };

    /**
     * Holds entries from every asset loaded so far, keyed by locateId. Nothing is ever removed.
     */
    private final HashMap<String, VodInfo> vodInfoCache = new HashMap<>();
    private ArrayList<VodInfo> replacementList = new ArrayList<>();

    @Override
    public String getJsonPath(int fileIndex) {
        // 100 is a sentinel for the replacement asset, not a position in VOD_JSON_PATHS. Any other
        // value outside 0..5 throws ArrayIndexOutOfBoundsException.
        if (fileIndex == 100) {
            return "home/vod_en_replace.json";
        }
        return VOD_JSON_PATHS[fileIndex];
    }

    @Override
    public int findIndex(int fileIndex) {
        return DateSlotHelper.parseFileIndex(VOD_JSON_PATHS, fileIndex);
    }

    @Override
    public VodInfo loadVodInfo(Context context, String date, boolean isNight) {
        VodLookup vodLookup = resolveLookup(date, isNight);
        Favourite favourite = vodLookup.getFavourite();
        AmenInfoDbTable amenInfo = vodLookup.getTable();
        String locateId = vodLookup.getLocateId();
        // Night editions get -1, so they never use the replacement asset or a local image.
        int distanceDay = getInstallDayIndex(date, isNight);

        int vodListIndex = resolveIndex(date, isNight, distanceDay, locateId);
        String key = buildCacheKey(vodListIndex, date, distanceDay, locateId);

        // The whole asset is merged on a miss. An entry still absent after that is handled by the
        // null checks below.
        if (isMissingEntry(vodInfoCache, key)) {
            vodInfoCache.putAll(loadVodMap(context, vodListIndex));
        }

        // The JSON round trip gives a separate object, so the date and flag edits below leave the
        // cached entry unchanged.
        VodInfo vodInfo = GsonUtil.fromJson(GsonUtil.toJson(vodInfoCache.get(key)), VodInfo.class);
        applyDates(vodInfo, date, isNight);

        applyLocalImage(vodInfo, distanceDay);

        if (vodInfo != null) {
            vodInfo.iLiked = favourite != null;
            vodInfo.isAmen = amenInfo != null;
        }

        return vodInfo;
    }

    /** Day-edition default index from the reference date (night rotates one slot back). */
    public int computeDefaultIndex(String date, boolean isNight) {
        int year = DateSlotHelper.parseYear(date);
        int total = VOD_JSON_PATHS.length;
        // With six assets, start is 2016. For 2019, day gives 3 ("vod_en_1.json") and night gives
        // 2 ("vod_en_5.json"). For the fallback year 2018, day gives 2 and night gives 1.
        int start = 2022 - total;
        if (isNight) {
            return Math.abs(year - start - 1) % total;
        }
        return Math.abs(year - start) % total;
    }

    public int resolveIndex(String date, boolean isNight, int distanceDay, String locateId) {
        // A saved locateId wins. Next, day editions 0..6 days after install use the replacement
        // asset. Everything else uses the year rotation.
        if (!TextUtils.isEmpty(locateId)) {
            return DateSlotHelper.locateIdToIndex(VOD_JSON_PATHS, locateId);
        }

        if (!isNight && distanceDay >= 0 && distanceDay < LOCAL_IMAGE_RES_IDS.length) {
            return 100;
        }

        return computeDefaultIndex(date, isNight);
    }

    public String buildCacheKey(int vodListIndex, String date, int distanceDay, String locateId) {
        if (!TextUtils.isEmpty(locateId)) {
            // A saved locateId is already in the key format used by loadVodMap.
            return locateId;
        }

        if (vodListIndex == 100) {
            // The cached list is reused when it covers distanceDay. The key is the year index of
            // realDate plus the entry's date, matching how loadVodMap keys entries that have a
            // realDate.
            if (!replacementList.isEmpty() && distanceDay < replacementList.size()) {
                VodInfo vodInfo = replacementList.get(distanceDay);
                return DateSlotHelper.getYearIndex(vodInfo.realDate) + "_" + vodInfo.date;
            }

            // When the parsed list is still too short, control falls to the last line. There
            // findIndex(100) gets 0 because the position is past the end, giving a key such as
            // "0_0215".
            String json = GsonUtil.readAsset(App.context, "home/vod_en_replace.json");
            if (!TextUtils.isEmpty(json)) {
                replacementList = GsonUtil.parseJson(json, new TypeToken<ArrayList<VodInfo>>() {
                }.getType());
                if (!replacementList.isEmpty() && distanceDay < replacementList.size()) {
                    VodInfo vodInfo = replacementList.get(distanceDay);
                    return DateSlotHelper.getYearIndex(vodInfo.realDate) + "_" + vodInfo.date;
                }
            }
        }

        // Index 3 maps through "vod_en_1.json" to 1, so the date "20190215" gives "1_0215".
        return findIndex(vodListIndex) + "_" + DateSlotHelper.getMonthDay(date);
    }

    public void applyLocalImage(VodInfo vodInfo, int distanceDay) {
        if (vodInfo == null) {
            return;
        }
        // Night entries keep their own image. Day entries get a bundled drawable only for install
        // days 0..6.
        if (vodInfo.isNight) {
            return;
        }
        if (distanceDay >= 0 && distanceDay < LOCAL_IMAGE_RES_IDS.length) {
            vodInfo.localImageResId = LOCAL_IMAGE_RES_IDS[distanceDay];
            vodInfo.useLocalImage = true;
        }
    }
}
