/*
 * Sets up the third-party analytics SDK once per process and exposes the SDK's id for the
 * application instance. initAnalytics builds an AnalyticsConfig with silenced logging and an
 * attribution listener, passes it to AnalyticsProperties.init, and then registers
 * AnalyticsHelper's listener. When attribution data arrives, the listener copies the campaign id,
 * media source and status into Prefs. It also passes the same three values to the A/B test
 * manager.
 */
package com.selravel.base.init;

import com.drarania.analytics.common.LogLevel;
import com.drarania.analyze.AnalyticsConfig;
import com.drarania.analyze.AnalyticsProperties;
import com.drarania.analyze.attribution.AttributionListener;
import com.minovex.abtest.AbTestManager;
import com.selravel.base.App;
import com.selravel.notification.NotificationShowActivity;

import app.analytics.AnalyticsHelper;
import app.prefs.Prefs;

import java.util.Map;

public class AnalyticsInit {
    private static boolean analyticsInitialized;

    public static String getAnalyticsId() {
        return AnalyticsProperties.getId(App.getInstance());
    }

    public static void initAnalytics() {
        // A null App instance returns before the flag is set, so a later call made once the
        // application exists can still initialize.
        if (App.getInstance() == null || analyticsInitialized) return;
        analyticsInitialized = true;

        AnalyticsProperties.setNotificationActivity(NotificationShowActivity.class);

        AnalyticsConfig config =
                new AnalyticsConfig.Builder(App.getInstance())
                        .setLogLevel(LogLevel.SILENCE)
                        .setAppId("YOUR_APP_ID")
                        .setAttributionListener(new AttributionListener() {
                            @Override
                            public void onAttributionData(Map<String, String> map) {
                                super.onAttributionData(map);
                                // A missing key gives null from map.get, and that null goes
                                // unchanged to Prefs and to setAfParams.
                                String campaignId = map.get("campaign_id");
                                Prefs.putString("campaign_id", campaignId);
                                String mediaSource = map.get("media_source");
                                Prefs.putString("key_media_source", mediaSource);
                                String status = map.get("af_status");
                                Prefs.putString("key_af_status", status);
                                // The A/B test manager gets the values in the order status, media
                                // source, campaign id, which differs from the order they are read
                                // in.
                                AbTestManager.getInstance().setAfParams(App.getInstance(), status, mediaSource, campaignId);
                            }
                        })
                        .setVersionName("3.33.1")
                        .setAccessKey("YOUR_ANALYTICS_KEY")
                        .setSecretKey("YOUR_ANALYTICS_SECRET")
                        .setDebug(false)
                        .build();
        // AnalyticsHelper registers its listener only after the SDK has been initialized with this
        // config.
        AnalyticsProperties.init(config);
        AnalyticsHelper.getInstance().registerListener();
    }
}
