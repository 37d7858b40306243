package com.minovex.adsdk.mediation.facebook.bidder;

public class WaterfallBidder implements com.facebook.p0.f.b_2, Comparable<WaterfallBidder> {
    private com.facebook.biddingkit.gen.a bid;
    private double ecpm;
    private String platformName;//广告平台

    public WaterfallBidder(com.facebook.biddingkit.gen.a bid, double ecpm, String platformName) {
        this.bid = bid;
        this.ecpm = ecpm;
        this.platformName = platformName;
    }

    /**
     * Sorts by descending f() and never returns 0, so a TreeSet keeps entries with equal ecpm
     * instead of dropping them.
     */
    @Override
    public int compareTo(WaterfallBidder o) {
        return o.f() > this.f() ? 1 : -1;
    }

    @Override
    public com.facebook.biddingkit.gen.a e() {
        return bid;
    }

    @Override
    public double f() {
        return ecpm;
    }

    @Override
    public String g() {
        return platformName;
    }
}
