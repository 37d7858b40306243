package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdListener;
import com.minovex.adsdk.common.InitListener;
import com.minovex.adsdk.common.MainThreadExecutor;
import com.minovex.adsdk.common.SdkDebugConfig;
import com.minovex.adsdk.common.util.error.ErrorFactory;
import com.minovex.adsdk.core.AdEventReporter;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.core.config.AdConfigManager;
import com.minovex.adsdk.core.config.result.AdConfigResult;

import ads.sdk.support.ConsentUtils;

import java.util.UUID;

/**
 * Static entry point. Each call forwards to the AdManager2 singleton.
 */
public class AdSdk extends SdkDebugConfig {

	/**
	 * Destroys the banner or native ad of the given placement.
	 */
	public static void destroy(String placementId) {
		AdManager2.getInstance().destroy(placementId);
	}

	/** Generates a random UUID. */
	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Hands the given activity classes to the config manager.
	 */
	@SafeVarargs
	public static void setAdActivities(Class<? extends Activity>... activities) {
		AdConfigManager.getInstance().addDisableUpdateActivity(activities);
	}

	/**
	 * Initializes the ad SDK with configuration and completion callback.
	 * Idempotent — subsequent calls are ignored once the SDK is initialized.
	 */
	public static void init(final SdkConfig config, final InitListener listener) {
		// The ready flag is set before the config fetch. A failed fetch clears it, so a later
		// init call retries.
		if (AdConfigManager.getInstance().isReady()) {
			return;
		}
		AdConfigManager.getInstance().setReady(true);
		AdConfigManager.getInstance().setConfig(config);
		// Log, test mode and the event sender are applied before the fetch starts.
		setLogEnabled(config.isLogEnabled());
		setTestMode(config.isTestMode());
		AdEventReporter.setEventSender(config.getEventListener());
		AdConfigManager.getInstance().fetchAdConfigMulti(new AdConfigManager.ConfigCallback() {
			@Override
			public void onFailure(String msg) {
				AdConfigManager.getInstance().setReady(false);
				// Failures are reported and delivered on the main thread with code 0. With a null
				// listener nothing is reported.
				if (listener != null) {
					MainThreadExecutor.post(() -> {
						AdEventReporter.reportCoreInitError(0, msg);
						listener.onError(ErrorFactory.create(msg));
					});
				}
			}

			@Override
			public void onSuccess(AdConfigResult result) {
				// Consent data is refreshed before ad managers are initialized.
				ConsentUtils.updateConsentData(config.getApplication());
				AdManager2.getInstance().init(result, listener, config.getEventListener());
			}
		});
	}

	/** Returns true if a ready ad is available for the given placement/position/showId combo. */
	public static boolean isReady(String placementId, String position, String showId) {
		return AdManager2.getInstance().isPlacementReady(placementId, position, showId);
	}

	/** Returns true if an ad exists for the placement. */
	public static boolean isAdAvailable(String placementId, String position) {
		// This uses the peek path and records the position. isReady records the showId instead.
		AdUnit ad = AdManager2.getInstance().getAd(placementId, position);
		return ad != null;
	}

	/** Triggers ad loading for the given placement. */
	public static void load(String placementId) {
		AdManager2.getInstance().load(placementId);
	}

	public static void registerListener(String placementId, AdListener listener) {
		AdManager2.getInstance().registerListener(placementId, listener);
	}

	public static void reportPrice(String placementId, String position, int price) {
		AdManager2.getInstance().reportPrice(placementId, position, price);
	}

	public static AdUnitInfo show(String placementId, String position, String showId) {
		return AdManager2.getInstance().show(placementId, position, showId);
	}

	public static AdUnitInfo showNative(String placementId,
			ViewGroup container,
			String position,
			String showId) {
		return AdManager2.getInstance() .showNative(placementId, container, position, showId);
	}
}
