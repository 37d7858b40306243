package com.minovex.adsdk.mediation.facebook.bidder;

import java.util.SortedSet;
import java.util.TreeSet;

public class BiddingWaterfall implements com.facebook.p0.f.a {
    /**
     * A TreeSet with natural ordering: every element must be a WaterfallBidder, and iteration runs
     * from highest to lowest ecpm.
     */
    SortedSet<com.facebook.p0.f.b_2> bidders = new TreeSet<com.facebook.p0.f.b_2>();

    @Override
    public Iterable<com.facebook.p0.f.b_2> a() {
        return this.bidders;
    }

    @Override
    public void b(com.facebook.biddingkit.gen.a bid) {

        bidders.add(new WaterfallBidder(bid, bid.b(), bid.a()));

    }

    /**
     * Copies the entries into a new waterfall; the bidder objects themselves are shared.
     */
    @Override
    public com.facebook.p0.f.a c() {
        com.facebook.p0.f.a waterfallDuplicate = new BiddingWaterfall();

        for (com.facebook.p0.f.b_2 bidder : bidders) {
            waterfallDuplicate.d(bidder);
        }
        return waterfallDuplicate;
    }

    @Override
    public void d(com.facebook.p0.f.b_2 bidder) {
        bidders.add(bidder);
    }
}
