/*
 * A process-wide singleton that holds the SDK config and gathers the ad config, price and UAC
 * data. fetchAdConfigMulti reads all three from local sources on an io thread and passes them
 * together to a callback. The update methods fetch each one remotely unless ads are disabled.
 * setConfig must be called before fetching, updating or getApplication, because they read config
 * without a null check. registerActivityListener dispatches an app-enter-front task on the first
 * created activity that is not in the disabled list.
 */
package com.minovex.adsdk.core.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import com.minovex.adsdk.common.AdSdk;
import com.minovex.adsdk.common.TaskManager;
import com.minovex.adsdk.common.util.Logger;
import com.minovex.adsdk.core.config.local.LocalConfigLoader;
import com.minovex.adsdk.core.config.local.LocalPriceLoader;
import com.minovex.adsdk.core.config.local.LocalUacLoader;
import com.minovex.adsdk.core.config.remote.BaseRemoteConfig;
import com.minovex.adsdk.core.config.result.AdConfigResult;

import app.ads.SdkConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdConfigManager {
    private final String tag = "AdConfigManager";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static AdConfigManager instance;

    /**
     * Shared by every registered listener, so the enter-front task is dispatched at most once per
     * process.
     */
    private volatile boolean appEnteredFront;
    private SdkConfig config;
    /**
     * Null until addDisableUpdateActivity is first called; a null list lets every activity
     * through.
     */
    private List<Class<? extends Activity>> disabledActivities;

    private final LocalConfigLoader localConfigLoader;
    private final LocalPriceLoader localPriceLoader;
    private final LocalUacLoader localUacLoader;
    private volatile boolean ready;

    private AdConfigManager() {
        localConfigLoader = new LocalConfigLoader();
        localPriceLoader = new LocalPriceLoader();
        localUacLoader = new LocalUacLoader();
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    private boolean isUpdateAllowed(Class<? extends Activity> clazz) {
        if (clazz != null && disabledActivities != null) {
            return !disabledActivities.contains(clazz);
        }
        return true;
    }

    /**
     * The three loads run in turn; an exception from any of them skips the emit, and RxJava routes
     * it to the error handler, so a partial result is never delivered.
     */
    private void loadLocalConfig(ObservableEmitter<AdConfigResult> emitter) throws Exception {
        AdConfigResult result;
        String adConfigStr = localConfigLoader.createLocal(config).load();
        if (Logger.isEnabled()) {
            Logger.log(tag, "getLocalAdConfig success：" + adConfigStr);
        }
        String priceStr = localPriceLoader.createLocal(config).load();
        if (Logger.isEnabled()) {
            Logger.log(tag, "getLocalPrice success：" + priceStr);
        }
        String uacStr = localUacLoader.createLocal(config).load();
        if (Logger.isEnabled()) {
            Logger.log(tag, "getLocalUac success：" + uacStr);
        }
        result = new AdConfigResult(adConfigStr, priceStr, uacStr);
        // Emits exactly one combined result, then completes.
        emitter.onNext(result);
        emitter.onComplete();
    }

    private void onConfigLoaded(ConfigCallback callback, AdConfigResult result) throws Exception {
        Logger.log(tag, "getAdConfigMulti success");
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    private void onConfigLoadFailed(ConfigCallback callback, Throwable throwable) throws Exception {
        // getMessage can be null, and that null is logged and passed on as it is.
        Logger.log(tag, "getAdConfigMulti fail ：" + throwable.getMessage());
        if (callback != null) {
            callback.onFailure(throwable.getMessage());
        }
    }

    /**
     * When your Activity appear in your app, do not update AdConfig
     *
     * @param clazz Activity subclass
     */
    @SafeVarargs
    public final void addDisableUpdateActivity(Class<? extends Activity>... clazz) {
        // An empty array is rejected with NullPointerException just as a null one is.
        if (clazz == null || clazz.length == 0) {
            throw new NullPointerException("addDisableUpdateAdConfigActivity method parameter cannot be empty or null");
        }
        if (disabledActivities == null) {
            disabledActivities = new ArrayList<>();
        }
        // Classes are appended, so repeated calls can store duplicates; contains still matches
        // them.
        List<Class<? extends Activity>> disabledUpdateActivities = new ArrayList<>(Arrays.asList(clazz));
        disabledActivities.addAll(disabledUpdateActivities);
    }

    @SuppressLint("CheckResult")
    public void fetchAdConfigMulti(ConfigCallback configCallback) {
        // The local reads and both callbacks run on io scheduler threads, not the main thread, and
        // the returned subscription is discarded, so it cannot be cancelled.
        Observable.create((ObservableOnSubscribe<AdConfigResult>) emitter -> {
            loadLocalConfig(emitter);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(
                        adConfigResult -> {
                            onConfigLoaded(configCallback, adConfigResult);
                        }
                        ,
                        throwable -> {
                            onConfigLoadFailed(configCallback, throwable);
                        });
    }

    public Application getApplication() {
        return config.getApplication();
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void updateAdConfig(BaseRemoteConfig.Callback callback) {
        // With ads disabled the local config is kept: nothing is fetched and the callback is never
        // called.
        if (!config.isAdsEnabled()) {
            Logger.log(tag, "forceLocal not update adConfig");
            return;
        }
        localConfigLoader.createRemote(config).load(callback);
    }

    public void updatePrice(BaseRemoteConfig.Callback callback) {
        // Follows the same ads-disabled rule as updateAdConfig: no fetch and no callback.
        if (!config.isAdsEnabled()) {
            Logger.log(tag, "forceLocal not update adPrice");
            return;
        }
        localPriceLoader.createRemote(config).load(callback);
    }

    public void updateUac(BaseRemoteConfig.Callback callback) {
        // Follows the same ads-disabled rule as updateAdConfig: no fetch and no callback.
        if (!config.isAdsEnabled()) {
            Logger.log(tag, "forceLocal not update adUac");
            return;
        }
        localUacLoader.createRemote(config).load(callback);
    }

    public boolean isReady() {
        return ready;
    }

    public void registerActivityListener() {
        AdSdk.getInstance().addActivityListener(new ActivityCallbackAdapter() {
            @Override
            public void onActivityCreated(Activity activity) {
                super.onActivityCreated(activity);
                // The first allowed activity marks the app as entered front, then the listener is removed
                if (!appEnteredFront) {
                    // Disabled activities are skipped and the listener stays registered until an
                    // allowed activity is created.
                    if (isUpdateAllowed(activity.getClass())) {
                        TaskManager.getInstance().dispatch("task_key_app_enter_front");
                        appEnteredFront = true;
                        // The listener removes itself from inside its own callback once the flag
                        // is set.
                        AdSdk.getInstance().removeActivityListener(this);
                    }
                }
            }
        });
    }

    /**
     * Nothing in this class sets ready; callers flip it when they decide the SDK is usable.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    /**
     * Empty implementations of every listener callback, so a subclass overrides only the ones it
     * needs.
     */
    public static class ActivityCallbackAdapter implements AdSdk.ActivityListener {
        @Override
        public void onActivityCreated(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onBackToForeground() {

        }

        @Override
        public void onBackground() {

        }
    }

    /**
     * onFailure receives the throwable's message, which may be null.
     */
    public interface ConfigCallback {
        void onSuccess(AdConfigResult result);
        void onFailure(String msg);
    }
}
