// Stand-in for the Facebook bidding kit's Facebook bidder (not served): bids a fixed test price with a test payload.
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class FacebookBidder implements Bidder {

    private final String appId;
    private final String placementId;
    private final FacebookAdBidFormat format;
    private final String bidToken;

    private FacebookBidder(Builder builder) {
        appId = builder.appId;
        placementId = builder.placementId;
        format = builder.format;
        bidToken = builder.bidToken;
    }

    /**
     * 100 cents, under the entry name the adapters look for.
     */
    @Override
    public Bid requestBid() {
        return new Bid("FACEBOOK_BIDDER", 100, "test-bid-payload", placementId);
    }

    public static class Builder {
        private final String appId;
        private final String placementId;
        private final FacebookAdBidFormat format;
        private final String bidToken;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String bidToken) {
            this.appId = appId;
            this.placementId = placementId;
            this.format = format;
            this.bidToken = bidToken;
        }

        public FacebookBidder build() {
            return new FacebookBidder(this);
        }
    }
}
