// Stand-in for Facebook Audience Network's bidder token (not served): a fixed test token.
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {

    public static String getBidderToken(Context context) {
        return "test-bidder-token";
    }
}
