/*
 * Base for the condition classes: it holds the ad group they act on and finds each ad unit's
 * adapter in the adapter repository by the unit's platform. getPlatformName gives the unknown
 * platform's name for a null unit or a unit with no platform.
 */
package com.minovex.adsdk.core.condition;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.core.AdGroup;
import com.minovex.adsdk.core.AdUnit;

import ads.adapter.AdapterRepository;

public class BaseCondition {
    private AdGroup session;

    public BaseCondition(AdGroup adGroup) {
        this.session = adGroup;
    }

    protected Adapter getAdapter(AdUnit adUnit) {
        return AdapterRepository.getInstance().getAdapter(adUnit.getPlatform());
    }

    protected AdGroup getSession() {
        return session;
    }

    /**
     * Gives null instead of failing when the condition was built without a group.
     */
    protected String getSessionId() {
        return getSession() != null ? getSession().getId() : null;
    }

    protected String getPlatformName(AdUnit adUnit) {
        if (adUnit == null) {
            return Platform.UNKNOWN.name;
        }
        Platform platform = adUnit.getPlatform();
        if (platform == null) {
            return Platform.UNKNOWN.name;
        }
        return platform.name;
    }


}
