// Stand-in for the Facebook bidding kit's waterfall (not served).
package com.facebook.biddingkit.waterfall;

import com.facebook.biddingkit.gen.Bid;

public interface Waterfall {

    Iterable<WaterfallEntry> entries();

    void insert(Bid bid);

    Waterfall createWaterfallCopy();

    void insert(WaterfallEntry entry);
}
