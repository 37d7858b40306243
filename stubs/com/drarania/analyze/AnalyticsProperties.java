// Stands in for the maker's analytics SDK entry point: it keeps the configuration, the LUID and the notification activity it is given; events go to AnalyticsSink.
package com.drarania.analyze;

import android.content.Context;
import android.content.Intent;

public class AnalyticsProperties {
    private static AnalyticsConfig config;
    private static String luid = "";
    private static Class<?> notificationActivity;

    public static synchronized void init(AnalyticsConfig config) {
        AnalyticsProperties.config = config;
    }

    /** The id this install reports under: the device UUID. */
    public static String getId(Context context) {
        return UuidProvider.getInstance().getUuid(context);
    }

    public static synchronized void setLuid(String luid) {
        AnalyticsProperties.luid = luid;
    }

    public static synchronized void setNotificationActivity(Class<?> activityClass) {
        notificationActivity = activityClass;
    }

    /** The service's own push-open tracking is not had here, so the intent is left as it is. */
    public static void handlePushIntent(Intent intent) {
    }
}
