/*
 * Central access point for daily vod content and the user's state around it. getVodInfo and
 * loadVodInfoAsync fetch entries through the language-specific loader from VodLoaderFactory.
 * Favourites and amen counts go through FavouriteBiz and AmenInfoBiz, while the check-thought
 * lists and favourite ids are kept in Prefs as JSON strings. Those lists are loaded lazily into
 * instance fields and, when a migration is needed, rewritten to full year-month-day form. Image
 * paths are resolved against a host taken from a system property, and sharing opens a
 * ShareImageDialog.
 */
package com.selravel.bean.daily;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.minovex.library.base.CollectionUtils;
import com.minovex.library.base.GsonUtil;
import com.minovex.library.base.TextUtil;
import com.selravel.base.App;
import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bean.dao.AmenInfoDbTable;
import com.selravel.bean.repository.AmenInfoBiz;
import com.selravel.bean.repository.FavouriteBiz;
import com.selravel.detail.DetailHelper;
import com.selravel.eventbus.event.MeTabDotStateChangeEvent;
import com.selravel.home.model.ShareContentBean;
import com.selravel.home.model.VodInfo;
import com.selravel.utils.DateUtils;

import com.minovex.adsdk.common.util.Logger;
import app.sync.FavouriteTypeUtil;
import app.event.EventBusManager;
import app.prefs.Prefs;
import app.share.ShareImageDialog;
import app.study.stats.AppEnvironment;
import app.study.stats.ImageUrlHelper;
import core.app.image.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.HashSet;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class VodManager {
    /**
     * Process-wide sets shared by every caller; clearCachedDates empties three of them and leaves
     * checkedDates as is.
     */
    public static HashSet<String> favoriteDates = new HashSet<>();
    public static HashSet<String> checkedDates = new HashSet<>();
    public static HashSet<String> readDates = new HashSet<>();
    public static HashSet<String> completedDates = new HashSet<>();

    private static VodManager instance;
    private ArrayList<String> favoriteVodList = new ArrayList<>();
    private ArrayList<String> checkThoughtList = new ArrayList<>();
    private ArrayList<String> checkThoughtListNight = new ArrayList<>();

    public static void clearCachedDates() {
        favoriteDates.clear();
        readDates.clear();
        completedDates.clear();
    }

    /**
     * Lazily created singleton with a synchronized second check, so concurrent first calls create
     * only one instance.
     */
    public static VodManager getInstance() {
        if (instance == null) {
            synchronized (VodManager.class) {
                if (instance == null) {
                    instance = new VodManager();
                }
            }
        }
        return instance;
    }

    private ShareContentBean selectShareContent(VodInfo vodInfo, String source) {
        // Sources recognised by DetailHelper.isFromMe share with the "me_vod_scr" content; all
        // others use "vod_scr".
        return DetailHelper.isFromMe(source) ? vodInfo.getShareContentBean("me_vod_scr") : vodInfo.getShareContentBean("vod_scr");
    }

    private boolean isAbsoluteUrl(String image) {
        if (TextUtils.isEmpty(image)) {
            return false;
        }
        return Uri.parse(image).isAbsolute();
    }

    /**
     * Emits exactly one value, possibly null, then completes, using the application context rather
     * than any caller context.
     */
    private void emitVodInfo(String date, boolean isNight, Subscriber<? super VodInfo> subscriber) {
        subscriber.onNext(getVodInfo(App.appContext, date, isNight));
        subscriber.onCompleted();
    }

    /**
     * Load check thoughts from local dat to local array.
     */
    private void loadCheckThoughts() {
        try {
            // Reloads whenever the list is null or empty, so an empty stored list is parsed again
            // on every call.
            if (checkThoughtList == null || checkThoughtList.size() == 0) {
                checkThoughtList = GsonUtil.parseJson(Prefs.getString("checkThoughtList", "[]"),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                // A null parse result is replaced by an empty list so callers never receive null.
                if (checkThoughtList == null) {
                    checkThoughtList = new ArrayList<>();
                }
                adjustCheckThoughtYears();
            }
        } catch (Exception ex) {
            // Any exception, including from the year migration, is logged and leaves the list as
            // it was.
            Logger.d("load check thought from local error");
        }
    }

    /**
     * Load check thoughts from local dat to local night array.
     */
    private void loadCheckThoughtsNight() {
        try {
            // Same lazy rule as the day list, with its own preference key.
            if (checkThoughtListNight == null || checkThoughtListNight.size() == 0) {
                checkThoughtListNight = GsonUtil.parseJson(Prefs.getString("checkThoughtListNight", "[]"),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                if (checkThoughtListNight == null) {
                    checkThoughtListNight = new ArrayList<>();
                }
                adjustCheckThoughtNightYears();
            }
        } catch (Exception ex) {
            Logger.d("load check thought from local error");
        }
    }

    /**
     * Load favorite vod contents from local dat to local array.
     */
    private void loadFavoriteVods() {
        try {
            // Reloaded only while null or empty; the list is not written back here.
            if (favoriteVodList == null || favoriteVodList.size() == 0) {
                favoriteVodList = GsonUtil.parseJson(Prefs.getString("favoriteVodList", "[]"),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                if (favoriteVodList == null) {
                    favoriteVodList = new ArrayList<>();
                }
            }
        } catch (Exception ex) {
            Logger.d("load favorite from local error");
        }
    }

    /**
     * Adjust array data to match current year.
     */
    private void adjustCheckThoughtYears() {
        // Runs only when AppEnvironment asks for migration and there is data.
        if (!AppEnvironment.needsMigration() || CollectionUtils.isEmpty(checkThoughtList)) return;
        // Only the first entry is checked for format; a 4-character first entry marks the whole
        // list as month-day values without a year.
        if (checkThoughtList.get(0).length() != 4) return;
        // Today's string is read as a year in its first four characters followed by month and day.
        String todayWithoutYear = DateUtils.getTodayString().substring(4, 8);
        int todayYear = Integer.parseInt(DateUtils.getTodayString().substring(0, 4));
        ArrayList<String> resultList = new ArrayList<>();
        for (int i = 0; i < checkThoughtList.size(); i++) {
            // Entries not after today's month-day get this year, later ones last year; with today
            // 20250310, "0214" becomes "20250214" and "1225" becomes "20241225".
            if (checkThoughtList.get(i).compareTo(todayWithoutYear) <= 0) {
                resultList.add(todayYear + checkThoughtList.get(i));
            } else {
                resultList.add(todayYear - 1 + checkThoughtList.get(i));
            }
        }
        checkThoughtList = resultList;
        // Written back in the new form, so the next load sees 8-character entries and the length
        // check skips the migration.
        Prefs.putString("checkThoughtList", GsonUtil.toJson(resultList));
    }

    private void adjustCheckThoughtNightYears() {
        // Night migration applies only to 8-character entries whose first one starts with "2018".
        if (!AppEnvironment.needsMigration() || CollectionUtils.isEmpty(checkThoughtListNight)) return;
        if (checkThoughtListNight.get(0).length() != 8) return;
        if (!checkThoughtListNight.get(0).startsWith("2018")) return;
        String todayWithoutYear = DateUtils.getTodayString().substring(4, 8);
        int todayYear = Integer.parseInt(DateUtils.getTodayString().substring(0, 4));
        ArrayList<String> resultList = new ArrayList<>();
        for (int i = 0; i < checkThoughtListNight.size(); i++) {
            // The stored year is dropped and replaced by the same rule; with today 20250310,
            // "20181225" becomes "20241225".
            if (checkThoughtListNight.get(i).substring(4, 8).compareTo(todayWithoutYear) <= 0) {
                resultList.add(todayYear + checkThoughtListNight.get(i).substring(4, 8));
            } else {
                resultList.add(todayYear - 1 + checkThoughtListNight.get(i).substring(4, 8));
            }
        }
        checkThoughtListNight = resultList;
        // Persisted, so later loads no longer start with "2018" and are left alone.
        Prefs.putString("checkThoughtListNight", GsonUtil.toJson(resultList));
    }

    /**
     * Stores the date as the title, the night flag as the type and vodId as the locateId that
     * loaders later use to find the same entry.
     */
    public boolean favoriteVod(String date, boolean isNight, String vodId) {
        KjvFavoriteBean kjvFavoriteBean = new KjvFavoriteBean();
        kjvFavoriteBean.setTitle(date);
        kjvFavoriteBean.setType(FavouriteTypeUtil.getType(isNight));
        kjvFavoriteBean.setLocateId(vodId);
        Logger.e("VodManager", "favoriteVod: , date = " + date + ", isnight = " + isNight);
        FavouriteBiz.addFavourite(kjvFavoriteBean);

        // The Me tab dot event is posted only while the preference flag, defaulting to true, is
        // still set.
        if (Prefs.getBoolean2("key_is_show_me_table_dot", true)) {
            Prefs.putString("key_current_operation", "favourite");
            EventBusManager.post(new MeTabDotStateChangeEvent(MeTabDotStateChangeEvent.SOURCE.FAVORITE, true));
        }
        // Always true; failures inside FavouriteBiz are not reflected here.
        return true;
    }

    public ArrayList<String> getCheckThoughts() {
        loadCheckThoughts();
        return checkThoughtList;
    }

    public ArrayList<String> getFavoriteVods() {
        loadFavoriteVods();
        return favoriteVodList;
    }

    public String getReferenceDate() {
        // With no amen record the install date is the reference.
        AmenInfoDbTable amenInfoDaily = AmenInfoBiz.getLatestAmenRecord();
        if (amenInfoDaily == null) {
            return DateUtils.getInstallDateString();
        }
        String amenDate = amenInfoDaily.getDate();
        String installDate = DateUtils.getInstallDateString();
        // Plain string comparison, so it picks the earlier date only when both strings share one
        // fixed-width format.
        if (amenDate.compareTo(installDate) < 0) {
            return amenDate;
        } else {
            return installDate;
        }
    }

    public GlideUrl getGlideUrl(String imageUrl) {
        imageUrl = resolveImageUrl(imageUrl);
        return ImageUrlHelper.toGlideUrl(imageUrl);
    }

    /**
     * The image host is the system property "kjv.image.host" (ImageUrlBuilder's setting), by
     * default the local stand-in server.
     */
    private static String imageBaseUrl() {
        return System.getProperty(ImageUrlBuilder.HOST_PROPERTY, ImageUrlBuilder.DEFAULT_HOST) + "/bibleverse/";
    }

    public String resolveImageUrl(String imageUrl) {
        // An empty path yields only the base URL.
        if (TextUtil.isEmpty(imageUrl)) {
            return imageBaseUrl();
        }
        // Absolute URLs pass through untouched; relative ones are appended, e.g. "a.jpg" becomes
        // host + "/bibleverse/a.jpg".
        if (isAbsoluteUrl(imageUrl)) {
            return imageUrl;
        } else {
            return imageBaseUrl() + imageUrl;
        }
    }

    public ArrayList<String> getCheckThoughtsNight() {
        loadCheckThoughtsNight();
        return checkThoughtListNight;
    }

    public int getAmenTotal() {
        return AmenInfoBiz.getVodAmenCount();
    }

    /**
     * Synchronized on this singleton, so calls through here, including those from loadVodInfoAsync
     * on io threads and from the preloader, reach the loaders' HashMap caches one at a time.
     */
    public synchronized VodInfo getVodInfo(Context cxt, String date, boolean isNight) {
        return
                VodLoaderFactory.getLoader().loadVodInfo(cxt, date, isNight);
    }

    /**
     * Loads vod info on the io scheduler.
     *
     * @param date    vod date
     * @param isNight vod night flag
     * @return vod info
     */
    public Observable<VodInfo> loadVodInfoAsync(String date, boolean isNight) {
        // Nothing runs until subscription; with no observeOn, the result is delivered on the io
        // thread.
        return Observable.<VodInfo>create(sub -> emitVodInfo(date, isNight, sub))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Matched by date title and night type only, so the saved locateId plays no part.
     */
    public boolean isFavoriteVod(String date, boolean isNight) {
        KjvFavoriteBean kjvFavoriteBean = new KjvFavoriteBean();
        kjvFavoriteBean.setTitle(date);
        kjvFavoriteBean.setType(FavouriteTypeUtil.getType(isNight));
        return FavouriteBiz.isVodFavourite(kjvFavoriteBean);
    }

    /**
     * Sharing from a local image URI; shareVodView does the same from a view instead.
     */
    public void shareVod(Context context, VodInfo vodInfo, String source, Uri localImageUri) {
        ShareContentBean shareContentBean = selectShareContent(vodInfo, source);
        ShareImageDialog shareImageDialog = new ShareImageDialog(context, shareContentBean, localImageUri);
        shareImageDialog.show();
    }

    public void shareVodView(Context context, VodInfo vodInfo, String source, View shareContainer) {
        ShareContentBean shareContentBean = selectShareContent(vodInfo, source);
        ShareImageDialog shareImageDialog = new ShareImageDialog(context, shareContentBean, shareContainer);
        shareImageDialog.show();
    }

    /**
     * Deletion is matched by date and type; always returns true.
     */
    public boolean unFavoriteVod(String date, boolean isNight) {
        KjvFavoriteBean kjvFavoriteBean = new KjvFavoriteBean();
        kjvFavoriteBean.setTitle(date);
        kjvFavoriteBean.setType(FavouriteTypeUtil.getType(isNight));
        Logger.e("VodManager", "unFavoriteVod: , date = " + date + ", isnight = " + isNight);
        FavouriteBiz.deleteFavourite(kjvFavoriteBean);
        return true;
    }

    /**
     * Counts all amen records, unlike getAmenTotal, which asks AmenInfoBiz for the vod amen count.
     */
    public int getReadDays() {
        return AmenInfoBiz.getTotalAmenCount();
    }

}
