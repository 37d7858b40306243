/*
 * Generates the LUID asynchronously. Once a non-empty value arrives, it stores the value in a
 * static field and passes it to Crashlytics as the user id, to the push SDK and to the analytics
 * SDK. Until that callback runs, getLuid returns the field's initial empty value.
 */
package com.selravel.base.init;

import android.app.Application;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.drarania.analyze.AnalyticsProperties;
import com.drarania.analyze.UuidProvider;
import com.drarania.luid.LUIDGenerator;
import com.minovex.library.base.AppUtils;

import com.minovex.adsdk.common.util.Logger;
import app.push.ReminderStatus;

public class LuidManager {
    private static String luid = "";

    /**
     * Package-private setter that returns its argument.
     */
    static String setLuid(String luid) {
        LuidManager.luid = luid;
        return luid;
    }

    public static String getLuid() {
        return luid;
    }

    public static void initLuid(Application application) {
        // The generator receives the package name, the version code and name, and the UUID that
        // UuidProvider gives for the application context.
        new LUIDGenerator.Builder().setContext(application)
                .setDebug(false)
                .setPackageName(AppUtils.getPackageName())
                .setVersionCode(AppUtils.getVersionCode())
                .setVersionName(AppUtils.getVersionName())
                .setUuid(UuidProvider.getInstance().getUuid(application.getApplicationContext()))
                .build()
                .asynGenerator(new LUIDGenerator.ICallback() {
                    @Override
                    public void onLUIDGenerated(String luid) {
                        Logger.info("LUIDManager", "onLUIDGenerated: " + luid);
                        // TextUtils.isEmpty covers both null and empty results. These are logged
                        // and dropped, so an earlier value is kept instead of being overwritten.
                        if (TextUtils.isEmpty(luid)) {
                            Logger.warn("LUID", "luid is null");
                            return;
                        }
                        setLuid(luid);
                        // The three consumers read the static field after setLuid, so all of them
                        // get the same value.
                        FirebaseCrashlytics.getInstance().setUserId(LuidManager.luid);
                        ReminderStatus.setLuid(LuidManager.luid);
                        AnalyticsProperties.setLuid(LuidManager.luid);
                    }
                });
    }
}
