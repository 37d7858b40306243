/*
 * Records a click on an ad. Each setter writes one String into the event's Bundle under a fixed
 * key and returns the same object for chaining, and nothing is sent until log is called.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class AdClick extends AnalyticsEvent {

    public AdClick() {
        super("ad_click", new Bundle());
    }

    //ad network
    public AdClick setAdNetwork(String ad_network) {
        this.bundle.putString("ad_network", ad_network);
        return this;
    }

    //ad placement
    public AdClick setAdPlacement(String ad_placement) {
        this.bundle.putString("ad_placement", ad_placement);
        return this;
    }

    //ad type
    public AdClick setAdType(String ad_type) {
        this.bundle.putString("ad_type", ad_type);
        return this;
    }

    //来源
    public AdClick setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
