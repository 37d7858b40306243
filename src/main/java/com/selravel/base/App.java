package com.selravel.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selravel.base.init.AnalyticsInit;
import com.selravel.base.init.AppStartup;
import com.selravel.base.init.LuidManager;
import com.selravel.base.init.PushNotificationManager;
import com.selravel.base.init.RemoteConfigHelper;

import app.prefs.Prefs;
import app.purchase.PurchaseHelper;
import lib.common.user.stats.days.LaunchDayRecorder;

/**
 * The application. Holds the static context that the rest of the app reads, counts started
 * activities, and measures the time the app is in use (the current session and what the ended
 * sessions added up to).
 */
public class App extends Application {

    public static App instance;
    public static Context context;
    public static Context appContext;
    public static Context mContext;

    private static int activityCount;
    private static long sessionStartTime;
    private static long totalTime;
    private static long recordStartTime;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static LocalBroadcastManager getBroadcastManager() {
        return LocalBroadcastManager.getInstance(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        appContext = this;
        mContext = this;
        // Prefs reads App.instance while it initialises, so it comes after the fields above.
        Prefs.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activityCount++ == 0) sessionStartTime = System.currentTimeMillis();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activityCount == 1) refreshState();
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        registerActivityLifecycleCallbacks(AppLifecycle.getInstance());
        RemoteConfigHelper.initFirebase();
        RemoteConfigHelper.fetchRemoteConfig();
        AnalyticsInit.initAnalytics();
        LuidManager.initLuid(this);
        PushNotificationManager.initPushSdk(this);
        LaunchDayRecorder.recordLaunch();
        AppStartup.initApp(this);
    }

    public static int getActivityCount() {
        return activityCount;
    }

    /** Time of the running session, in milliseconds; 0 while no activity is started. */
    public static long getCurrentSessionTime() {
        return activityCount > 0 && sessionStartTime > 0 ? System.currentTimeMillis() - sessionStartTime : 0;
    }

    /** The time of the sessions that ended since the start, and of the running one. */
    public static long getTotalTime() {
        return totalTime + getCurrentSessionTime();
    }

    /** Closes the running session into the total and starts a new one if the app is in use. */
    public static void refreshState() {
        totalTime += getCurrentSessionTime();
        sessionStartTime = activityCount > 0 ? System.currentTimeMillis() : 0;
    }

    public static void setRecordStartTime(long time) {
        recordStartTime = time;
    }

    public static long getRecordStartTime() {
        return recordStartTime;
    }

    public static boolean isRecording() {
        return recordStartTime > 0;
    }

    /** The remove-ads subscription is valid. */
    public static boolean isPro() {
        return PurchaseHelper.hasValidSubscription();
    }

    /** The account was signed in elsewhere: the time measured so far is dropped. */
    public static void onSqueezedOut() {
        totalTime = 0;
        sessionStartTime = activityCount > 0 ? System.currentTimeMillis() : 0;
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int versionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }
}
