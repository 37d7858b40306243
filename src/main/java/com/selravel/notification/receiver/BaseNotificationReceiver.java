/*
 * Filters incoming broadcasts and gives subclasses a shared way to post the VOD-style
 * notification. onReceive drops the broadcast while any activity is counted as open or
 * notification permission is missing, and otherwise hands it to handleReceive. Subclasses call
 * showNotification, which builds one launch PendingIntent and shares it between the small and
 * large RemoteViews.
 */
package com.selravel.notification.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;

import com.minovex.library.base.AppUtils;
import com.selravel.activity.SplashActivity;
import com.selravel.base.App;
import com.selravel.base.compat.PendingIntentFlags;
import com.selravel.notification.NotificationHelper;
import com.selravel.notification.content.NotificationContent;
import com.selravel.notification.reminder.Reminder;

import app.push.ReminderStatus;
import com.minovex.adsdk.common.util.Logger;

import kjv.bible.tik.en.R;

public abstract class BaseNotificationReceiver extends BroadcastReceiver {
    /**
     * Fills in the title, the body and the fixed "go" label, and makes the whole linear_parent row
     * open pi; each layout passed here needs tv_title, tv_content, tv_action and linear_parent.
     */
    private @NonNull
    RemoteViews buildRemoteViews(NotificationContent contentBean, PendingIntent pi, int resId) {
        RemoteViews result = new RemoteViews(AppUtils.getPackageName(), resId);

        result.setTextViewText(R.id.tv_title, contentBean.getTitle());
        result.setTextViewText(R.id.tv_content, contentBean.getContent());
        String go = App.context.getString(R.string.go);
        result.setTextViewText(R.id.tv_action, go);

        result.setOnClickPendingIntent(R.id.linear_parent, pi);
        return result;
    }

    protected void showNotification(Context context, NotificationContent content,
                                    String fromWhere, String channelId, String channelName) {
        final Intent mainIntent = new Intent(context, SplashActivity.class);
        mainIntent.putExtra("from_where", fromWhere);
        mainIntent.putExtra("key_push_id", content.getPushId());
        PushAnalyticsHelper.putPushSourceExtras(mainIntent, false, content.getPushId());

        // The parent stack of SplashActivity goes in before mainIntent, so back navigation from
        // the opened screen follows any parents declared for SplashActivity.
        final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(SplashActivity.class);
        taskStackBuilder.addNextIntent(mainIntent);
        // Uses Reminder.vodRequestCode with FLAG_UPDATE_CURRENT, so a later notification built
        // here updates the extras of a matching earlier PendingIntent instead of creating a second
        // one.
        final PendingIntent pi = taskStackBuilder.getPendingIntent(Reminder.vodRequestCode, PendingIntentFlags.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        RemoteViews rvSmall;
        // Android 12 (S) and later get the 48dp collapsed layout; earlier versions get the 64dp
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rvSmall = buildRemoteViews(content, pi, R.layout.notification_vod_small_48);
        } else {
            rvSmall = buildRemoteViews(content, pi, R.layout.notification_vod_small_64);
        }
        RemoteViews rvLarge = buildRemoteViews(content, pi, R.layout.notification_vod_large);
        NotificationHelper.showNotification(context, rvSmall, rvLarge, channelId, channelName, 1003, R.raw.sound);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is posted while an activity is counted as open, and the permission check below
        // runs only after that.
        if (App.getActivityCount() > 0) {
            Logger.info("NotificationReceiver", "App is opened now !");
            return;
        }

        // 如果没有通知权限，直接拦截
        if (!ReminderStatus.hasNotificationPermission(context)) {
            Logger.debug("NotificationReceiver", "no permission，intercept!!");
            return;
        }
        handleReceive(context, intent);

    }

    /**
     * Package-private, so only subclasses in this package can implement it; it runs only after
     * both checks in onReceive pass.
     */
    abstract void handleReceive(Context context, Intent intent);
}
