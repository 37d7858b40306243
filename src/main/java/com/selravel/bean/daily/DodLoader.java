/*
 * Loads devotion-of-the-day entries from three yearly JSON assets. loadVodInfo takes a locateId
 * from the date's favourite or amen record and picks the asset from it or from the year. It builds
 * an "index_MMdd" key, fills the shared cache under a lock on a miss, and returns a Gson copy
 * stamped with the requested date and flags. isNight reaches only the favourite lookup; the amen
 * lookup and the asset choice ignore it.
 */
package com.selravel.bean.daily;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minovex.library.base.GsonUtil;
import com.minovex.library.base.TextUtil;
import com.selravel.bean.dao.AmenInfoDbTable;
import com.selravel.bean.db.model.Favourite;
import com.selravel.bean.repository.AmenInfoBiz;
import com.selravel.bean.repository.FavouriteBiz;
import com.selravel.home.model.DodInfo;

import com.minovex.adsdk.common.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("Duplicates")
class DodLoader implements VodLoadStrategy<DodInfo> {
    /**
     * The array position is the number that starts every locateId and cache key.
     */
    private static final String[] DOD_JSON_PATHS = {
            "home/dod_2018.json",
            "home/dod_2019.json",
            "home/dod_2020.json"
    };
    /**
     * Holds entries from every asset loaded so far, keyed by locateId. All reads and writes in
     * loadVodInfo lock on this map.
     */
    private final HashMap<String, DodInfo> dodInfoCache = new HashMap<>();

    @Override
    public String getJsonPath(int fileIndex) {
        return DOD_JSON_PATHS[fileIndex];
    }

    /**
     * Build locateId → DodInfo map for one yearly asset.
     * locateId = "{fileIndex}_{date}".
     */
    public HashMap<String, DodInfo> loadDailyMap(Context context, int fileIndex) {
        HashMap<String, DodInfo> resultMap = new HashMap<>();
        String json = GsonUtil.readAsset(context, getJsonPath(fileIndex));
        Type type = new TypeToken<ArrayList<DodInfo>>() {
        }.getType();
        List<DodInfo> allVodBeans = GsonUtil.parseJson(json, type);
        for (int index = 0; index < allVodBeans.size(); index++) {
            DodInfo vodBean = allVodBeans.get(index);
            // The assigned locateId is also the map key: fileIndex 1 with date "0215" gives
            // "1_0215". buildCacheKey hits only when an entry's date equals the MMdd part of the
            // requested date.
            vodBean.locateId = fileIndex + "_" + vodBean.date;
            resultMap.put(vodBean.locateId, vodBean);
        }
        return resultMap;
    }

    /** Loads the day edition entry for the given date. */
    public DodInfo loadDodInfo(Context context, String date) {
        // Always the day edition.
        return loadVodInfo(context, date, false);
    }

    @Override
    public DodInfo loadVodInfo(Context context, String date, boolean isNight) {
        Favourite favourite;
        AmenInfoDbTable amenInfo;
        String locateId;

        // The favourite lookup gets isNight, but the amen type is fixed.
        favourite = FavouriteBiz.getDodFavouriteByTitle(date, isNight);
        amenInfo = AmenInfoBiz.getAmenByDateAndType(date, "dod_amen");
        locateId = resolveLocateId(favourite, amenInfo);

        int vodListIndex = resolveIndex(date, isNight, locateId);
        String key = buildCacheKey(vodListIndex, date, locateId);

        Logger.debug("DodDataManager", "getDailyInfo key: " + key + ", locateId: " + locateId);

        DodInfo cached;
        // The check, the load and the read happen under one lock, so concurrent callers do not
        // load the same asset twice or read during putAll.
        synchronized (dodInfoCache) {
            if (!dodInfoCache.containsKey(key)) {
                dodInfoCache.putAll(loadDailyMap(context, vodListIndex));
            }
            cached = dodInfoCache.get(key);
        }

        // The JSON round trip gives a separate object, so the edits below leave the cached entry
        // unchanged.
        DodInfo dodInfo = GsonUtil.fromJson(GsonUtil.toJson(cached), DodInfo.class);

        if (dodInfo != null) {
            // The copy gets the full requested date, such as "20190215", in place of the date
            // stored in the asset.
            dodInfo.date = date;
            dodInfo.iLiked = favourite != null;
            dodInfo.isAmen = amenInfo != null;
        }

        return dodInfo;
    }

    public String resolveLocateId(Favourite favourite, AmenInfoDbTable amenInfo) {
        // A favourite's locateId wins over the amen record's. The result is "" when neither has
        // one.
        if (favourite != null && !TextUtil.isEmpty(favourite.getLocateId())) {
            return favourite.getLocateId();
        }

        if (amenInfo != null && !TextUtil.isEmpty(amenInfo.getDodLocateId())) {
            return amenInfo.getDodLocateId();
        }

        return "";
    }

    /** Picks the asset for a date by its year, rotating over the available assets. */
    public int computeDefaultIndex(String date, boolean isNight) {
        int year = DateSlotHelper.parseYear(date);
        int length = DOD_JSON_PATHS.length;
        // The double modulo keeps the result in 0..2 even for years before 2018: 2019 gives 1,
        // 2021 gives 0, and 2016 gives (-2 % 3 + 3) % 3 = 1.
        return ((year - 2018) % length + length) % length;
    }

    public int resolveIndex(String date, boolean isNight, String locateId) {
        if (!TextUtils.isEmpty(locateId)) {
            // The number before the first underscore is the asset position written by
            // loadDailyMap. A non-numeric prefix throws NumberFormatException.
            return Integer.parseInt(locateId.split("_")[0]);
        }
        return computeDefaultIndex(date, isNight);
    }

    public String buildCacheKey(int vodListIndex, String date, String locateId) {
        if (!TextUtils.isEmpty(locateId)) {
            return locateId;
        }
        // Index 1 with "20190215" gives "1_0215", the same form as loadDailyMap's keys.
        return vodListIndex + "_" + DateSlotHelper.getMonthDay(date);
    }
}
