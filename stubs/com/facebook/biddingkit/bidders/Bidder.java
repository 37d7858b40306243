// Stand-in for the Facebook bidding kit's bidder (not served): answers an auction with one bid.
package com.facebook.biddingkit.bidders;

import com.facebook.biddingkit.gen.Bid;

public interface Bidder {

    Bid requestBid();
}
