// Stand-in for the Facebook bidding kit's ad formats (not served).
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    BANNER_HEIGHT_50,
    BANNER_HEIGHT_90,
    BANNER_HEIGHT_250,
    NATIVE,
    INTERSTITIAL,
    REWARDED_VIDEO
}
