// Stand-in for Pangle's native ad data (not served): the plain texts and views of the test ad.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGNativeAdData {

    public String getTitle() {
        return "Test ad";
    }

    public String getDescription() {
        return "This is a test ad.";
    }

    public String getButtonText() {
        return "Open";
    }

    public PAGImageItem getIcon() {
        return new PAGImageItem("");
    }

    public View getAdLogoView() {
        TextView logo = new TextView(PAGSdk.getContext());
        logo.setText("Ad");
        return logo;
    }

    public PAGMediaView getMediaView() {
        return new PAGMediaView(PAGSdk.getContext());
    }
}
