/*
 * Wraps Firebase Remote Config, reading flags and JSON lists from it and fetching fresh values.
 * Readers use getRemoteConfig, which makes sure a FirebaseApp exists and takes the default
 * instance when fetchRemoteConfig has not assigned one. fetchRemoteConfig sets a one-hour minimum
 * fetch interval and XML defaults, then calls fetchAndActivate. If the fetch succeeds and
 * bible_audio_use_male is false, it stores FEMALE as the audio voice and resets the audio
 * selection. The JSON readers return null or false for an empty string, "[]" or a parse failure.
 */
package com.selravel.base.init;

import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.reflect.TypeToken;
import com.minovex.library.base.AppUtils;
import com.minovex.library.base.GsonUtil;
import com.selravel.base.App;
import com.selravel.base.LanguageUtils;
import com.selravel.utils.LogUtils;

import app.bible.audio.BibleAudioManager;
import com.minovex.adsdk.common.util.Logger;
import app.prefs.Prefs;

import java.util.ArrayList;

import kjv.bible.tik.en.R;

public class RemoteConfigHelper {

    private static FirebaseRemoteConfig remoteConfig;

    public static String getReleaseDebugTool() {
        return getRemoteConfig().getString("release_debug_tool");
    }

    public static ArrayList<Integer> getPlanHeadRecommendIndexes() {
        // Returns null for an empty string, "[]", a parsed empty list or any exception, so callers
        // get either a non-empty list or null.
        try {
            String strId = getRemoteConfig().getString("plan_head_recommend_indexes");
            if (!TextUtils.isEmpty(strId) && !"[]".equals(strId)) {
                ArrayList<Integer> list = GsonUtil.fromJson(strId, new TypeToken<ArrayList<Integer>>() {}.getType());
                return list.isEmpty() ? null : list;
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return null;
    }

    /**
     * initFirebase never assigns remoteConfig. Until fetchRemoteConfig has run, this assigns the
     * default instance itself.
     */
    public static FirebaseRemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            initFirebase();
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }
        return remoteConfig;
    }

    public static void initFirebase() {
        // FirebaseApp.getInstance throws when there is no default app, and the catch then
        // initializes one with App.instance.
        try {
            FirebaseApp.getInstance();
        } catch (Exception e) {
            FirebaseApp.initializeApp(App.instance);
        }
    }

    public static void fetchRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L)
                    .build();
            // Settings and defaults are applied asynchronously and are not awaited before
            // fetchAndActivate is called.
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Logger.debug("FirebaseRemoteConfig,", "Fetch Succeeded");
                    // getRemoteConfig returns the instance assigned at the start of this method,
                    // so the check reads the newly activated values.
                    if (!getRemoteConfig().getBoolean("bible_audio_use_male")) {
                        Prefs.putString("select_audio_sound", "FEMALE");
                        BibleAudioManager.getInstance().resetAudioSelection();
                    }
                } else {
                    Logger.debug("FirebaseRemoteConfig,", "Fetch Failed");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(e);
        }
    }

    public static boolean isInUpgradeVersionList() {
        // Parses the list as strings and looks for the current version code as text. For example,
        // ["120"] matches when getVersionCode is 120. An empty string, "[]" or an exception gives
        // false.
        try {
            String strId = getRemoteConfig().getString("android_upgrade_version_list");
            if (!TextUtils.isEmpty(strId) && !"[]".equals(strId)) {
                ArrayList<Object> list = GsonUtil.fromJson(strId, new TypeToken<ArrayList<String>>() {}.getType());
                return !list.isEmpty() && list.contains(AppUtils.getVersionCode() + "");
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return false;
    }

    public static boolean isMaleAudioEnabled() {
        // Male audio requires that neither Spanish nor Portuguese is active; the remote flag is
        // read only if both language checks pass.
        return !LanguageUtils.isSpanish()
                && !LanguageUtils.isPortugueseEnabled()
                && getRemoteConfig().getBoolean("bible_audio_use_male");
    }
}
