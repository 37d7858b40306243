/*
 * Keeps waterfall entries in a TreeSet, so entries() iterates them in the entries' compareTo
 * order; for WaterfallBidder that is highest CPM cents first, newest first on ties. insert(Bid)
 * wraps a bid with its price and bidder name. createWaterfallCopy builds a new waterfall holding
 * the same entry objects, not copies.
 */
package com.minovex.adsdk.mediation.facebook.bidder;

import java.util.SortedSet;
import java.util.TreeSet;

public class BiddingWaterfall implements com.facebook.biddingkit.waterfall.Waterfall {
    /**
     * Entries must be mutually comparable, as TreeSet requires, or add throws.
     */
    SortedSet<com.facebook.biddingkit.waterfall.WaterfallEntry> bidders = new TreeSet<com.facebook.biddingkit.waterfall.WaterfallEntry>();

    @Override
    public Iterable<com.facebook.biddingkit.waterfall.WaterfallEntry> entries() {
        return this.bidders;
    }

    @Override
    public void insert(com.facebook.biddingkit.gen.Bid bid) {

        bidders.add(new WaterfallBidder(bid, bid.getPrice(), bid.getBidderName()));

    }

    @Override
    public com.facebook.biddingkit.waterfall.Waterfall createWaterfallCopy() {
        com.facebook.biddingkit.waterfall.Waterfall waterfallDuplicate = new BiddingWaterfall();

        for (com.facebook.biddingkit.waterfall.WaterfallEntry bidder : bidders) {
            waterfallDuplicate.insert(bidder);
        }
        return waterfallDuplicate;
    }

    @Override
    public void insert(com.facebook.biddingkit.waterfall.WaterfallEntry bidder) {
        bidders.add(bidder);
    }
}
