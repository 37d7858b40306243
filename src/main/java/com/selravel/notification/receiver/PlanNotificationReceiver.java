/*
 * Handles the plan reminder broadcast. It builds the fixed plan title and text and tags them with
 * a push id of local_plan_ plus today's date string. It then hands them to the base receiver's
 * showNotification on the plan channel, whose name is the same title.
 */
package com.selravel.notification.receiver;

import android.content.Context;
import android.content.Intent;

import com.selravel.notification.content.NotificationContent;
import com.selravel.utils.DateUtils;

import kjv.bible.tik.en.R;

/**
 * Gets the plan reminder alarm and shows the plan notification.
 */
public class PlanNotificationReceiver extends BaseNotificationReceiver {

    @Override
    void handleReceive(Context context, Intent intent) {
        NotificationContent content = new NotificationContent(context.getString(R.string.plan_notification_title),
                context.getString(R.string.plan_notification_content));
        content.setPushId("local_plan_" + DateUtils.getTodayString());
        showNotification(context, content, "from_plan_notification", "plan-notification-channel",
                context.getString(R.string.plan_notification_title));
    }
}
