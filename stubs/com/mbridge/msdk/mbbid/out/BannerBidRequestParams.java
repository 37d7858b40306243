// Stand-in for Mintegral's banner bid request (not served): keeps the ids and size.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {

    final String placementId;
    final String unitId;
    final int width;
    final int height;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.width = width;
        this.height = height;
    }
}
