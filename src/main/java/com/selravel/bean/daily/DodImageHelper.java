/*
 * Warms Glide's download cache with the images for the devotion entries of the next seven days,
 * then reports to analytics how long the batch took. The static preloading flag, the date saved in
 * prefs and loadedCount are shared between the preload call and the request callbacks. loadedCount
 * is reset at each start and raised by each finished request.
 */
package com.selravel.bean.daily;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selravel.home.model.DodInfo;
import com.selravel.utils.DateUtils;
import com.selravel.utils.DisposableUtils;

import app.analytics.AnalyticsHelper;
import app.prefs.Prefs;
import app.study.stats.ImageUrlHelper;
import com.minovex.adsdk.common.util.Logger;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class DodImageHelper {
    /**
     * Set at the start of a pass and never cleared in this class, so later calls on the same day
     * in the same process return early.
     */
    private static boolean preloading;
    private static int loadedCount = 0;

    public static void preloadDodImages(final Context context) {
        Logger.info("DodImagePreloadManager", "preloadVodImage: ");
        if (DisposableUtils.isActivityDestroyed(context)) {
            Logger.info("DodImagePreloadManager", "preloadVodImage: activity is destory");
            return;
        }
        String lastPreloadDate = Prefs.getString("dod_preload_date", "");
        // A new day, or a process where the flag is still false, starts a new pass even when the
        // saved date is today.
        if (DateUtils.getTodayString().equals(lastPreloadDate) && preloading) {
            return;
        }
        preloading = true;
        loadedCount = 0;
        Prefs.putString("dod_preload_date", DateUtils.getTodayString());
        final Set<String> urls = new HashSet<>();
        // Covers days 1 through 7 after today, not today itself. The set drops duplicate URLs, so
        // urls.size() is the number of requests whose completion is counted.
        for (int i = 1; i <= 7; i++) {
            String date = DateUtils.getDayOffsetFromToday(i);
            // Each lookup reads and parses the asset on the calling thread when its entry is not
            // yet cached.
            DodInfo dodInfo = DodRepository.getInstance().getDod(context, date);
            if (dodInfo != null) {
                urls.add(DodRepository.getInstance().buildImageUrl(dodInfo.image));
            }
        }
        // Checked again after the lookups, before any Glide request uses the context.
        if (DisposableUtils.isActivityDestroyed(context)) {
            Logger.info("DodImagePreloadManager", "preloadVodImage: activity is destory");
            return;
        }
        final long startTime = System.currentTimeMillis();
        for (final String url : urls) {
            Logger.info("DodImagePreloadManager", "preloadVodImage: url " + url);
            // downloadOnly fetches the file into the cache without decoding it for a view. submit
            // starts the request with no view target.
            Glide
                    .with(context)
                    .downloadOnly()
                    .load(ImageUrlHelper.toGlideUrl(url))
                    .addListener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            Logger.info("DodImagePreloadManager", "onLoadFailed: imageUrl = " + url);
                            // Failures count as finished too, so the timing is reported once every
                            // request has ended. Returning false leaves Glide's default handling
                            // in place.
                            reportPreloadTime(urls.size(), startTime);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            Logger.info("DodImagePreloadManager", "day --- onResourceReady: " + resource.getName() + " ; imageUrl = " + url);
                            reportPreloadTime(urls.size(), startTime);
                            return false;
                        }
                    }).submit();
        }

    }

    private static void reportPreloadTime(int size, long startTime) {
        // The pre-increment means the completion that brings loadedCount up to size does the
        // report; with seven URLs that is the seventh callback. Only durations over 100 ms are
        // sent. An empty URL set never reports.
        if (size == ++loadedCount) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 100) {
                AnalyticsHelper.getInstance().trackNavEvent(String.valueOf(costTime));
            }
        }
    }
}
