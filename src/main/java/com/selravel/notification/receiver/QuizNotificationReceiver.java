/*
 * Handles the quiz reminder broadcast. It builds the fixed quiz title and text and tags them with
 * a push id of local_quiz_ plus today's date string. It then hands them to the base receiver's
 * showNotification on the quiz channel, named after the quiz title.
 */
package com.selravel.notification.receiver;

import android.content.Context;
import android.content.Intent;

import com.selravel.notification.content.NotificationContent;
import com.selravel.utils.DateUtils;

import kjv.bible.tik.en.R;

/**
 * Gets the quiz reminder alarm and shows the quiz notification.
 */
public class QuizNotificationReceiver extends BaseNotificationReceiver {

    @Override
    void handleReceive(Context context, Intent intent) {
        NotificationContent content = new NotificationContent(context.getString(R.string.quiz_alarm),
                context.getString(R.string.quiz_notification_content));
        content.setPushId("local_quiz_" + DateUtils.getTodayString());
        showNotification(context, content, "from_quiz_notification", "quiz-notification-channel",
                context.getString(R.string.quiz_alarm));
    }
}
