// Stand-in for the Facebook bidding kit's auction listener (not served).
package com.facebook.biddingkit.auction;

import com.facebook.biddingkit.waterfall.Waterfall;

public interface AuctionListener {

    void onAuctionCompleted(Waterfall waterfall);
}
