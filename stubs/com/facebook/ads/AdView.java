// Stand-in for Facebook Audience Network's banner view (not served): a plain frame that can be destroyed.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void destroy() {
        removeAllViews();
    }
}
