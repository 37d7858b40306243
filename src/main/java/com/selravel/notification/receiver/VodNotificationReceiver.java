package com.selravel.notification.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Gets the day, retry and night reminder alarms and the broadcasts made from online messages, and
 * shows the reminder notification, plus the float window in float push mode.
 */
public class VodNotificationReceiver extends BaseNotificationReceiver {

    @Override
    void handleReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        PushAnalyticsHelper.reportPushContent(action, intent);
        NotificationReceiverInfo info = NotificationReceiverInfo.fromIntent(intent);
        boolean isFloatPush = FloatPushHelper.isFloatPushEnabled();
        NormalPushNotifier.showNormalNotification(context, intent, info, isFloatPush);
        if (isFloatPush) {
            FloatWindowHelper.getInstance().showFloatWindow(info);
        }
    }
}
