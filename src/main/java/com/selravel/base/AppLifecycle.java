package com.selravel.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.selravel.faithachieve.arrival.AchievementDialogManager;
import com.selravel.faithachieve.manager.AchievementManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.prefs.Prefs;
import app.study.stats.FaithAchievementRepo;
import kotlin.jvm.functions.Function2;

/**
 * Tells the registered callbacks when the app comes to the foreground (its first activity starts:
 * true) and goes to the background (its last activity stops: false), with that activity. App
 * registers it as its activity lifecycle callbacks. It also joins the faith achievements to each
 * screen: the reached-achievement check on resume and the dialog of a reached achievement.
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final AppLifecycle INSTANCE = new AppLifecycle();

    private final List<Function2<? super Boolean, ? super Activity, ?>> callbacks = new CopyOnWriteArrayList<>();
    private int startedCount;
    private Observer<String> achievementObserver;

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
        if (activity instanceof BaseActivity) {
            // The screen in front shows a reached achievement: one already waiting or one reached now.
            onActivityPaused(activity);
            achievementObserver = id -> AchievementDialogManager.showDialog(activity, id);
            AchievementManager.achievementIdLiveData.observeForever(achievementObserver);
            // Back from an image share (ShareImageDialog sets the flag): one more share counts.
            if (Prefs.getBoolean2("show_achievement_gospel_spreader", false)) {
                Prefs.putBoolean("show_achievement_gospel_spreader", false);
                FaithAchievementRepo.INSTANCE.saveShareCount(FaithAchievementRepo.INSTANCE.getConfig().getShareCount() + 1, true);
                AchievementManager.triggerAchievement(activity, "achievement_7");
            }
        }
        AchievementManager.maybeShowAchievementDialog(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (achievementObserver != null) {
            AchievementManager.achievementIdLiveData.removeObserver(achievementObserver);
            achievementObserver = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
