/*
 * Builds the "remove_ads_record" event. fail_reason, purchase_state and ses_id are stored as
 * strings by chainable setters.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class RemoveAdsRecord extends AnalyticsEvent {

    public RemoveAdsRecord() {
        super("remove_ads_record", new Bundle());
    }

    //失败原因
    public RemoveAdsRecord setFailReason(String fail_reason) {
        // fail_reason is written only if this setter is called, so an event without it simply has
        // no such key.
        this.bundle.putString("fail_reason", fail_reason);
        return this;
    }

    //购买状态
    public RemoveAdsRecord setPurchaseState(String purchase_state) {
        this.bundle.putString("purchase_state", purchase_state);
        return this;
    }

    //会话 ID
    public RemoveAdsRecord setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
