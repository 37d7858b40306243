/*
 * Builds the widget's RemoteViews and pushes them to every placed instance of the provider.
 * updateWidget reads the time-of-day flag and the app theme on the caller's thread, then loads the
 * day's VodInfo on a pool thread. On the main thread it binds the texts, theme, image and click
 * target. Text choice depends on an index stored in Prefs by randomizeTextIndex. The image arrives
 * asynchronously through Glide, which pushes a second update with the same RemoteViews once the
 * bitmap is ready or fails.
 */
package com.selravel.deskwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selravel.activity.SplashActivity;
import com.selravel.base.App;
import com.selravel.base.LanguageUtils;
import com.selravel.base.compat.PendingIntentFlags;
import com.selravel.bean.daily.VodManager;
import com.selravel.home.model.VodInfo;
import com.selravel.utils.DateUtils;
import com.selravel.utils.NetworkUtils;
import com.selravel.utils.ThreadPoolUtils;
import com.selravel.yuku.alkitab.base.util.MainThreadHandler;

import app.study.stats.NightModeHelper;
import app.prefs.Prefs;

import kjv.bible.tik.en.R;

import java.io.File;
import java.util.Random;

public class DailyVerseWidgetUpdater {

    /**
     * Both arrays hold two entries, matching randomizeTextIndex's nextInt(2) bound; an index
     * stored outside 0..1 would make bindTexts throw.
     */
    private static final int[] morningTextRes = new int[]{
            R.string.widget_1,
            R.string.widget_4
    };
    private static final int[] nightTextRes = new int[]{
            R.string.widget_2,
            R.string.widget_3
    };

    public static int getTextIndex() {
        return isNightMode() ? Prefs.getInt("key_day_night_str_res_index", 0) : Prefs.getInt("key_day_morning_str_res_index", 0);
    }

    /**
     * Korean and French always get the morning variant; for other languages the night variant is
     * used outside DateUtils' reminder window.
     */
    private static boolean isNightMode() {
        return !(LanguageUtils.isKorean() || LanguageUtils.isFrench()) && !DateUtils.isInReminderWindow();
    }

