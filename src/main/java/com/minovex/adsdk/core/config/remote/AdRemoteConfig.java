/*
 * Fetches the ad configuration from the remote API with a User-Agent header and a map of device
 * and app values, then parses the response on an RxJava IO thread. The JSON "data" object's
 * configId is compared with the id stored in AdConfigPrefs. Only a new id causes the object to be
 * saved through RemoteDataSaver, the id to be stored and the cache file to be rewritten. The
 * outcome reaches the optional Callback, with failures turned into an ErrorResult by the base
 * class.
 */
package com.minovex.adsdk.core.config.remote;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.minovex.adsdk.common.util.Logger;
import com.minovex.adsdk.core.config.storage.RemoteDataSaver;

import ads.sdk.support.AdConfigPrefs;
import ads.sdk.support.DeviceInfo;
import app.ads.SdkConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdRemoteConfig extends BaseRemoteConfig {

	private final String TAG = "AbsRemoteConfig_AdRemoteConfig";

	public AdRemoteConfig(SdkConfig adContext) {
		super(adContext);
	}

	/**
	 * 对响应结果进行解析
	 * */
	private ConfigResult parseResponse(String response) throws Exception {
		// A body without a "data" object throws JSONException here, which reaches the error path
		// and becomes error code "1".
		JSONObject remoteAdConfig = new JSONObject(response).getJSONObject("data");
		if(Logger.isEnabled()) {
			Logger.debug(TAG, "getRemoteAdConfig: " + remoteAdConfig.toString());
		}
		String adConfigId = remoteAdConfig.getString("configId");
		ConfigResult configResult = new ConfigResult();
		configResult.setContent(remoteAdConfig.toString());
		//从adConfig中取出adConfigId,判断是否与已存储的adConfigId相同，不同则重新存储
		if (TextUtils.equals(AdConfigPrefs.getAdConfigId(getRequest().getApplication()), adConfigId)) {
			if(Logger.isEnabled()) {
				Logger.debug(TAG, "getRemoteAdConfig not change, configId: " + adConfigId);
			}
			configResult.setChanged(false);
			return configResult;
		}
		// Saving runs before the new id is stored, so if saving throws, the old id stays and the
		// next load compares against it again.
		RemoteDataSaver.saveAdConfig(remoteAdConfig);
		configResult.setChanged(true);
		AdConfigPrefs.setAdConfigId(getRequest().getApplication(), adConfigId);
		writeCache(remoteAdConfig.toString());
		return configResult;
	}

	/**
	 * Declared to throw so it can serve as the RxJava error consumer. Nothing is reported when no
	 * callback was given.
	 */
	private void notifyError(Callback callback, Throwable throwable)
			throws Exception {
		if (callback != null) {
			callback.onError(buildErrorResult(throwable));
		}
	}

	@Override
	File getCacheFile() {
		return new File(getRequest().getConfigFilePath());
	}

	@SuppressLint("CheckResult")
	@Override
	public void load(Callback callback) {
		// Subscription and delivery both run on Schedulers.io(), so callback methods are invoked
		// on a background thread. The returned Disposable is not kept, which the CheckResult
		// suppression covers.
		createApiCall().getAdConfig(getUrl(), buildHeaders(), buildParams())
				.map(this::parseResponse)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.schedulers.Schedulers.io())
				.subscribe(
						result -> {
							if (callback != null) {
								callback.onSuccess(result);
							}
						}, throwable -> notifyError(callback, throwable));
	}

	/**
	 * Headers构建
	 * */
	Map<String, String> buildHeaders() {
		Map<String, String> map = new HashMap<>();
		// With OS version 13, brand "acme" and language "en", the header becomes "Android/13
		// acme/en".
		map.put("User-Agent", "Android/" + getRequest().getOsVersion() + " " + getRequest().getDeviceBrand() + "/" + getRequest().getLanguage());
		return map;
	}

	Map<String, String> buildParams() {
		Map<String, String> map = new HashMap<>();
		map.put("configId", getConfigId());
		map.put("appVersion", getRequest().getLanguage());
		map.put("country", getRequest().getDeviceModel());
		map.put("adTestGroupId", getRequest().getAppChannel());
		map.put("installTime", String.valueOf(getRequest().getInstallTime()));
		map.put("mediaSource", getRequest().getSystemInfo());
		map.put("campaignId", getRequest().getAppVersion());
		map.put("afStatus", getRequest().getCountryCode());
		map.put("device", getRequest().getUserAgent());
		map.put("advertisingId", getRequest().getDeviceId());
		// The cast truncates to whole gigabytes. A reading of 0.75 becomes 0, so the ram key is
		// left out of the request.
		int ram = (int) DeviceInfo.getMemoryGb(getRequest().getApplication());
		if (ram > 0) {
			map.put("ram", String.valueOf(ram));
		}
		map.put("osVersion", String.valueOf(DeviceInfo.getSdkVersion()));
		return map;
	}

}
