package com.drarania.purchase.event;

import com.drarania.purchase.InitParameter;
import com.drarania.purchase.PurchaseLogUtil;

/**
 * Reports the outcome of each buy attempt to the purchase log. Events sent before init are
 * dropped.
 */
public class EventManager {

    private boolean initialized;

    private static class Holder {
        private static final EventManager singleton = new EventManager();
    }

    private EventManager() {
    }

    public static EventManager get() {
        return Holder.singleton;
    }

    public void init(InitParameter initParameter) {
        initialized = true;
    }

    public void sendEvent(EventBuilder eventBuilder) {
        if (!initialized) {
            return;
        }
        PurchaseLogUtil.log(eventBuilder.toString());
    }
}
