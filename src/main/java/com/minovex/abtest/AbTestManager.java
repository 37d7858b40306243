package com.minovex.abtest;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the attribution values the A/B test requests are bucketed by. They are stored in
 * SharedPreferences, so they outlive the process; a null value removes its key.
 */
public class AbTestManager {
    private static final AbTestManager INSTANCE = new AbTestManager();

    private AbTestManager() {
    }

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    public void setAfParams(Context context, String afStatus, String mediaSource, String campaignId) {
        SharedPreferences prefs = context.getSharedPreferences("ab_test", Context.MODE_PRIVATE);
        prefs.edit()
                .putString("af_status", afStatus)
                .putString("media_source", mediaSource)
                .putString("campaign_id", campaignId)
                .apply();
    }
}
