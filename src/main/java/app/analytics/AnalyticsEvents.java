package app.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.drarania.analyze.k.a.a_2;
import com.drarania.analyze.m.a;

import com.minovex.adsdk.common.util.Logger;

public final class AnalyticsEvents {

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

    private static final a[] defaultPlatforms = new a[]{a.a, a.b, a.c, a.d};

    private static final a[] purchasePlatforms = new a[]{a.a, a.b, a.d};

    public static Bundle createBundle(String key, String value) {
        // An empty key yields no bundle, so logEvent, which passes an empty key, sends its event
        // without parameters.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Bundle bundle = new Bundle();
        // A null value is stored as an empty string, so the key is always present.
        bundle.putString(key, value == null ? "" : value);
        return bundle;
    }

    public static void logEvent(String eventName) {
        logEventWithParam(eventName, "");
    }

    public static void logEventWithParam(String eventName, String param) {
        logEventWithKeyValue(eventName, param, "no_value");
    }

    public static void logEventWithKeyValue(String eventName, String key, String value) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        logBundleEvent(eventName, createBundle(key, value));
    }

    public static void logEventFiltered(String eventName, Bundle params) {
        final String[] names = rewardEventNames;
        final int length = names.length;
        boolean isRewardEvent = false;
        for (int index = 0; index < length; index++) {
            // Calling equals on the listed name lets a null eventName pass here, but it then
            // throws at startsWith below.
            if (names[index].equals(eventName)) {
                isRewardEvent = true;
                break;
            }
        }
        // Listed events skip platform a.c
        a[] platforms = isRewardEvent ? purchasePlatforms : defaultPlatforms;
        // Ad-value events additionally skip platform a.b
        if (eventName.startsWith("grt_30_adsvalue") || eventName.startsWith("grt_25_adsvalue")) {
            // Sized one smaller because both platform arrays hold a.b exactly once, so every slot
            // gets filled. Listed grt_30_adsvalue names go from a.a, a.b, a.d to a.a, a.d;
            // grt_25_adsvalue names go from four platforms to a.a, a.c, a.d.
            a[] filtered = new a[platforms.length - 1];
            int writePos = 0;
            final int n = platforms.length;
            for (int i = 0; i < n; i++) {
                final a platform = platforms[i];
                if (platform != a.b) {
                    filtered[writePos++] = platform;
                }
            }
            platforms = filtered;
        }
        new a_2(eventName).b(params).c(platforms).a().k();
    }

    public static void logPurchase(Bundle params) {
        Bundle bundle = new Bundle();
        // Copied so the added fb_currency key does not land in the caller's bundle. A missing
        // currency defaults to an empty string and a missing value to 0.0.
        bundle.putAll(params);
        String currency = bundle.getString("currency", "");
        double value = bundle.getDouble("value", 0.0);
        bundle.putString("fb_currency", currency);
        new a_2("fb_mobile_purchase").b(bundle).d(value).c(a.c).a().k();
    }

    public static void logInternalEvent(String eventName) {
        new a_2(eventName).c(a.b).a().k();
    }

    public static void logEventWithParams(String eventName, Bundle params) {
        new a_2(eventName).b(params).c(a.b).a().k();
    }

    public static void logBundleEvent(String eventName, Bundle params) {
        new a_2(eventName).b(params).a().k();
    }

    public static void logSimpleEvent(String eventName) {
        logEventWithValue(eventName, "");
    }

    public static void logFacebookEvent(String eventName, Bundle params) {
        new a_2(eventName).b(params).c(a.c).a().k();
    }

    public static void logEventWithValue(String eventName, String value) {
        logEventWithPayload(eventName, value, "");
    }

    public static void logEventWithPayload(String eventName, String key, String value) {
        // Unlike logEventWithKeyValue, an empty name is logged as an error before the event is
        // dropped.
        if (TextUtils.isEmpty(eventName)) {
            Logger.e("AnalyzeNew", "Event name can't be empty !");
            return;
        }
        logFacebookEvent(eventName, createBundle(key, value));
    }

    public static void logEventToAll(String eventName, Bundle params) {
        new a_2(eventName).b(params).c(a.a).a().k();
    }

    public static void logEventToPlatforms(String eventName, Bundle params, a... platforms) {
        new a_2(eventName).b(params).c(platforms).a().k();
    }

}
