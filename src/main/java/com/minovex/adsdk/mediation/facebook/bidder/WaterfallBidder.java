package com.minovex.adsdk.mediation.facebook.bidder;

public class WaterfallBidder implements com.facebook.biddingkit.waterfall.WaterfallEntry, Comparable<WaterfallBidder> {
    private com.facebook.biddingkit.gen.Bid bid;
    private double ecpm;
    private String platformName;//广告平台
    private static final java.util.concurrent.atomic.AtomicLong SEQUENCE = new java.util.concurrent.atomic.AtomicLong();
    private final long sequence = SEQUENCE.getAndIncrement();

    public WaterfallBidder(com.facebook.biddingkit.gen.Bid bid, double ecpm, String platformName) {
        this.bid = bid;
        this.ecpm = ecpm;
        this.platformName = platformName;
    }

    /**
     * Sorts by descending f() and returns 0 only for the same entry, so a TreeSet keeps entries with equal ecpm
     * instead of dropping them. Of those the newest comes first, so an auction's bid leads the
     * waterfall entries of its price.
     */
    @Override
    public int compareTo(WaterfallBidder o) {
        int c = Double.compare(o.getCPMCents(), this.getCPMCents());
        if (c != 0) {
            return c;
        }
        return Long.compare(o.sequence, this.sequence);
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
