/*
 * Fetches ad price data from the remote API with a User-Agent header and two query values, parses
 * it on an RxJava IO thread and reports to the optional Callback. Unlike the ad config, the "data"
 * array has no id check. Every successfully parsed response is saved through RemoteDataSaver,
 * written to the price cache file and marked as changed.
 */
package com.minovex.adsdk.core.config.remote;

import android.annotation.SuppressLint;

import com.minovex.adsdk.common.util.Logger;
import com.minovex.adsdk.core.config.storage.RemoteDataSaver;

import app.ads.SdkConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PriceRemoteConfig extends BaseRemoteConfig {

	private final String TAG = "AbsRemoteConfig_PriceRemoteConfig";


	public PriceRemoteConfig(SdkConfig adContext) {
		super(adContext);
	}


	/**
	 * 对响应结果进行解析
	 * */
	private ConfigResult parseResponse(String response) throws Exception {
		// A body without a "data" array throws JSONException, which is reported as error code "1".
		JSONArray JSONArray = new JSONObject(response).getJSONArray("data");
		if(Logger.isEnabled()) {
			Logger.debug(TAG, "getRemoteAdPrice: " + JSONArray.toString());
		}
		// A failure in either the save or the cache write goes to onError instead of onSuccess.
		RemoteDataSaver.savePrice(JSONArray);
		writeCache(JSONArray.toString());
		ConfigResult configResult = new ConfigResult();
		configResult.setContent(JSONArray.toString());
		// Set to true in every case, because no earlier price data is compared.
		configResult.setChanged(true);
		return configResult;
	}

	private void notifyError(Callback callback, Throwable throwable)
			throws Exception {
		if (callback != null) {
			callback.onError(buildErrorResult(throwable));
		}
	}

	@Override
	File getCacheFile() {
		return new File(getRequest().getPriceFilePath());
	}

	@SuppressLint("CheckResult")
	@Override
	public void load(Callback callback) {
		// Uses the same threading as the ad config loader: subscription and callbacks both run on
		// Schedulers.io().
		createApiCall()
				.getAdPrice(getUrl(), buildHeaders(), buildParams())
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
		map.put("User-Agent", "Android/" + getRequest().getOsVersion() + " " + getRequest().getDeviceBrand() + "/" + getRequest().getLanguage());
		return map;
	}

	Map<String, String> buildParams() {
		Map<String, String> map = new HashMap<>();
		// Carries the ad config id from AdConfigPrefs, so a price request made after an ad config
		// load sends the id that load stored.
		map.put("configId", getConfigId());
		map.put("country", getRequest().getDeviceModel());
		return map;
	}

}
