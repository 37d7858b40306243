/*
 * Fetches the remote UAC configuration and keeps it only when its uacVersionId differs from the
 * one stored in AdConfigPrefs, then reports the outcome through a Callback. load sends the stored
 * version id as a query parameter along with a User-Agent header. It maps the raw response through
 * parseRemoteConfig on the IO scheduler and routes any thrown exception to notifyFailure. A
 * changed result is persisted through RemoteDataSaver, then the preferences, then the cache file.
 */
package com.minovex.adsdk.core.config.remote;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.minovex.adsdk.common.util.Logger;
import com.minovex.adsdk.core.config.storage.RemoteDataSaver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.ads.SdkConfig;
import ads.sdk.support.AdConfigPrefs;

import org.json.JSONObject;

public class UacRemoteConfig extends BaseRemoteConfig {

    private final String logTag = "AbsRemoteConfig_UacRemoteConfig";

    public UacRemoteConfig(SdkConfig request) {
        super(request);
    }

    @Override
    File getCacheFile() {
        return new File(getRequest().getUacFilePath());
    }

    @Override
    @SuppressLint("CheckResult")
    public void load(Callback callback) {
        // getUrl() fills the productionId path segment of the uac-info endpoint. Both subscribeOn
        // and observeOn use the IO scheduler, so the callback methods run on an IO thread rather
        // than the main thread.
        createApiCall().getUacInfo(getUrl(), getHeaders(), getParams())
                .map(this::parseRemoteConfig)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(r -> {
                    if (callback != null) {
                        callback.onSuccess(r);
                    }
                }, t -> {
                    notifyFailure(callback, t);
                });
    }

    private ConfigResult parseRemoteConfig(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
        String s = jsonObject.toString();
        if (Logger.isDebug()) {
            Logger.debug(logTag, "getRemoteAdUac: " + s);
        }
        ConfigResult configResult = new ConfigResult();
        configResult.setContent(s);

        // A missing uacVersionId makes getString throw, so the callback gets onError instead of a
        // result. When no id is stored yet, TextUtils.equals compares null with the new id and the
        // config counts as changed.
        String newUacVersionId = jsonObject.getString("uacVersionId");
        String currentUacVersionId = AdConfigPrefs.getUacVersionId(getRequest().getApplication());
        if (TextUtils.equals(currentUacVersionId, newUacVersionId)) {
            configResult.setChanged(false);
            if (Logger.isDebug()) {
                Logger.debug(logTag, "getRemoteAdUac not change, uacVersionId: " + newUacVersionId);
            }
            return configResult;
        }
        // The version id is stored only after RemoteDataSaver.save returns. If saving throws, the
        // old id stays and the next load sees the config as changed again.
        RemoteDataSaver.save(jsonObject);
        configResult.setChanged(true);
        // save current uacVersionId
        AdConfigPrefs.setUacVersionId(getRequest().getApplication(), newUacVersionId);
        writeCache(s);
        return configResult;
    }

    private void notifyFailure(Callback callback, Throwable t) throws Exception {
        if (callback != null) {
            callback.onError(buildErrorResult(t));
        }
    }


    Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Example: OS version 13, brand b and language en give "Android/13 b/en".
        headers.put("User-Agent", "Android/" +
                getRequest().getOsVersion() +
                " " +
                getRequest().getDeviceBrand() +
                "/" +
                getRequest().getLanguage()
        );
        return headers;
    }

    Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uacVersionId", AdConfigPrefs.getUacVersionId(getRequest().getApplication()));
        return params;
    }

}
