// Stand-in for the Facebook bidding kit's waterfall entry (not served).
package com.facebook.biddingkit.waterfall;

import com.facebook.biddingkit.gen.Bid;

public interface WaterfallEntry {

    Bid getBid();

    double getCPMCents();

    String getEntryName();
}
