package app.push.message;

import android.content.Context;

/**
 * Gets each arriving push message. handleMessage returns true when it has shown the message
 * itself.
 */
public interface PushMessageHandler {
    boolean handleMessage(Context context, PushMessage message);

    boolean isTestMode(PushMessage message);
}
