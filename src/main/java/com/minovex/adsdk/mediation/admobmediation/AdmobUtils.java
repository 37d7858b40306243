/*
 * Static helpers for AdMob mediation: mapping load errors to the SDK's AdError, choosing a banner
 * size for the current activity, and reducing a mediation adapter name to a known platform name.
 * matchPlatform scans platformNames and stores hits in platformCache.
 */
package com.minovex.adsdk.mediation.admobmediation;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.AdSdk;
import com.minovex.adsdk.common.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdmobUtils {

    private static final Map<String, String> platformCache = new HashMap<>();
    /**
     * Order matters: matchPlatform returns the first entry contained in the input, so an earlier
     * name wins when several match.
     */
    private static final List<String> platformNames = new ArrayList<>();
    static {
        platformNames.add(Platform.FYBER.getName());
        platformNames.add(Platform.VUNGLE.getName());
        platformNames.add(Platform.UNITY.getName());
        platformNames.add(Platform.MOPUB.getName());
        platformNames.add(Platform.FACEBOOK.getName());
        platformNames.add(Platform.CHARTBOOST.getName());
        platformNames.add(Platform.APPLOVIN.getName());
        platformNames.add(Platform.BIDMACHINE.getName());
        platformNames.add(Platform.PANGLE.getName());
        platformNames.add(Platform.IRONSOURCE.getName());
    }

    /**
     * Only no-fill and network errors get their own AdError; other codes keep the code and
     * message.
     */
    public static AdError convertError(LoadAdError error){
        if (error == null) {
            return AdError.LOAD_FAILED.withMessage("unknown");
        }

        final int errorCode = error.getCode();
        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            return AdError.NO_FILL;
        } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            return AdError.NETWORK_ERROR;
        } else {
            // Example: code 0 with message m gives "Admob:errorCode=0 msg :m".
            return AdError.LOAD_FAILED.withMessage("Admob:errorCode=" + errorCode + " msg :" + error.getMessage());
        }
    }

    /**
     * 获取自适应banner尺寸，没有Activity或高度超过60时使用标准BANNER
     */
    public static AdSize getAdSize() {

        // Without a current activity there is no display to measure, so the standard size is used.
        Activity activity = AdSdk.getInstance().getCurrentActivity();
        if (activity == null) {
            return AdSize.BANNER;
        }
        // Get the ad size with screen width dynamically
        @SuppressWarnings("deprecation") Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, truncating: 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        // Adaptive sizes taller than 60 dp fall back to the standard BANNER, which caps the
        // banner's height.
        if (size.getHeight() > 60) {
            size = AdSize.BANNER;
        }
        return size;
    }

    public static String matchPlatform(String mediation) {
        // Only matches are cached; an unmatched name is rescanned on every call and returned
        // unchanged.
        if (platformCache.containsKey(mediation)) {
            return platformCache.get(mediation);
        }
        for (String item : platformNames) {
            if (mediation.contains(item)) {
                platformCache.put(mediation, item);
                return item;
            }
        }
        return mediation;
    }
}
