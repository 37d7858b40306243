/*
 * Routes ad work for each placement to one per-type ad object, chosen by the placement's AdType in
 * DataRepository and cached by placement id in four maps. init loads the fetched config and then,
 * on the main thread, initializes pre-init platforms and schedules onInitComplete. onInitComplete
 * sets the A/B tag, reports core init, runs load calls queued before then, notifies the
 * InitListener and registers the remote config, price and UAC callbacks. Until that drain sets
 * initialized, load only queues work; after it, load runs at once. show enforces a per-placement
 * minimum interval using shared timestamps, and show results are returned as AdUnitInfo.
 */
package app.ads;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdListener;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.IEventListener;
import com.minovex.adsdk.common.InitListener;
import com.minovex.adsdk.common.MainThreadExecutor;
import com.minovex.adsdk.common.TaskManager;
import com.minovex.adsdk.common.util.Logger;
import com.minovex.adsdk.common.util.error.ErrorFactory;
import com.minovex.adsdk.core.AdEventReporter;
import com.minovex.adsdk.core.AdLoaderProxy;
import com.minovex.adsdk.core.AdSession;
import com.minovex.adsdk.core.Placement;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.core.BannerApi;
import com.minovex.adsdk.core.DataRepository;
import com.minovex.adsdk.core.InterstitialApi;
import com.minovex.adsdk.core.RewardApi;
import com.minovex.adsdk.core.config.AdConfigManager;
import com.minovex.adsdk.core.config.remote.BaseRemoteConfig;
import com.minovex.adsdk.core.config.result.AdConfigResult;
import com.minovex.adsdk.core.config.result.PriceParser;
import com.minovex.adsdk.core.config.result.UacConfig;

