/*
 * Shows a native ad full screen. show parks the ad and its binder in static maps under the unit id
 * and starts the activity. onCreate takes them out, has the binder build the view and adds a close
 * button. onDestroy sends onClose only when onCreate got as far as a view.
 */
package com.minovex.adsdk.common.nativeview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a native ad full screen, as an interstitial. The ad and its binder wait in a map under the
 * ad unit id until the activity starts.
 */
public class NativeInterstitialActivity extends Activity {
    private static final String EXTRA_AD_UNIT_ID = "ad_unit_id";
    private static final Map<String, Object> ads = new HashMap<>();
    private static final Map<String, NativeViewBinder> binders = new HashMap<>();

    private String adUnitId;
    private Object ad;
    private NativeViewBinder binder;

    /** With no activity to start from, the binder gets a show error. */
    public static void show(String adUnitId, Object ad, NativeViewBinder binder, Activity activity) {
        if (activity == null) {
            binder.onShowError(adUnitId, "activity is null", ad);
            return;
        }
        // A second show for the same unit before the activity starts replaces the waiting ad and
        // binder.
        ads.put(adUnitId, ad);
        binders.put(adUnitId, binder);
        activity.startActivity(new Intent(activity, NativeInterstitialActivity.class)
                .putExtra(EXTRA_AD_UNIT_ID, adUnitId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adUnitId = getIntent().getStringExtra(EXTRA_AD_UNIT_ID);
        // Because these are removals, each parked ad reaches one activity only. A recreated
        // activity finds nothing and finishes.
        ad = ads.remove(adUnitId);
        binder = binders.remove(adUnitId);
        if (binder == null) {
            finish();
            return;
        }
        FrameLayout content = new FrameLayout(this);
        View adView = binder.createView(ad, content);
        if (adView == null) {
            // Clearing the binder keeps onDestroy from sending onClose for an ad the binder
            // already reported as a show error.
            binder = null;
            finish();
            return;
        }
        // The binder may fill content and return it, or return a view already attached elsewhere.
        // Only a new, parentless view is added.
        if (adView != content && adView.getParent() == null) {
            content.addView(adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView close = new TextView(this);
        close.setText("\u2715");
        close.setTextSize(20);
        close.setPadding(32, 32, 32, 32);
        // Finishing leads to onDestroy and thus to the binder's onClose.
        close.setOnClickListener(v -> finish());
        content.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        setContentView(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binder != null) {
            binder.onClose(adUnitId, ad);
            binder = null;
        }
    }
}
