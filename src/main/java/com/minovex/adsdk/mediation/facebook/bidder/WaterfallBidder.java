package com.minovex.adsdk.mediation.facebook.bidder;

public class WaterfallBidder implements com.facebook.biddingkit.waterfall.WaterfallEntry, Comparable<WaterfallBidder> {
    private com.facebook.biddingkit.gen.Bid bid;
    private double ecpm;
    private String platformName;//广告平台

    public WaterfallBidder(com.facebook.biddingkit.gen.Bid bid, double ecpm, String platformName) {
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
        return o.getCPMCents() > this.getCPMCents() ? 1 : -1;
    }

    @Override
    public com.facebook.biddingkit.gen.Bid getBid() {
        return bid;
    }

    @Override
    public double getCPMCents() {
        return ecpm;
    }

    @Override
    public String getEntryName() {
        return platformName;
    }
}