import ads.adapter.AdapterRepository;
import app.ads.uac.UacManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager2 {
	/** Minimum milliseconds between consecutive ad shows per placement. */
	private long showIntervalMs = 1000L;

	/**
	 * Set only by runPendingTasks; load reads it to choose between loading now and queueing. It is
	 * volatile, so a write made on one thread is seen by reads on another.
	 */
	private volatile boolean initialized;
	/**
	 * Created on the first queued load and stays null if every load arrives after init. Entries
	 * run in insertion order and are removed as they run.
	 */
	private List<Runnable> pendingTasks;
	/**
	 * Epoch milliseconds of the last accepted show call per placement id. show writes it before
	 * asking the ad to show, so a call whose ad is missing still starts a new interval.
	 */
	private final Map<String, Long> lastShowTimes = new HashMap<>();
	/**
	 * Each of these four caches holds at most one ad object per placement id, created on first use
	 * by the matching getter, so a listener set by registerListener stays with the object that is
	 * later loaded or shown.
	 */
	private final Map<String, RewardApi> rewardedAds = new HashMap<>(2);
	private final Map<String, InterstitialApi> interstitialAds = new HashMap<>(2);
	private final Map<String, AdLoaderProxy> bannerAds = new HashMap<>(2);
	private final Map<String, BannerApi> nativeAds = new HashMap<>(2);

	/** Drains all runnables queued before init() completed. */
	private void runPendingTasks() {
		// Set before draining, so any load call from here on loads directly instead of joining the
		// queue this loop is emptying.
		initialized = true;
		while (pendingTasks != null && !pendingTasks.isEmpty()) {
			// Removing from the head keeps first-queued-first-run order; for example, load(a) then
			// load(b) before init runs a's load before b's.
			Runnable task = pendingTasks.remove(0);
			task.run();
		}
	}

	public static AdManager2 getInstance() {
		return Holder.INSTANCE;
	}

	/** Returns or creates an AdLoaderProxy for the given banner placement. */
	private AdLoaderProxy getBanner(String placementId) {
		// Lazy getter: the first call for an id creates and stores the proxy, and later calls
		// return that same object. destroy also goes through this getter, so releasing an id that
		// was never loaded still creates a proxy first.
		if (bannerAds.containsKey(placementId)) {
			return bannerAds.get(placementId);
		} else {
			AdLoaderProxy instance = new AdLoaderProxy(placementId);
			bannerAds.put(placementId, instance);
			return instance;
		}
	}

	/** Returns or creates an InterstitialApi for the given interstitial placement. */
	private InterstitialApi getInterstitial(String placementId) {
		if (interstitialAds.containsKey(placementId)) {
			return interstitialAds.get(placementId);
		} else {
			InterstitialApi instance = new InterstitialApi(placementId);
			interstitialAds.put(placementId, instance);
			return instance;
		}
	}

	/** Returns or creates a BannerApi for the given native placement. */
	private BannerApi getNative(String placementId) {
		if (nativeAds.containsKey(placementId)) {
			return nativeAds.get(placementId);
		} else {
			BannerApi instance = new BannerApi(placementId);
			nativeAds.put(placementId, instance);
			return instance;
		}
	}

	/**
	 * Registers callbacks for remote config, pricing, and UAC updates.
	 */
	private void registerRemoteCallbacks() {
		// The config result is not read on success; both outcomes cancel the task keyed
		// task_key_get_remote_config, and only failures are reported.
		AdConfigManager.getInstance().updateAdConfig(new BaseRemoteConfig.Callback() {
			@Override
			public void onSuccess(BaseRemoteConfig.ConfigResult result) {
				TaskManager.getInstance().cancel("task_key_get_remote_config");
			}

			@Override
			public void onError(BaseRemoteConfig.ErrorResult errorResult) {
				TaskManager.getInstance().cancel("task_key_get_remote_config");
				AdEventReporter.reportConfigUpdateError(
						errorResult.getCode(), errorResult.getMessage());
			}
		});
		AdConfigManager.getInstance().updatePrice(new BaseRemoteConfig.Callback() {
			@Override
			public void onSuccess(BaseRemoteConfig.ConfigResult result) {
				try {
					// Parsing happens on the callback's thread and only the parsed map is handed
					// to the main thread. A parse failure is printed, and parsePrice is not
					// called.
					Map map = PriceParser.parse(result.getContent());
					MainThreadExecutor.post(() -> DataRepository.getInstance().parsePrice(map));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(BaseRemoteConfig.ErrorResult errorResult) {
				AdEventReporter.reportPriceGetError(
						errorResult.getCode(), errorResult.getMessage());
			}
		});
		AdConfigManager.getInstance().updateUac(new BaseRemoteConfig.Callback() {
			@Override
			public void onSuccess(BaseRemoteConfig.ConfigResult result) {
				try {
					// UacManager is updated only when isChanged reports new content; unchanged
					// results are ignored.
					if (result.isChanged()) {
						if (Logger.isEnabled()) {
							Logger.debug("ADSDK.Mixer",
									"getRemoteAdUac change, data: " + result.getContent());
						}
						UacConfig config = UacConfig.parse(result.getContent());
						MainThreadExecutor.post(() -> UacManager.getInstance().update(config));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(BaseRemoteConfig.ErrorResult errorResult) {
				AdEventReporter.reportUacError(errorResult.getCode(), errorResult.getMessage());
			}
		});
	}

	/** Returns or creates a RewardApi for the given rewarded placement. */
	private RewardApi getRewarded(String placementId) {
		if (rewardedAds.containsKey(placementId)) {
			return rewardedAds.get(placementId);
		} else {
			RewardApi instance = new RewardApi(placementId);
			rewardedAds.put(placementId, instance);
			return instance;
		}
	}

	/**
	 * Initializes pre-init platforms and schedules
	 * the deferred post-init task for when the app enters foreground.
	 */
	private void onAppEnterFront(IEventListener eventSender, InitListener listener) {
		// Runs on the main thread after init posts it. The rest of initialization happens when
		// TaskManager runs the task keyed task_key_app_enter_front.
		AdapterRepository.getInstance().initPreInitPlatforms();
		TaskManager.getInstance().schedule("task_key_app_enter_front",
				() -> onInitComplete(eventSender, listener));
	}

	private void loadPlacement(String placementId) {
		loadAd(placementId);
	}

	/**
	 * Marks init as complete, reports A/B tag, drains pending loads,
	 * and registers remote config callbacks.
	 */
	private void onInitComplete(IEventListener eventSender, InitListener listener) {
		// Order matters: the A/B tag is set before the core-init report, queued loads start before
		// the listener hears of success, and remote callbacks are registered last.
		setAbTestTag(eventSender);
		AdEventReporter.reportCoreInit();
		runPendingTasks();
		// A null listener is allowed, and init still completes.
		if (listener != null) {
			listener.onSuccess();
		}
		registerRemoteCallbacks();
	}

	/** Routes the load call to the correct ad-type-specific API. */
	private void loadAd(String placementId) {
		// An id with no placement in the current config is dropped without error, including loads
		// that waited in the queue.
		Placement placement = DataRepository.getInstance().getPlacement(placementId);
		if (placement == null) {
			return;
		}
		AdType adType = placement.getAdType();
		switch (adType) {
			case REWARDED:
				getRewarded(placementId).load();
				break;
			case INTERSTITIAL:
				getInterstitial(placementId).load();
				break;
			// Banners load through AdLoaderProxy.loadAd; the other types load through load.
			case BANNER:
				getBanner(placementId).loadAd();
				break;
			case NATIVE:
				getNative(placementId).load();
				break;
            default:
                break;
		}
	}

	/** Tags events with the A/B test config name. */
	private void setAbTestTag(IEventListener eventSender) {
		// Without an event sender nothing is tagged. A null or empty config name is sent as an
		// empty string rather than null.
		if (eventSender == null) {
			return;
		}
		String configName = DataRepository.getInstance().getConfigName();
		eventSender.setEventProperty("adAbTestTag", TextUtils.isEmpty(configName) ? "" : configName);
	}

	// -------------------------------------------------------------------------
	// Public API surface — called by AdSdk (the static facade).
	// -------------------------------------------------------------------------

	void destroy(String placementId) {
		// Only banner and native placements have something to release; rewarded and interstitial
		// ids fall through and nothing happens.
		Placement placement = DataRepository.getInstance().getPlacement(placementId);
		if (placement == null) {
			return;
		}
		AdType adType = placement.getAdType();
		switch (adType) {
			case BANNER:
				getBanner(placementId).release();
				break;
			case NATIVE:
				getNative(placementId).destroyBanner();
				break;
            default:
                break;
		}
	}

	/**
	 * Parses the fetched config, posts init work to the main thread,
	 * and notifies errors via the InitListener.
	 */
	public void init(AdConfigResult result, InitListener listener, IEventListener eventSender) {
		try {
			// The config is loaded on the calling thread, so a failure there is caught before any
			// main-thread work is posted.
			DataRepository.getInstance().load(result);
			MainThreadExecutor.post(() -> onAppEnterFront(eventSender, listener));
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				MainThreadExecutor.post(() -> {
					String msg = e.getMessage();
					// This path reports error code 1, while AdSdk reports 0 when the config fetch
					// itself fails. Without a listener the failure is only printed.
					AdEventReporter.reportCoreInitError(1, msg);
					listener.onError(ErrorFactory.create(msg));
				});
			}
		}
	}

	boolean isPlacementReady(String placementId, String position, String showId) {
		Placement placement = DataRepository.getInstance().getPlacement(placementId);
		if (placement == null) {
			return false;
		}
		// Attach showId to the session.
		AdSession.getInstance().putShowId(placementId, position, showId);
		// The showId is already recorded at this point, even if no ad turns out to be ready. Each
		// type is asked for its current ad through its own accessor, and banners use getCurrentAd.
		AdUnit ad = null;
		AdType adType = placement.getAdType();
		switch (adType) {
			case REWARDED:
				ad = getRewarded(placementId).getAd();
				break;
			case INTERSTITIAL:
				ad = getInterstitial(placementId).getAd();
				break;
			case BANNER:
				ad = getBanner(placementId).getCurrentAd();
				break;
			case NATIVE:
				ad = getNative(placementId).getAd();
				break;
            default:
                break;
		}
		// Ready means the type's accessor returned an ad; an unmatched type leaves ad null and
		// yields false.
		return ad != null;
	}

	/**
	 * Like isPlacementReady, but it records the position instead of a showId, reads through the
	 * peek-style accessors (getReadyAd for banners) and returns the AdUnit itself or null.
	 */
	AdUnit getAd(String placementId, String position) {
		Placement placement = DataRepository.getInstance().getPlacement(placementId);
		if (placement == null) {
			return null;
		}
		AdSession.getInstance().putPosition(placementId, position);
		AdUnit ad = null;
		AdType adType = placement.getAdType();
		switch (adType) {
			case REWARDED:
				ad = getRewarded(placementId).peekAd();
				break;
			case INTERSTITIAL:
				ad = getInterstitial(placementId).peekAd();
				break;
			case BANNER:
				ad = getBanner(placementId).getReadyAd();
				break;
			case NATIVE:
				ad = getNative(placementId).peekAd();
				break;
            default:
                break;
		}
		return ad;
	}

	/**
	 * Public-facing load used by client code. If already initialized,
	 * loads immediately; otherwise queues the call for post-init.
	 */
	public void load(String placementId) {
		// After init every call reaches loadAd straight away.
		if (initialized) {
			loadAd(placementId);
			return;
		}
		if (pendingTasks == null) {
			pendingTasks = new ArrayList<>();
		}
		// Calls are not merged: loading the same id twice before init queues two loads, which run
		// in order once init completes.
		pendingTasks.add(() -> loadPlacement(placementId));
	}

	void registerListener(String placementId, AdListener listener) {
		Placement placement = DataRepository.getInstance().getPlacement(placementId);
		if (placement == null) {
			return;
		}
		AdType adType = placement.getAdType();
		switch (adType) {
			case REWARDED:
				getRewarded(placementId).setCallback(listener);
				break;
			case INTERSTITIAL:
				getInterstitial(placementId).setCallback(listener);
				break;
			case BANNER:
				getBanner(placementId).setListener(listener);
				break;
			case NATIVE:
				getNative(placementId).setCallback(listener);
				break;
            default:
                break;
		}
	}

	/** Stores the reported price for the placement and position. */
	void reportPrice(String placementId, String position, int price) {
		// Passed unchanged to DataRepository as the bidder rank for this placement and position.
		DataRepository.getInstance().putBidderRank(placementId, position, price);
	}

	/**
	 * Shows a full-screen ad (rewarded or interstitial) for the placement.
	 * Enforces a minimum interval between shows.
	 */
	public AdUnitInfo show(String placementId, String position, String showId) {
		Placement placement = DataRepository.getInstance().getPlacement(placementId);
		if (placement == null) {
			return new AdUnitInfo();
		}
		// Enforce minimum interval between consecutive shows for this placement.
		if (lastShowTimes.containsKey(placementId)) {
			// Worked example: a show accepted at 10000 ms and a call at 10800 ms give elapsed 800,
			// which is not above 1000, so an empty AdUnitInfo is returned and the stored time
			// stays the same. A call at 11001 ms passes.
			long elapsed = System.currentTimeMillis() - lastShowTimes.get(placementId);
			// The bound is inclusive: an elapsed time exactly equal to showIntervalMs is still
			// rejected.
			if (elapsed <= showIntervalMs) {
				Logger.debug("ADSDK.Mixer", "placementId : " + placementId
						+ " show interval setting is  " + showIntervalMs + " ms, and now interval :" + elapsed);
				return new AdUnitInfo();
			}
		}
		// The time is stored before the type switch, so a banner or native id, or an ad that is
		// not ready, still blocks the next show for the interval.
		lastShowTimes.put(placementId, System.currentTimeMillis());
		AdSession.getInstance().putShowId(placementId, position, showId);
		AdUnit ad = null;
		AdType adType = placement.getAdType();
		// Only rewarded and interstitial placements are shown here. Other types leave ad null, and
		// fromAd then returns an invalid AdUnitInfo.
		switch (adType) {
			case REWARDED:
				ad = getRewarded(placementId).show();
				break;
			case INTERSTITIAL:
				ad = getInterstitial(placementId).show();
				break;
            default:
                break;
		}
		return AdUnitInfo.fromAd(ad);
	}

	/**
	 * Shows a native ad into the provided container view.
	 * Other ad types return an empty AdUnitInfo.
	 */
	public AdUnitInfo showNative(String placementId,
			ViewGroup container,
			String position,
			String showId) {
		Placement placement = DataRepository.getInstance().getPlacement(placementId);
		if (placement == null) {
			return new AdUnitInfo();
		}
		// Non-native ids get an empty result. Unlike show, no minimum interval is applied here.
		if (placement.getAdType() != AdType.NATIVE) {
			return new AdUnitInfo();
		}
		AdSession.getInstance().putShowId(placementId, position, showId);
		return AdUnitInfo.fromAd(getNative(placementId).show(container));
	}

	/**
	 * Private, so the only instance is the one Holder creates.
	 */
	private AdManager2() {
	}

	/**
	 * The holder class is initialized on the first getInstance call, and JVM class initialization
	 * creates the single instance exactly once.
	 */
	private static class Holder {
		private static final AdManager2 INSTANCE = new AdManager2();
	}

}
