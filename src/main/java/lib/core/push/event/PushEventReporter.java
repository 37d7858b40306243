/*
 * Sends push show and click events through ReminderStatus. Both are built by one bundle builder,
 * so the two events carry the same keys.
 */
package lib.core.push.event;

import android.os.Bundle;

import app.push.ReminderStatus;

/**
 * Reports push shows and clicks through the push module's event sender.
 */
public class PushEventReporter {

    public static void reportShow(String pushId, String source, String type, String extra) {
        ReminderStatus.sendEvent("push_show", buildBundle(pushId, source, type, extra));
    }

    /**
     * The style argument goes under the source key, the same key reportShow fills with its source.
     */
    public static void reportClick(String pushId, String style, String type, String extra) {
        ReminderStatus.sendEvent("push_click", buildBundle(pushId, style, type, extra));
    }

    private static Bundle buildBundle(String pushId, String source, String type, String extra) {
        Bundle bundle = new Bundle();
        bundle.putString("push_id", pushId);
        bundle.putString("source", source);
        bundle.putString("type", type);
        // A null extra is left out of the bundle instead of being stored as a null value.
        if (extra != null) {
            bundle.putString("extra", extra);
        }
        return bundle;
    }
}
