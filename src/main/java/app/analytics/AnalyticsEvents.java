/*
 * Routes named analytics events to sets of platforms through the AnalyticsEvent builder. String
 * helpers wrap one key/value pair in a Bundle via createBundle, then go either to the builder's
 * default platforms or to Facebook only. Bundle helpers pick their platforms directly.
 * logEventFiltered picks platforms from the reward-name list and the adsvalue prefixes. The only
 * shared state is three static arrays, which are only read.
 */
package app.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.drarania.analyze.Platform;
import com.drarania.analyze.events.AnalyticsEvent;

import com.minovex.adsdk.common.util.Logger;

public final class AnalyticsEvents {

    /**
     * Exact-match names checked by logEventFiltered; a match switches it from defaultPlatforms to
     * purchasePlatforms.
     */
    private static final String[] rewardEventNames = {
            "grt_7r_scroll_10times_3d",
            "grt_7r_scroll_13times_3d",
            "grt_7r_scroll_18times_3d",
            "grt_7r_homeshow_7times_3d",
            "grt_7r_homeshow_9times_3d",
            "grt_7r_homeshow_12times_3d",
            "grt_7r_achvshow_2times_3d",
            "grt_7r_achvshow_3times_3d",
            "grt_7r_scrshow_9times_3d",
            "grt_7r_scrshow_13times_3d",
            "grt_30_adsvalue_1000",
            "grt_30_adsvalue_3000",
            "grt_30_adsvalue_5000"
    };

    private static final Platform[] defaultPlatforms = new Platform[]{Platform.FIREBASE, Platform.INTERNAL, Platform.FACEBOOK, Platform.APPSFLYER};

    private static final Platform[] purchasePlatforms = new Platform[]{Platform.FIREBASE, Platform.INTERNAL, Platform.APPSFLYER};

    /**
     * A null or empty key gives null, which callers pass on as the params; a null value is stored
     * as "", so ("k", null) gives {k=""}.
     */
    public static Bundle createBundle(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(key, value == null ? "" : value);
        return bundle;
    }

    /**
     * With key "", createBundle returns null, so the event reaches logBundleEvent with no params
     * and no platform list set.
     */
    public static void logEvent(String eventName) {
        logEventWithParam(eventName, "");
    }

    public static void logEventWithParam(String eventName, String param) {
        logEventWithKeyValue(eventName, param, "no_value");
    }

    /**
     * A null or empty eventName is dropped without logging; otherwise ("open", "src", "push")
     * sends {src="push"} with no platform list set.
     */
    public static void logEventWithKeyValue(String eventName, String key, String value) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        logBundleEvent(eventName, createBundle(key, value));
    }

    /**
     * eventName must be non-null, since startsWith is called on it; name matching is exact and
     * case-sensitive.
     */
    public static void logEventFiltered(String eventName, Bundle params) {
        final String[] names = rewardEventNames;
        final int length = names.length;
        boolean isRewardEvent = false;
        for (int index = 0; index < length; index++) {
            if (names[index].equals(eventName)) {
                isRewardEvent = true;
                break;
            }
        }
        // Listed events skip Platform.FACEBOOK
        Platform[] platforms = isRewardEvent ? purchasePlatforms : defaultPlatforms;
        // Ad-value events additionally skip Platform.INTERNAL
        if (eventName.startsWith("grt_30_adsvalue") || eventName.startsWith("grt_25_adsvalue")) {
            // Sized one smaller because both platform arrays hold INTERNAL exactly once, so every
            // slot gets filled. Listed grt_30_adsvalue names go from FIREBASE, INTERNAL, APPSFLYER
            // to FIREBASE, APPSFLYER; grt_25_adsvalue names go from four platforms to FIREBASE,
            // FACEBOOK, APPSFLYER.
            Platform[] filtered = new Platform[platforms.length - 1];
            int writePos = 0;
            final int n = platforms.length;
            for (int i = 0; i < n; i++) {
                final Platform platform = platforms[i];
                if (platform != Platform.INTERNAL) {
                    filtered[writePos++] = platform;
                }
            }
            platforms = filtered;
        }
        new AnalyticsEvent.Builder(eventName).setParams(params).setPlatforms(platforms).build().log();
    }

    /**
     * Copies params so that adding fb_currency leaves the caller's Bundle unchanged. A missing
     * currency becomes "" and a missing value becomes 0.0. The value goes to setValue and also
     * stays in the params, and only Facebook receives the event.
     */
    public static void logPurchase(Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putAll(params);
        String currency = bundle.getString("currency", "");
        double value = bundle.getDouble("value", 0.0);
        bundle.putString("fb_currency", currency);
        new AnalyticsEvent.Builder("fb_mobile_purchase").setParams(bundle).setValue(value).setPlatforms(Platform.FACEBOOK).build().log();
    }

    public static void logInternalEvent(String eventName) {
        new AnalyticsEvent.Builder(eventName).setPlatforms(Platform.INTERNAL).build().log();
    }

    public static void logEventWithParams(String eventName, Bundle params) {
        new AnalyticsEvent.Builder(eventName).setParams(params).setPlatforms(Platform.INTERNAL).build().log();
    }

    public static void logBundleEvent(String eventName, Bundle params) {
        new AnalyticsEvent.Builder(eventName).setParams(params).build().log();
    }

    /**
     * "" is passed on as the key, so createBundle returns null and Facebook gets the event with no
     * params.
     */
    public static void logSimpleEvent(String eventName) {
        logEventWithValue(eventName, "");
    }

    public static void logFacebookEvent(String eventName, Bundle params) {
        new AnalyticsEvent.Builder(eventName).setParams(params).setPlatforms(Platform.FACEBOOK).build().log();
    }

    /**
     * value is forwarded as the key with an empty value, so ("tap", "home") sends {home=""} to
     * Facebook.
     */
    public static void logEventWithValue(String eventName, String value) {
        logEventWithPayload(eventName, value, "");
    }

    /**
     * Unlike logEventWithKeyValue, an empty name is logged as an error before returning.
     */
    public static void logEventWithPayload(String eventName, String key, String value) {
        if (TextUtils.isEmpty(eventName)) {
            Logger.e("AnalyzeNew", "Event name can't be empty !");
            return;
        }
        logFacebookEvent(eventName, createBundle(key, value));
    }

    /**
     * setPlatforms receives FIREBASE alone, and params are passed on as given.
     */
    public static void logEventToAll(String eventName, Bundle params) {
        new AnalyticsEvent.Builder(eventName).setParams(params).setPlatforms(Platform.FIREBASE).build().log();
    }

    /**
     * Calling this with no platforms passes an empty array to setPlatforms.
     */
    public static void logEventToPlatforms(String eventName, Bundle params, Platform... platforms) {
        new AnalyticsEvent.Builder(eventName).setParams(params).setPlatforms(platforms).build().log();
    }

}
