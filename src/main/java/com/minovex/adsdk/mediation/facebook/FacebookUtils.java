/*
 * Static helpers for the com.facebook.ads SDK. They register the device as a test device in test
 * mode and translate SDK errors into the SDK's own AdError. They also destroy any of the ad
 * objects the adapters hold and map BannerSize to the matching ad size and bidding format.
 * getDeviceIdHash supplies the identifier that initTestDevices registers, creating and persisting
 * it on first use.
 */
package com.minovex.adsdk.mediation.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.AdSdk;
import com.minovex.adsdk.common.SdkDebugConfig;
import com.minovex.adsdk.mediation.facebook.bidder.FacebookBanner;
import com.minovex.adsdk.mediation.facebook.bidder.FacebookInterstitial;
import com.minovex.adsdk.mediation.facebook.bidder.FacebookBidderNative;
import com.minovex.adsdk.mediation.facebook.bidder.FacebookRewardedAdapter;

import java.util.UUID;

public class FacebookUtils {

    public static void initTestDevices() {
        // Outside test mode nothing is registered and the debugger stays off.
        if (SdkDebugConfig.isTestMode()) {
            AdSettings.addTestDevice(FacebookUtils.getDeviceIdHash(AdSdk.getInstance().getAppContext()));
            AdSettings.turnOnSDKDebugger(AdSdk.getInstance().getAppContext());
        }
    }

    public static com.minovex.adsdk.common.util.AdError convertError(AdError error) {
        if (error == null) {
            return com.minovex.adsdk.common.util.AdError.LOAD_FAILED.withMessage("unknown");
        }
        if (error.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
            return com.minovex.adsdk.common.util.AdError.NO_FILL;
        } else if (error.getErrorCode() == AdError.NETWORK_ERROR_CODE) {
            return com.minovex.adsdk.common.util.AdError.NETWORK_ERROR;
        } else if (error.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
            return com.minovex.adsdk.common.util.AdError.LOAD_TOO_FREQUENTLY;
        } else {
            // Unlike the AdMob mapping, only the numeric code is kept, e.g. code 7 gives
            // "facebook:errorCode=7".
            return com.minovex.adsdk.common.util.AdError.LOAD_FAILED.withMessage("facebook:errorCode=" + error.getErrorCode());
        }
    }

    public static void destroyAd(Object object) {
        // Dispatches on runtime type and stops at the first match; null or any other type is
        // ignored. FacebookRewardedAdapter is released through destroyAd rather than destroy.
        if (object instanceof RewardedVideoAd) {
            ((RewardedVideoAd) object).destroy();
        } else if (object instanceof InterstitialAd) {
            ((InterstitialAd) object).destroy();
        } else if (object instanceof NativeAd) {
            ((NativeAd) object).destroy();
        } else if (object instanceof AdView) {
            ((AdView) object).destroy();
        } else if (object instanceof FacebookBanner) {
            ((FacebookBanner) object).destroy();
        } else if (object instanceof FacebookInterstitial) {
            ((FacebookInterstitial) object).destroy();
        } else if (object instanceof FacebookRewardedAdapter) {
            ((FacebookRewardedAdapter) object).destroyAd();
        } else if (object instanceof FacebookBidderNative) {
            ((FacebookBidderNative) object).destroy();
        }
    }

    public static AdSize toAdSize(BannerSize size) {
        // BANNER_HEIGHT_50 is the result for every size other than HEIGHT_LARGE and HEIGHT_MEDIUM.
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        switch (size) {
            case HEIGHT_LARGE:
                adSize = AdSize.RECTANGLE_HEIGHT_250;
                break;
            case HEIGHT_MEDIUM:
                adSize = AdSize.BANNER_HEIGHT_90;
                break;
            default:
                break;
        }
        return adSize;
    }

    public static FacebookAdBidFormat toBidFormat(BannerSize size) {
        // Mirrors toAdSize case by case, so both switches give matching heights for each
        // BannerSize: 250 for HEIGHT_LARGE, 90 for HEIGHT_MEDIUM, otherwise 50. A new case has to
        // be added to both.
        FacebookAdBidFormat bidFormat = FacebookAdBidFormat.BANNER_HEIGHT_50;
        switch (size) {
            case HEIGHT_LARGE:
                bidFormat = FacebookAdBidFormat.BANNER_HEIGHT_250;
                break;
            case HEIGHT_MEDIUM:
                bidFormat = FacebookAdBidFormat.BANNER_HEIGHT_90;
                break;
            default:
                break;
        }
        return bidFormat;
    }

    public static String getDeviceIdHash(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE);
        String uniqueIdToHash = sharedPref.getString("deviceIdHash", null);
        // A missing or empty stored value is replaced by a random UUID and saved, so the same id
        // comes back on later calls and after restarts. apply writes to disk asynchronously, but
        // the in-memory preferences see the value at once.
        if (TextUtils.isEmpty(uniqueIdToHash)) {
            uniqueIdToHash = UUID.randomUUID().toString();
            sharedPref.edit().putString("deviceIdHash", uniqueIdToHash).apply();
        }
        return uniqueIdToHash;
    }
}
