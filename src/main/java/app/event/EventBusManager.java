package app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one entry to the default EventBus: subscribers register on getDefault(), and post or
 * postSticky sends an event to everything registered for its type.
 */
public class EventBusManager {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
