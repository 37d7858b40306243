/*
 * A process-wide facade for devotion-of-the-day entries. It loads them through one DodLoader,
 * either directly or as an RxJava Observable on the IO scheduler, builds image URLs and Glide
 * models, opens share dialogs and manages favourites. Two lists of date strings, favourites and
 * checked devotions, are read from prefs JSON while they are empty. When the environment asks for
 * it, they are migrated once from "MMdd" to "yyyyMMdd" and then kept in memory. Removing a
 * favourite writes the list to prefs and deletes from the favourite store; adding goes only to the
 * store.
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
import com.selravel.utils.DateUtils;
import com.selravel.base.App;
import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bean.repository.FavouriteBiz;
import com.selravel.detail.DetailHelper;
import com.selravel.eventbus.event.MeTabDotStateChangeEvent;
import com.selravel.home.model.DodInfo;
import com.selravel.home.model.ShareContentBean;
import com.selravel.utils.LogUtils;

import app.prefs.Prefs;
import app.share.ShareImageDialog;
import app.study.stats.AppEnvironment;
import app.study.stats.ImageUrlHelper;
import app.event.EventBusManager;
import core.app.image.ImageUrlBuilder;
import app.event.EventBusManager;
import com.minovex.adsdk.common.util.Logger;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DodRepository {
    private static DodRepository instance;
    private final DodLoader dodLoader = new DodLoader();
    /**
     * Date strings as stored under "favoriteDodList". While the list is empty, loadFavouriteDods
     * reads prefs again on each call.
     */
    private ArrayList<String> favouriteDods = new ArrayList<>();
    /**
     * Date strings as stored under "checkDevotionList". It reloads from prefs while empty, in the
     * same way as favouriteDods.
     */
    private ArrayList<String> checkDevotions = new ArrayList<>();

    private DodRepository() {
    }

    /**
     * Created lazily with double-checked locking, so one instance and its loader cache serve the
     * whole process.
     */
    public static DodRepository getInstance() {
        if (instance == null) {
            synchronized (DodRepository.class) {
                if (instance == null) {
                    instance = new DodRepository();
                }
            }
        }
        return instance;
    }

    private ShareContentBean getShareContent(DodInfo dodInfo, String from) {
        // Callers from the Me screen get the "me_dod_scr" share content; everyone else gets
        // "dod_scr".
        if (DetailHelper.isFromMe(from)) {
            return dodInfo.getShareContentBean("me_dod_scr");
        }

        return dodInfo.getShareContentBean("dod_scr");
    }


    private boolean isAbsoluteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        return uri.isAbsolute();
    }

    private boolean isInvalidDate(String date) {
        // Only the length is checked here, not whether the characters are digits.
        return TextUtil.isEmpty(date) || date.length() != 8;
    }

    private void emitDod(String date, Subscriber<? super DodInfo> subscriber) {
        // Runs on the subscriber's IO thread. An invalid date emits null, followed by completion.
        DodInfo dod = getDod(App.context, date);
        Logger.info("DodManager", "getDod succ onnext ");
        subscriber.onNext(dod);
        subscriber.onCompleted();
    }

    private void loadCheckDevotions() {
        try {
            // If parsing throws, the field keeps its previous value and the error is only logged.
            if (CollectionUtils.isEmpty(checkDevotions)) {
                checkDevotions = GsonUtil.parseJson(Prefs.getString("checkDevotionList", "[]"), new TypeToken<ArrayList<String>>() {
                }.getType());
                // A null parse result becomes an empty list, so getCheckDevotions never returns
                // null.
                if (checkDevotions == null) {
                    checkDevotions = new ArrayList<>();
                }
                adjustCheckDevotionYears();
            }
        } catch (Exception e) {
            Logger.log("load check devotion from local error");
        }
    }

    private void loadFavouriteDods() {
        try {
            if (CollectionUtils.isEmpty(favouriteDods)) {
                favouriteDods = GsonUtil.parseJson(Prefs.getString("favoriteDodList", "[]"),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                if (favouriteDods == null) {
                    favouriteDods = new ArrayList<>();
                }
                adjustFavouriteDodYears();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /** Converts legacy "MMdd" entries into "yyyyMMdd" relative to today. */
    private void adjustCheckDevotionYears() {
        if (AppEnvironment.needsLegacyMigration()) {
            if (CollectionUtils.isEmpty(checkDevotions)) {
                return;
            }
            // The first element's length alone decides whether the whole list is treated as legacy
            // "MMdd".
            if (checkDevotions.get(0).length() == 4) {
                String monthAndDay = DateUtils.getTodayString().substring(4, 8);
                int year = Integer.parseInt(DateUtils.getTodayString().substring(0, 4));
                ArrayList<String> adjustedList = new ArrayList<>();
                for (int i = 0; i < checkDevotions.size(); i++) {
                    // Four-digit "MMdd" strings compare in calendar order. With today "20230315",
                    // "0301" becomes "20230301" and "1225" becomes "20221225". Saving the result
                    // makes later loads skip migration, because entries then have eight
                    // characters.
                    if (checkDevotions.get(i).compareTo(monthAndDay) <= 0) {
                        adjustedList.add(year + checkDevotions.get(i));
                    } else {
                        adjustedList.add((year - 1) + checkDevotions.get(i));
                    }
                }
                checkDevotions = adjustedList;
                Prefs.putString("checkDevotionList", GsonUtil.toJson(adjustedList));
            }
        }

    }

    /** Converts legacy "MMdd" entries into "yyyyMMdd" relative to today. */
    private void adjustFavouriteDodYears() {
        if (AppEnvironment.needsLegacyMigration()) {
            if (CollectionUtils.isEmpty(favouriteDods)) {
                return;
            }
            // Uses the same rule as the checked list: the first element's length decides, and days
            // after today's month-day go to last year.
            if (favouriteDods.get(0).length() == 4) {
                String monthAndDay = DateUtils.getTodayString().substring(4, 8);
                int year = Integer.parseInt(DateUtils.getTodayString().substring(0, 4));
                ArrayList<String> adjustedList = new ArrayList<>();
                for (int i = 0; i < favouriteDods.size(); i++) {
                    if (favouriteDods.get(i).compareTo(monthAndDay) <= 0) {
                        adjustedList.add(year + favouriteDods.get(i));
                    } else {
                        adjustedList.add((year - 1) + favouriteDods.get(i));
                    }
                }
                favouriteDods = adjustedList;
                Prefs.putString("favoriteDodList", GsonUtil.toJson(adjustedList));
            }
        }
    }

    public boolean addFavourite(String title, String locateId) {
        // Loads and migrates the cached list, but the new title is not added to it.
        loadFavouriteDods();
        try {
            KjvFavoriteBean kjvFavoriteBean = new KjvFavoriteBean();
            kjvFavoriteBean.setTitle(title);
            kjvFavoriteBean.setType("DOD");
            kjvFavoriteBean.setLocateId(locateId);
            FavouriteBiz.addFavourite(kjvFavoriteBean);
            // Defaults to true. Only while it is set is the operation recorded and the Me tab dot
            // event posted.
            boolean isShowMeDot = Prefs.getBoolean2("key_is_show_me_table_dot", true);
            if (isShowMeDot) {
                Prefs.putString("key_current_operation", "favourite");
                EventBusManager.post(new MeTabDotStateChangeEvent(MeTabDotStateChangeEvent.SOURCE.FAVORITE, true));
            }
            return true;
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        }
    }

    public ArrayList<String> getCheckDevotions() {
        loadCheckDevotions();
        // Returns the cached list itself, so callers' changes affect what later calls see.
        return checkDevotions;
    }

    /**
     * @param date "20181231"
     * @return dod info, or null for an invalid date
     */
    public DodInfo getDod(Context context, String date) {
        Logger.log("getDod date = " + date);
        // Returns null for a date that is null, empty or not eight characters long.
        if (isInvalidDate(date)) {
            Logger.log("getDod : date is error . date = " + date);
            return null;
        }
        return dodLoader.loadDodInfo(context, date);
    }

    public Observable<DodInfo> observeDod(final String date) {
        // Nothing runs until subscription, and each subscription loads the entry again on an IO
        // thread.
        return Observable.<DodInfo>create(subscriber -> emitDod(date, subscriber)).subscribeOn(Schedulers.io());
    }

    public ArrayList<String> getFavouriteDods() {
        loadFavouriteDods();
        return favouriteDods;
    }

    public GlideUrl getImageModel(String imageUrl) {
        return ImageUrlHelper.toGlideUrl(buildImageUrl(imageUrl));
    }

    /**
     * The image host is the system property "kjv.image.host" (ImageUrlBuilder's setting), by
     * default the local stand-in server.
     */
    private static String imageBaseUrl() {
        // The host comes from a system property, with the default taken from ImageUrlBuilder,
        // followed by "/bibleverse/".
        return System.getProperty(ImageUrlBuilder.HOST_PROPERTY, ImageUrlBuilder.DEFAULT_HOST) + "/bibleverse/";
    }

    public String buildImageUrl(String imageUrl) {
        // An empty name gives only the base URL. An absolute URL is returned unchanged. A relative
        // name such as "a.jpg" becomes base + "dod/figure/a.jpg".
        if (TextUtil.isEmpty(imageUrl)) {
            return imageBaseUrl();
        }
        if (isAbsoluteUrl(imageUrl)) {
            return imageUrl;
        } else {
            return imageBaseUrl() + "dod/figure/" + imageUrl;
        }
    }

    public boolean isFavouriteDod(String title) {
        try {
            KjvFavoriteBean kjvFavoriteBean = new KjvFavoriteBean();
            kjvFavoriteBean.setTitle(title);
            kjvFavoriteBean.setType("DOD");
            // Matches by title and the "DOD" type only; any store error returns false.
            return FavouriteBiz.isDodFavourite(kjvFavoriteBean);
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        }
    }

    public void shareImage(Context context, DodInfo dodInfo, String from, Uri imageUri) {
        ShareContentBean shareContent = getShareContent(dodInfo, from);
        // Shares a ready image Uri; shareImageView below renders a View instead.
        new ShareImageDialog(context, shareContent, imageUri).show();
    }

    public void shareImageView(Context context, DodInfo dodInfo, String from, View vodContainer) {
        ShareContentBean shareContent = getShareContent(dodInfo, from);
        new ShareImageDialog(context, shareContent, vodContainer).show();
    }

    public boolean removeFavouriteDod(String title) {
        loadFavouriteDods();
        try {
            // Removes only the first matching title. The prefs list is written before the store
            // delete, so an exception from the delete returns false with the prefs change already
            // made.
            favouriteDods.remove(title);
            Prefs.putString("favoriteDodList", GsonUtil.toJson(favouriteDods));
            KjvFavoriteBean kjvFavoriteBean = new KjvFavoriteBean();
            kjvFavoriteBean.setTitle(title);
            kjvFavoriteBean.setType("DOD");
            FavouriteBiz.deleteFavourite(kjvFavoriteBean);
            return true;
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        }
    }
}
