// Stand-in for Mintegral's bid loss reasons (not served).
package com.mbridge.msdk.mbbid.out;

public class BidLossCode {

    private final int code;

    private BidLossCode(int code) {
        this.code = code;
    }

    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode(1);
    }

    public static BidLossCode bidWinButNotShow() {
        return new BidLossCode(2);
    }
}
