// Stand-in for Mintegral's bid response (not served): a fixed test price and token; win and loss notices send nothing.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidResponsed {

    private final String price;
    private final String bidToken;

    BidResponsed(String price, String bidToken) {
        this.price = price;
        this.bidToken = bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getBidToken() {
        return bidToken;
    }

    public void sendWinNotice(Context context) {
    }

    public void sendLossNotice(Context context, BidLossCode code) {
    }
}
