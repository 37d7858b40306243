/*
 * Forwards the ad events of one ad group to one optional listener, labelling each event with the
 * platform name of the ad unit involved. Each notify method skips the listener call while no
 * listener is set. A group-loaded event also sends a single loaded event, and no further loaded
 * event is sent until resetLoaded clears the flag, so there is one loaded event per load cycle.
 */
package com.minovex.adsdk.core.condition;

import com.minovex.adsdk.common.AdListener;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.core.AdGroup;
import com.minovex.adsdk.core.AdUnit;

public class AdEventNotifier extends BaseCondition {

    /**
     * Set once the loaded event has gone out; only resetLoaded clears it.
     */
    private boolean loaded = false;
    private AdListener listener;

    public AdEventNotifier(AdGroup adGroup) {
        super(adGroup);
    }

    /**
     * A null unit or a missing listener leaves the flag unset, so a later group-loaded call can
     * still send the loaded event.
     */
    private void notifyLoadedOnce(AdUnit adUnit) {
        if (!loaded && adUnit != null && listener != null) {
            loaded = true;
            listener.onADLoaded(getPlatformName(adUnit));
        }
    }

    public void notifyClick(AdUnit adUnit) {
        if (listener != null) {
            listener.onADClick(getPlatformName(adUnit));
        }
    }

    public void notifyClose(AdUnit adUnit) {
        if (listener != null) {
            listener.onADClose(getPlatformName(adUnit));
        }
    }

    public void notifyGroupLoaded(AdUnit adUnit) {
        if (listener != null) {
            listener.onADGroupLoaded(getPlatformName(adUnit));
        }
        // Runs after the group event, so a listener sees group-loaded before loaded.
        notifyLoadedOnce(adUnit);
    }

    public void notifyShow(AdUnit adUnit) {
        if (listener != null) {
            listener.onADShow(getPlatformName(adUnit));
        }
    }

    public void notifyError(AdUnit adUnit, AdError adError) {
        if (listener != null) {
            listener.onError(getPlatformName(adUnit), adError);
        }
    }

    public void notifyRewardCompleted(AdUnit adUnit) {
        if (listener != null) {
            listener.onRewardedVideoCompleted(getPlatformName(adUnit));
        }
    }

    public void resetLoaded() {
        loaded = false;
    }

    /**
     * Returns this so the call can be chained after construction; passing null silences every
     * notification.
     */
    public AdEventNotifier setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

}
