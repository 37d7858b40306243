/*
 * Base class for the verse-of-the-day loaders. It turns a JSON asset into a locateId-to-entry map,
 * finds the saved favourite and amen records for a date and edition, computes days since install
 * and stamps dates on a loaded entry. Subclasses supply asset paths and findIndex.
 * DefaultVodLoader.loadVodInfo calls resolveLookup, getInstallDayIndex, loadVodMap and applyDates
 * in that order.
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
import com.selravel.home.model.VodInfo;
import com.selravel.utils.DateUtils;

import com.minovex.adsdk.common.util.Logger;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("Duplicates")
abstract class VodLoader implements VodLoadStrategy<VodInfo> {

    /**
     * Build locateId → VodInfo map for one asset. Entries with a
     * {@code realDate} are keyed by the year index of that date, the others
     * by the number in the asset's file name.
     */
    public HashMap<String, VodInfo> loadVodMap(Context context, int fileIndex) {
        HashMap<String, VodInfo> resultMap = new HashMap<>();
        String jsonPath = getJsonPath(fileIndex);
        Logger.debug("VodDailyBase", "getDailyContent: path = " + jsonPath);
        String json = GsonUtil.readAsset(context, jsonPath);
        Type type = new TypeToken<ArrayList<VodInfo>>() {
        }.getType();
        List<VodInfo> allVodBeans = GsonUtil.parseJson(json, type);
        for (int i = 0; i < allVodBeans.size(); i++) {
            VodInfo vodBean = allVodBeans.get(i);
            String locateId;
            // realDate "20200301" with date "0301" gives "2_0301". Without a realDate, an entry
            // dated "0215" in the asset at position 1 ("vod_en_4.json") gives "4_0215".
            if (!TextUtils.isEmpty(vodBean.realDate)) {
                locateId = DateSlotHelper.getYearIndex(vodBean.realDate) + "_" + vodBean.date;
            } else {
                locateId = findIndex(fileIndex) + "_" + vodBean.date;
            }
            // The key is also stored on the entry, so copies returned later carry it.
            vodBean.locateId = locateId;
            resultMap.put(locateId, vodBean);
        }
        return resultMap;
    }

    /** Resolve Favourite + Amen entries and pick the locateId to use (favourite wins). */
    public VodLookup resolveLookup(String date, boolean isNight) {
        Favourite favourite;
        AmenInfoDbTable amenInfo;
        String locateId;

        favourite = FavouriteBiz.getVodFavouriteByTitle(date, isNight);
        // The amen type depends on the edition, and so does which locateId is read from the record
        // below.
        if (isNight) {
            amenInfo = AmenInfoBiz.getAmenByDateAndType(date, "vod_night_amen");
        } else {
            amenInfo = AmenInfoBiz.getAmenByDateAndType(date, "vod_morning_amen");
        }


        // A favourite's locateId wins. The amen record is consulted only when the favourite has
        // none, and its value may itself be empty.
        if (favourite != null && !TextUtil.isEmpty(favourite.getLocateId())) {
            locateId = favourite.getLocateId();
        } else {
            locateId = "";
        }

        if (TextUtil.isEmpty(locateId) && amenInfo != null) {
            if (isNight) {
                locateId = amenInfo.getVodNightLocateId();
            } else {
                locateId = amenInfo.getVodDayLocateId();
            }
        }

        return new VodLookup(favourite, amenInfo, locateId);
    }

    /** Day N install offset; only meaningful for day edition. -1 when night. */
    public int getInstallDayIndex(String date, boolean isNight) {
        // Starts at -1, which is returned for night editions and kept if parsing the dates fails.
        // Callers act on it only when it lies within 0..6.
        int distanceDay = -1;
        if (isNight) {
            return distanceDay;
        }
        try {
            distanceDay = DateUtils.daysBetweenStrings(
                    DateUtils.getInstallDateString(), date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return distanceDay;
    }

    public boolean isMissingEntry(HashMap<String, VodInfo> infoMap, String key) {
        // A null map, an empty map or a missing key all count as missing.
        return infoMap == null || infoMap.isEmpty() || infoMap.get(key) == null;
    }

    public void applyDates(VodInfo vodInfo, String date, boolean isNight) {
        if (vodInfo == null) {
            return;
        }
        // Entries without a date are returned as parsed, with isNight left unset.
        if (TextUtil.isEmpty(vodInfo.date)) {
            return;
        }
        // Both fullDate and date become the requested "yyyyMMdd" string.
        vodInfo.fullDate = date;
        vodInfo.date = date;
        vodInfo.isNight = isNight;
    }

    /** Number encoded in the file name of the asset at the given position. */
    public abstract int findIndex(int fileIndex);

    /**
     * An immutable result of resolveLookup: the favourite record, the amen record and the chosen
     * locateId, which is "" when neither record supplies one.
     */
    static class VodLookup {
        private Favourite favourite;
        private AmenInfoDbTable table;
        private String locateId;

        public VodLookup(Favourite favourite, AmenInfoDbTable table, String locateId) {
            this.favourite = favourite;
            this.table = table;
            this.locateId = locateId;
        }

        public AmenInfoDbTable getTable() {
            return table;
        }

        public Favourite getFavourite() {
            return favourite;
        }

        public String getLocateId() {
            return locateId;
        }
    }
}
