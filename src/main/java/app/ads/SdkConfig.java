/*
 * Collects the app's identifiers, feature flags, file paths and device details into a settings
 * object that offers only getters and is built through Builder. build validates required fields,
 * then derives file paths, a persisted group id, fallback values of unknown, device values and the
 * tracking url. It also pushes install time, placement priorities and the impression-tracking flag
 * into shared SDK singletons, then copies everything into a new SdkConfig.
 */
package app.ads;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.minovex.adsdk.common.AppKeyStore;
import com.minovex.adsdk.common.IEventListener;
import com.minovex.adsdk.common.PriorityRegistry;
import com.minovex.adsdk.common.UserAgentProvider;
import com.minovex.adsdk.core.AdEventReporter;
import com.minovex.adsdk.core.DataRepository;

import app.ads.env.EnvironmentConfig;
import ads.sdk.support.DeviceInfo;

import app.core.network.ApiConfig;

import java.util.Map;
import java.util.Objects;

/**
 * Builder-based configuration for the ad SDK. Collects device info,
 * app identifiers, feature flags, and event listeners.
 */
public class SdkConfig {

	/**
	 * Every field is copied once from the Builder in the private constructor.
	 */
	private Application application;
	private String configFilePath;
	private String priceFilePath;
	private String localUacPath;
	private String uacFilePath;
	private boolean debug;
	private boolean logEnabled;
	private boolean testMode;
	private String productionId;
	private String groupId;
	private String appVersion;
	private String countryCode;
	private String appKey;
	private String deviceBrand;
	private String language;
	private String deviceModel;
	private long installTime;
	private String matrixUrl;
	private int osVersion;
	private String appChannel;
	private String systemInfo;
	private String userAgent;
	private boolean privacyFlag;
	private IEventListener eventListener;
	private String localDomainConfigPath;
	private double totalStorage;
	private int cpuCount;

