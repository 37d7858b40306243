// Stand-in for Mintegral's bid manager (not served): every bid answers on the main thread with a fixed test price and token.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

public class BidManager {

    private final String placementId;
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    /**
     * The listener in place when the answer arrives gets it; a cleared listener gets nothing.
     */
    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSuccessed(new BidResponsed("0.5", "test-bid-token-" + unitId));
            }
        });
    }
}