    private static void loadWidgetImage(Context context, VodInfo vodInfo, RemoteViews views) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(App.getInstance());
        if (appWidgetManager == null) {
            return;
        }
        // Both callbacks reuse the captured RemoteViews, which already carries texts, theme and
        // click intent, so the second updateAppWidget keeps them and only adds the image.
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable placeholder) {
                views.setImageViewResource(R.id.contentIv, R.drawable.img_20190215);
                ComponentName componentName = new ComponentName(context, NewDailyVerseAppWidgetProvider.class);
                try {
                    appWidgetManager.updateAppWidget(componentName, views);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                views.setImageViewBitmap(R.id.contentIv, resource);
                ComponentName componentName = new ComponentName(context, NewDailyVerseAppWidgetProvider.class);
                try {
                    appWidgetManager.updateAppWidget(componentName, views);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

        };
        // Image source order: bundled resource for local items, then the prefetched file, then the
        // remote URL when online, else the bundled fallback drawable. Every path applies the same
        // rounded-corner transform.
        int px8 = App.appContext.getResources().getDimensionPixelOffset(R.dimen.qb_px_8);
        if (vodInfo.isLoadLocalImage()) {
            Glide.with(context)
                    .asBitmap()
                    .transform(new RoundedCorners(px8))
                    .load(vodInfo.localImageResId)
                    .into(target);
        } else {
            String imgUrl = VodManager.getInstance().resolveImageUrl(vodInfo.image);
            File cachedImageFile = WidgetImageUtil.getCachedImageFile(context, vodInfo.image);
            if (cachedImageFile != null && cachedImageFile.exists()) {
                Glide.with(context)
                        .asBitmap()
                        .transform(new RoundedCorners(px8))
                        .load(cachedImageFile)
                        .into(target);
            }else {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Glide.with(context)
                            .asBitmap()
                            .transform(new RoundedCorners(px8))
                            .load(imgUrl)
                            .into(target);
                } else {
                    Glide.with(context)
                            .asBitmap()
                            .transform(new RoundedCorners(px8))
                            .load(R.drawable.img_20190215)
                            .into(target);
                }
            }

        }
    }

    /**
     * Reads the same Prefs key that randomizeTextIndex writes for the given period; the title and
     * icon follow the flag directly.
     */
    private static void bindTexts(Context context, RemoteViews views, boolean isNightMode) {
        int textIndex = isNightMode ? Prefs.getInt("key_day_night_str_res_index", 0) : Prefs.getInt("key_day_morning_str_res_index", 0);
        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        views.setTextViewText(net.aihelp.R.id.content, res.getString(isNightMode ? nightTextRes[textIndex] : morningTextRes[textIndex]));
        views.setTextViewText(net.aihelp.R.id.title, res.getString(isNightMode ? R.string.night_prayer : R.string.morning_prayer));
        views.setImageViewResource(R.id.timeIcon, isNightMode ? R.drawable.ic_night : R.drawable.ic_sun);
    }

    /**
     * Writes only the key of the current period, so the other period keeps its last choice until
     * randomizeTextIndex runs during that period.
     */
    public static void randomizeTextIndex() {
        Random random = new Random();
        int index = random.nextInt(2);
        String key = isNightMode() ? "key_day_night_str_res_index" : "key_day_morning_str_res_index";
        Prefs.putInt(key, index);
    }

    public static void updateWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(App.getInstance());
        if (appWidgetManager == null) {
            return;
        }
        // Two separate flags: enableNightMode is the app's dark theme and drives colours, while
        // isNightMode is the time-of-day variant that drives texts and which VodInfo is fetched.
        boolean enableNightMode = NightModeHelper.getInstance().isNightMode();
        boolean isNightMode = isNightMode();
        // getVodInfo runs off the main thread; RemoteViews building and updateAppWidget are posted
        // back to the main thread. A null VodInfo leaves the widget unchanged.
        ThreadPoolUtils.getThreadPool().submit(() -> {
            VodInfo vodInfo = VodManager.getInstance().getVodInfo(context, DateUtils.getTodayString(), isNightMode);
            MainThreadHandler.runOnMain(() -> {
                if (vodInfo == null) {
                    return;
                }
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_verse_app_weidget);
                bindTexts(context, views, isNightMode);
                applyTheme(views, enableNightMode);
                bindClickIntent(context, views, vodInfo);
                ComponentName componentName = new ComponentName(context, NewDailyVerseAppWidgetProvider.class);
                try {
                    appWidgetManager.updateAppWidget(componentName, views);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            });
        });
    }

    /**
     * Dark theme uses a translucent white text colour and image alpha 216 of 255; light theme uses
     * near-black text, fully opaque images and white button text.
     */
    public static void applyTheme(RemoteViews views, boolean isNightMode) {
        views.setInt(net.aihelp.R.id.content, "setTextColor", isNightMode ? Color.parseColor("#D9FFFFFF") : Color.parseColor("#010101"));
        views.setInt(net.aihelp.R.id.title, "setTextColor", isNightMode ? Color.parseColor("#D9FFFFFF") : Color.parseColor("#010101"));

        views.setInt(R.id.amenBtnTv, "setTextColor", Color.parseColor(!isNightMode ? "#FFFFFF" : "#D9FFFFFF"));

        views.setInt(R.id.contentIv, "setImageAlpha", isNightMode ? 216 : 255);
        views.setInt(R.id.timeIcon, "setImageAlpha", isNightMode ? 216 : 255);
        views.setInt(R.id.amenBtnIv, "setImageAlpha", !isNightMode ? 255 : 216);

        views.setInt(R.id.amenBtn, "setBackgroundResource", isNightMode ? R.drawable.bg_widget_btn_night : R.drawable.bg_widget_btn);
        views.setInt(R.id.root, "setBackgroundResource", isNightMode ? R.drawable.bg_widget_containter_night : R.drawable.bg_widget_containter);
    }

    /**
     * Starts the asynchronous image load before the click intent is set; the views object is
     * shared, so the later Glide update carries the click target too.
     */
    private static void bindClickIntent(Context context, RemoteViews views, VodInfo vodInfo) {
        loadWidgetImage(context, vodInfo, views);

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("from_where", "widget");
        androidx.core.app.TaskStackBuilder stackBuilder = androidx.core.app.TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(intent);
        // The fixed request code 100000 with FLAG_UPDATE_CURRENT makes repeated updates replace
        // one PendingIntent instead of creating new ones; the "from_where" extra tells the splash
        // screen where the launch came from.
        PendingIntent zeroWidgetPendingIntent = stackBuilder.getPendingIntent(100000, PendingIntentFlags.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        views.setOnClickPendingIntent(R.id.root, zeroWidgetPendingIntent);
    }
}
