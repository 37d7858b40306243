/*
 * Shared base for the remote config loaders. It holds the SdkConfig and uses it to build the
 * Retrofit API service, the request URL and the stored configId. It also writes response text to a
 * cache file that each subclass chooses. Subclasses implement load to fetch and parse, then report
 * through Callback with either a ConfigResult or an ErrorResult whose code classifies the failure.
 */
package com.minovex.adsdk.core.config.remote;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

import ads.sdk.support.AdConfigPrefs;
import app.ads.SdkConfig;
import com.minovex.adsdk.core.config.remote.network.AdConfigApi;
import com.minovex.adsdk.core.config.remote.network.RetrofitManager;

public abstract class BaseRemoteConfig {

	SdkConfig config;

	BaseRemoteConfig(SdkConfig config){
		this.config = config;
	}

	public static class ErrorResult {
		private String code;
		private String message;

		public String getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setMessage(String message) {
			this.message = message;
		}

	}

	/**
	 * content holds the parsed JSON as text; changed tells the caller whether it differs from what
	 * was stored before.
	 */
	public static class ConfigResult {
		private String content;

		private boolean changed;

		public String getContent() {
			return content;
		}

		public boolean isChanged() {
			return changed;
		}

		public void setChanged(boolean changed) {
			this.changed = changed;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}


	public interface Callback {

		void onError(ErrorResult errorResult);

		void onSuccess(ConfigResult configResult);
	}

	AdConfigApi createApiCall() {
		return RetrofitManager.getInstance().getService(config);
	}

	/**
	 * Exceptions are classified by type. HTTP status errors and connect, timeout, unknown-host and
	 * TLS handshake failures give "0". JSON and illegal-argument errors give "1", with the current
	 * configId added to the message. Anything else gives "2". For example, an UnknownHostException
	 * yields code "0" with its own message.
	 */
	ErrorResult buildErrorResult(Throwable e) {
		ErrorResult errorResult = new ErrorResult();
		if ((e instanceof HttpException) || e instanceof ConnectException
				|| (e instanceof SocketTimeoutException)
				|| (e instanceof UnknownHostException)
				|| (e instanceof SSLHandshakeException)) {
			errorResult.setCode( "0");
			errorResult.setMessage(e.getMessage());
		} else if (e instanceof JSONException
				|| e instanceof IllegalArgumentException) {
			errorResult.setCode("1");
			errorResult.setMessage("configId：" + getConfigId()
					+ " errorMessage：" + e.getMessage());
		} else {
			errorResult.setCode( "2");
			errorResult.setMessage(e.getMessage());
		}
		return errorResult;
	}

	/**
	 * Read from AdConfigPrefs on every call, so it reflects whichever id AdRemoteConfig stored
	 * most recently.
	 */
	String getConfigId() {
		return AdConfigPrefs.getAdConfigId(config.getApplication());
	}

	SdkConfig getRequest() {
		return config;
	}

	/**
	 * The SdkConfig group id is what is passed to the API as the request URL.
	 */
	String getUrl() {
		return config.getGroupId();
	}


	/**
	 * 实现类负责缓存文件
	 */
	abstract File getCacheFile();

	/**
	 * 实现类负责网络请求及解析，订阅完成后，回调告知调用者
	 */
	public abstract void load(Callback callback);

	/**
	 * Opening a FileOutputStream truncates the file, so the whole cache is replaced by the
	 * string's bytes in the default charset. An IOException propagates into the caller's Rx error
	 * path.
	 */
	void writeCache(String response) throws IOException {
		File cacheFile = getCacheFile();
		BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(cacheFile));
		bufferedOutputStream.write(response.getBytes());
		bufferedOutputStream.flush();
		bufferedOutputStream.close();
	}

}
