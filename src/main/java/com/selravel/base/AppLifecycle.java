package com.selravel.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selravel.faithachieve.manager.AchievementManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function2;

/**
 * Tells the registered callbacks when the app comes to the foreground (its first activity starts:
 * true) and goes to the background (its last activity stops: false), with that activity. App
 * registers it as its activity lifecycle callbacks.
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final AppLifecycle INSTANCE = new AppLifecycle();

    private final List<Function2<? super Boolean, ? super Activity, ?>> callbacks = new CopyOnWriteArrayList<>();
    private int startedCount;

    public static AppLifecycle getInstance() {
        return INSTANCE;
    }

    public void registerCallback(Function2<? super Boolean, ? super Activity, ?> callback) {
        callbacks.add(callback);
    }

    private void notifyCallbacks(boolean foreground, Activity activity) {
        for (Function2<? super Boolean, ? super Activity, ?> callback : callbacks) {
            callback.invoke(foreground, activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) notifyCallbacks(true, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) notifyCallbacks(false, activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AchievementManager.maybeShowAchievementDialog(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
