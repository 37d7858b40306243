/*
 * Records an ad being shown, with the same four String keys as AdClick. Setting a key twice keeps
 * only the last value, and keys never set are left out of the Bundle that log sends.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class AdShow extends AnalyticsEvent {

    public AdShow() {
        super("ad_show", new Bundle());
    }

    //ad network
    public AdShow setAdNetwork(String ad_network) {
        this.bundle.putString("ad_network", ad_network);
        return this;
    }

    //ad placement
    public AdShow setAdPlacement(String ad_placement) {
        this.bundle.putString("ad_placement", ad_placement);
        return this;
    }

    //ad type
    public AdShow setAdType(String ad_type) {
        this.bundle.putString("ad_type", ad_type);
        return this;
    }

    //来源
    public AdShow setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
