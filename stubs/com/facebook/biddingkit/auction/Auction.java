// Stand-in for the Facebook bidding kit's auction (not served): adds each bidder's test bid to a copy of the waterfall, no network.
package com.facebook.biddingkit.auction;

import android.os.Handler;
import android.os.Looper;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.ArrayList;
import java.util.List;

public class Auction {

    private final List<Bidder> bidders;

    private Auction(List<Bidder> bidders) {
        this.bidders = bidders;
    }

    /**
     * The given waterfall is left as it is; the listener gets the copy with the bids, on the main
     * thread.
     */
    public void startAuction(Waterfall waterfall, AuctionListener listener) {
        Waterfall result = waterfall.createWaterfallCopy();
        for (Bidder bidder : bidders) {
            Bid bid = bidder.requestBid();
            if (bid != null) {
                result.insert(bid);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuctionCompleted(result));
    }

    /**
     * Nothing is sent.
     */
    public void notifyDisplayWinner(WaterfallEntry winner) {
    }

    public static class Builder {
        private final List<Bidder> bidders = new ArrayList<>();

        public Builder addBidder(Bidder bidder) {
            bidders.add(bidder);
            return this;
        }

        public Auction build() {
            return new Auction(bidders);
        }
    }
}
