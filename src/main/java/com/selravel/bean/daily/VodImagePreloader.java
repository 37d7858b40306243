/*
 * Warms Glide's download cache with vod images for the next seven days, at most once per calendar
 * day within a process. preloadImages asks VodManager for each day's day and night vod info and
 * collects the resolved image URLs into a set to drop duplicates. It then submits one
 * download-only request per URL. Every callback, success or failure, goes through
 * reportPreloadTime, which counts completions in shared static state and reports the elapsed time
 * to analytics once all requests have finished.
 */
package com.selravel.bean.daily;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selravel.base.LanguageUtils;
import com.selravel.home.model.VodInfo;
import com.selravel.utils.DateUtils;
import com.selravel.utils.DisposableUtils;
import com.selravel.utils.LogUtils;

import app.analytics.AnalyticsHelper;
import com.minovex.adsdk.common.util.Logger;
import app.prefs.Prefs;
import app.study.stats.ImageUrlHelper;

import java.io.File;
import java.text.ParseException;
import java.util.HashSet;
import java.util.Set;

public class VodImagePreloader {
    /**
     * Set on the first run and never cleared, so together with the stored date it suppresses
     * repeat runs for the rest of that day in this process; a new process runs again.
     */
    private static boolean preloadStarted;
    /**
     * Shared by all listeners of one run and reset at its start; reportPreloadTime compares it
     * with the URL count.
     */
    private static int preloadCount;

    /**
     * Spanish and the target language group skip night images.
     */
    private static boolean isPreloadEnabled() {
        return !LanguageUtils.isSpanishOrTargetGroup();
    }


    public static void preloadImages(Context context) {
        Logger.e("VodImagePreloadManager", "preloadVodImage: ");
        if (DisposableUtils.isActivityDestroyed(context)) {
            Logger.e("VodImagePreloadManager", "preloadVodImage: activity is destory");
            return;
        }
        try {
            String preloadDate = Prefs.getString("vod_preload_date", "");
            String todayString = DateUtils.getTodayString();
            // Both conditions are needed: the date stops repeats today, and the flag lets a fresh
            // process run even though the date was already stored.
            if (todayString.equals(preloadDate) && preloadStarted) {
                return;
            }
            // Flags and the date are recorded before any work, so a run that later hits the
            // destroyed-activity check or a ParseException still counts for today.
            preloadStarted = true;
            preloadCount = 0;
            Prefs.putString("vod_preload_date", DateUtils.getTodayString());
            String installDate = DateUtils.getInstallDateString();
            Logger.e("VodImagePreloadManager", "preloadVodImage: installDate = " + installDate);
            Set<String> urls = new HashSet<>();
            // Offsets 1..7 cover the week after today; today itself is not preloaded.
            for (int i = 1; i <= 7; i++) {
                String day = DateUtils.getDayOffsetFromToday(i);
                Logger.e("VodImagePreloadManager", "preloadVodImage: offsetDay = " + day);
                // Days between the install date and the target day decide whether the day image is
                // fetched.
                int internalDay = DateUtils.daysBetweenStrings(installDate, day);
                Logger.e("VodImagePreloadManager", "preloadVodImage: internalDay = " + internalDay);
                // Threshold: 7 by default, 3 for Portuguese, 0 for Spanish or the target group;
                // e.g. with 3, an internalDay of 2 is skipped and 3 is fetched.
                int days = 7;
                if (LanguageUtils.isSpanishOrTargetGroup()) {
                    days = 0;
                } else if (LanguageUtils.isPortugueseEnabled()) {
                    days = 3;
                }
                if (internalDay > days - 1) {
                    VodInfo vodInfo = VodManager.getInstance().getVodInfo(context, day, false);
                    if (vodInfo != null) {
                        urls.add(VodManager.getInstance().resolveImageUrl(vodInfo.image));
                    }
                }

                // Night images ignore the install-day threshold and are fetched for all seven days
                // when enabled.
                if (isPreloadEnabled()) {
                    VodInfo vodInfoNight = VodManager.getInstance().getVodInfo(context, day, true);
                    if (vodInfoNight != null) {
                        urls.add(VodManager.getInstance().resolveImageUrl(vodInfoNight.image));
                    }
                }
            }

            // Checked again because the lookups above can take a while, and Glide.with must not
            // receive a destroyed activity.
            if (DisposableUtils.isActivityDestroyed(context)) {
                Logger.e("VodImagePreloadManager", "preloadVodImage: activity is destory");
                return;
            }
            // One start time is shared by every request, so the reported duration covers the whole
            // batch.
            long startTime = System.currentTimeMillis();
            // An empty set submits nothing, so no timing is reported.
            for (String url : urls) {
                Logger.e("VodImagePreloadManager", "preloadVodImage: url " + url);
                Glide.with(context).downloadOnly().load(ImageUrlHelper.toGlideUrl(url)).addListener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<File> target, boolean b) {
                        Logger.e("VodImagePreloadManager", "onLoadFailed: imageUrl = " + url);
                        // Failures count toward completion too; otherwise one bad URL would stop
                        // the report.
                        reportPreloadTime(urls.size(), startTime);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File file, Object o, Target<File> target, DataSource dataSource, boolean b) {
                        Logger.e("VodImagePreloadManager", "day --- onResourceReady: " + file.getName() + " ; imageUrl = " + url);
                        reportPreloadTime(urls.size(), startTime);
                        return false;
                    }
                }).submit();
            }

        } catch (ParseException e) {
            LogUtils.printException(e);
        }
    }

    /**
     * Called once per finished request; the parameter is the batch size, not a list.
     */
    private static void reportPreloadTime(int urls, long startTime) {
        preloadCount++;
        // Fires only on the completion that brings the count to the batch size, e.g. the third of
        // three.
        if (urls == preloadCount) {
            long preloadTime = System.currentTimeMillis() - startTime;
            // Batches finishing within 100 ms are not reported.
            if (preloadTime > 100) {
                AnalyticsHelper.getInstance().trackNavEvent(String.valueOf(preloadTime));
            }
        }
    }

}
