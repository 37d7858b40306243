/*
 * Adapts a two-argument Kotlin function to AnalyticsHelper.onAppInit, casting the first argument
 * to Boolean and the second to Activity, and always returns null.
 */
package app.analytics;

import android.app.Activity;

import kotlin.jvm.functions.Function2;

public final class ActivityCallback implements Function2 {

    public final AnalyticsHelper handler;

    public ActivityCallback(AnalyticsHelper analyticsHelper) {
        this.handler = analyticsHelper;
    }

    @Override
    public final Object invoke(Object isStart, Object activity) {
        handler.onAppInit((Boolean) isStart, (Activity) activity);
        return null;
    }

}