	public String getUserAgent() {
		return userAgent;
	}
	public String getCountryCode() {
		return countryCode;
	}
	/** The device's Android id ("" where none can be read). */
	public String getDeviceId() {
		// Queried from secure settings on each call rather than cached, using the application
		// supplied at build time.
		String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : "";
	}
	public String getMatrixUrl() {
		return matrixUrl;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public Application getApplication() {
		return application;
	}
	public String getDeviceModel() {
		return deviceModel;
	}
	public String getSystemInfo() {
		return systemInfo;
	}
	public IEventListener getEventListener() {
		return eventListener;
	}
	public String getGroupId() {
		return groupId;
	}
	public long getInstallTime() {
		return installTime;
	}
	public String getConfigFilePath() {
		return configFilePath;
	}
	public String getLocalDomainConfigPath() {
		return localDomainConfigPath;
	}
	public String getPriceFilePath() {
		return priceFilePath;
	}
	public String getUacFilePath() {
		return uacFilePath;
	}
	public String getLocalUacPath() {
		return localUacPath;
	}
	public String getAppChannel() {
		return appChannel;
	}
	public int getDeviceLevel() {
		return cpuCount;
	}
	public String getDeviceBrand() {
		return deviceBrand;
	}
	public int getOsVersion() {
		return osVersion;
	}
	public String getProductionId() {
		return productionId;
	}
	public double getTotalStorage() {
		return totalStorage;
	}
	public String getLanguage() {
		return language;
	}
	/** Always enabled; the stored flag is not consulted. */
	public boolean isAdsEnabled() {
		return true;
	}
	public boolean isLogEnabled() {
		return logEnabled;
	}
	public boolean isTestMode() {
		return testMode;
	}

	/**
	 * Private: instances come only from Builder.build, after validation and derivation.
	 */
	private SdkConfig(Builder builder) {
		application = builder.application;
		configFilePath = builder.configFilePath;
		priceFilePath = builder.priceFilePath;
		localUacPath = builder.localUacPath;
		uacFilePath = builder.uacFilePath;
		debug = builder.debug;
		logEnabled = builder.logEnabled;
		testMode = builder.testMode;
		productionId = builder.productionId;
		groupId = builder.groupId;
		appVersion = builder.appVersion;
		countryCode = builder.countryCode;
		appKey = builder.appKey;
		deviceBrand = builder.deviceBrand;
		language = builder.language;
		deviceModel = builder.deviceModel;
		installTime = builder.installTime;
		matrixUrl = builder.matrixUrl;
		osVersion = builder.osVersion;
		appChannel = builder.appChannel;
		systemInfo = builder.systemInfo;
		userAgent = builder.userAgent;
		privacyFlag = builder.privacyFlag;
		eventListener = builder.eventListener;
		localDomainConfigPath = builder.localDomainConfigPath;
		totalStorage = builder.totalStorage;
		cpuCount = builder.cpuCount;
	}

	/**
	 * Builder fields are filled by the chained setters. build then overwrites the derived ones,
	 * such as the file paths, group id and device values, whatever they held before.
	 */
	public static class Builder {
		Application application;
		boolean smartEnabled;
		String localDomainConfigPath;
		String configFilePath;
		String priceFilePath;
		String localUacPath;
		String uacFilePath;
		boolean debug;
		boolean logEnabled;
		boolean testMode;
		String productionId;
		String groupId;
		String appChannel;
		String appVersion;
		String countryCode;
		String appKey;
		String deviceBrand;
		String language;
		String deviceModel;
		long installTime;
		String matrixUrl;
		int osVersion;
		String systemInfo;
		String userAgent;
		double totalStorage;
		int cpuCount;
		boolean privacyFlag;
		private IEventListener eventListener;
		Map<String, Integer> placementPriorities;

		/**
		 * The application is required; checkRequiredFields rejects a null one before any other
		 * check.
		 */
		public Builder(Application app) {
			application = app;
		}

		/**
		 * Validates all required fields and builds the config.
		 */
		public SdkConfig build() {
			// Validation runs first, so a missing field throws before any of the preference
			// writes, app key save or singleton updates below.
			checkRequiredFields();
			// The three data files sit directly in the app's private files directory under fixed
			// names.
			configFilePath = application.getFilesDir() + "/minovex_ad_config_v5.json";
			priceFilePath = application.getFilesDir() + "/minovex_ad_price_v5.json";
			uacFilePath = application.getFilesDir() + "/minovex_ad_uac_v5.json";
			// Reads the persisted group id, or creates and stores one on the first build.
			groupId = GroupIdProvider.getGroupId(application);
			// The app key is saved only when one was set; with an empty key, save is not called.
			if (!TextUtils.isEmpty(appKey)) {
				AppKeyStore.getInstance().save(application, appKey);
			}
			// A null or empty app version, channel or country code falls back to the literal
			// unknown.
			if (TextUtils.isEmpty(appVersion)) {
				appVersion = "unknown";
			}
			if (TextUtils.isEmpty(appChannel)) {
				appChannel = "unknown";
			}
			if (TextUtils.isEmpty(countryCode)) {
				countryCode = "unknown";
			}
			deviceBrand = DeviceInfo.getAppPackage(application);
			language = DeviceInfo.getVersionName(application);
			deviceModel = DeviceInfo.getCountryCode(application);
			cpuCount = DeviceInfo.getSdkVersion();
			totalStorage = DeviceInfo.getMemoryGb(application);

			if (TextUtils.isEmpty(deviceModel)) {
				deviceModel = "unknown";
			}

			// Map environment to the corresponding matrix tracking url.
			EnvironmentConfig env = EnvironmentConfig.getInstance();
			// The stage environment takes precedence over the debug flag when picking the tracking
			// url.
			// The ad-config server's base is the app's server setting (ApiConfig); when it is
			// empty the environment picks one.
			String baseUrl = ApiConfig.baseUrl();
			// Worked example: with an empty ApiConfig base url, a non-stage environment and debug
			// true, the test url is chosen; with debug false it would be the production url.
			matrixUrl = !TextUtils.isEmpty(baseUrl) ? baseUrl : env.isStage()
					? "https://matrix-stage.adservice.example/"
					: (debug
							? "https://matrix-test.adservice.example/"
							: "https://matrix.adservice.example/");

			// The OS level comes from the running platform, not from any builder value.
			osVersion = Build.VERSION.SDK_INT;
			systemInfo = DeviceInfo.getDeviceType(application);
			userAgent = UserAgentProvider.getInstance().getUserAgent(application);
			// A null or empty user agent is replaced by unknown.
			if (TextUtils.isEmpty(userAgent)) {
				userAgent = "unknown";
			}
			// These calls update shared SDK state every time build runs, even if the resulting
			// config is never passed to init.
			DataRepository.getInstance().setInstallTime(installTime);
			PriorityRegistry.getInstance().configure(logEnabled, placementPriorities);
			AdEventReporter.setImpressionTrackingEnabled(smartEnabled);
			return new SdkConfig(this);
		}

		private void checkRequiredFields() {
			Objects.requireNonNull(application,
					"context must set, use Builder(Application context)");
			// TextUtils.isEmpty treats null and empty alike, so both fail. Each missing value is
			// thrown as a NullPointerException whose message names the setter to use.
			if (TextUtils.isEmpty(localDomainConfigPath)) {
				throw new NullPointerException(
						"localDomainConfigPath must set, use setLocalDomainConfigPath(String localDomainConfigPath)");
			}
			if (TextUtils.isEmpty(localUacPath)) {
				throw new NullPointerException(
						"localUacPath must set, use setLocalUacPath(String localUacPath)");
			}
			if (TextUtils.isEmpty(productionId)) {
				throw new NullPointerException(
						"productionId must set, use setProductionId(String productionId)");
			}
			Objects.requireNonNull(eventListener,
					"eventListener must set, use setEventListener(IEventListener eventListener)");
			// Zero or negative install times are rejected, so the caller must supply a positive
			// timestamp.
			if (installTime <= 0) {
				throw new NullPointerException(
						"installTime must set, use setInstallTime(long installTime)");
			}
			// A non-debuggable build must have debug and test mode off; either flag set there
			// throws a RuntimeException and stops the build.
			boolean isRelease = DeviceInfo.isNotDebuggable(application);
			if (isRelease && debug) {
				throw new RuntimeException("Apk is release，"
						+ "But isDebug = true，the correct isDebug must be false");
			}

			if (isRelease && testMode) {
				throw new RuntimeException("Apk is release，"
						+ "But isTestMode = true，the correct isTestMode must be false");
			}
		}

		/**
		 * Setters only store the value and return this for chaining; all checks and defaults wait
		 * for build.
		 */
		public Builder setCountryCode(String countryCode) {
			this.countryCode = countryCode;
			return this;
		}

		public Builder setAppVersion(String appVersion) {
			this.appVersion = appVersion;
			return this;
		}

		public Builder setDebug(boolean debug) {
			this.debug = debug;
			return this;
		}

		public Builder setEventListener(IEventListener eventListener) {
			this.eventListener = eventListener;
			return this;
		}

		public Builder setInstallTime(long installTime) {
			this.installTime = installTime;
			return this;
		}

		public Builder setLocalDomainConfigPath(String localDomainConfigPath) {
			this.localDomainConfigPath = localDomainConfigPath;
			return this;
		}

		public Builder setLocalUacPath(String localUacPath) {
			this.localUacPath = localUacPath;
			return this;
		}

		public Builder setAppKey(String appKey) {
			this.appKey = appKey;
			return this;
		}

		public Builder setAppChannel(String appChannel) {
			this.appChannel = appChannel;
			return this;
		}

		public Builder setProductionId(String productionId) {
			this.productionId = productionId;
			return this;
		}

		public Builder setLogEnabled(boolean logEnabled) {
			this.logEnabled = logEnabled;
			return this;
		}

		/**
		 * build passes this to AdEventReporter as the impression-tracking flag.
		 */
		public Builder setSmartEnabled(boolean smartEnabled) {
			this.smartEnabled = smartEnabled;
			return this;
		}

		public Builder setTestMode(boolean testMode) {
			this.testMode = testMode;
			return this;
		}
	}

}
