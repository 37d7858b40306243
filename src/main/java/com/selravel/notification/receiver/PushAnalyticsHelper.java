/*
 * Gathers push analytics in one place: it adds source extras to launch intents and sends show,
 * click, open and receive events to the push event reporter and the analytics helper. Each call
 * separates online from local pushes, using the receiver info's isOnline or the PUSH_TYPE_FROM
 * extra, and derives a type string from the info or from the intent action.
 */
package com.selravel.notification.receiver;

import android.content.Context;
import android.content.Intent;

import com.drarania.analyze.AnalyticsProperties;
import com.minovex.push.data.NotificationBean;
import com.selravel.utils.DateUtils;

import app.analytics.AnalyticsHelper;
import lib.core.push.event.PushEventReporter;

/**
 * 推送相关的数据上报
 */
public class PushAnalyticsHelper {
    /**
     * Online pushes also carry the original NotificationBean under "minovex_push_data_msg". Source
     * extras are added for both kinds.
     */
    public static void addPushExtras(Intent intent, NotificationReceiverInfo receiverInfo, String pushId) {
        // The bean is attached only when it exists; an online push without a bean still gets the
        // online source extras.
        if (receiverInfo.isOnline() && receiverInfo.getNotificationBean() != null) {
            intent.putExtra("minovex_push_data_msg", receiverInfo.getNotificationBean());
        }
        putPushSourceExtras(intent, receiverInfo.isOnline(), pushId);
    }

    public static void putPushSourceExtras(Intent intent, boolean isFcm, String pushId) {
        intent.putExtra("hms_source", "push");
        // Runs after hms_source is set and before hms_type or local_push_event_id are added, so it
        // sees only the first of these.
        AnalyticsProperties.handlePushIntent(intent);
        if (isFcm) {
            intent.putExtra("hms_type", "online");
        } else {
            intent.putExtra("local_push_event_id", pushId);
            intent.putExtra("hms_type", "local");
        }
    }

    /**
     * 获取 Analytics 统计的 push type
     */
    public static String getReportType(NotificationReceiverInfo info) {
        // Retry-FCM pushes report their hour. Otherwise night is checked before reissue, so info
        // that is both night and reissue gives "20", and info that is neither gives "8".
        if (info.isRetryFcm()) {
            return String.valueOf(info.getHour());
        } else {
            if (info.isNight()) {
                return "20";
            }
            if (info.isReissue()) {
                return "11";
            }
            return "8";
        }
    }

    public static String getTypeFromAction(String action) {
        // Same mapping keyed by action; the retry action reports the current hour at the time of
        // the call.
        if ("android.media.action.DISPLAY_KJV_VOD_NOTIFICATION_RETRY_FCM".equals(action)) {
            return String.valueOf(DateUtils.getCurrentHour());
        }

        if ("android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1".equals(action)) {
            return "20";
        }

        if ("android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NEW".equals(action)) {
            return "11";
        }
        return "8";
    }

    public static void reportFloatClick(NotificationReceiverInfo info, String pushId) {
        if (info.isOnline()) {
            // Only online clicks forward the bean's extra; local clicks pass null.
            PushEventReporter.reportClick(pushId, "floating", "online",
                    info.getNotificationBean() != null ? info.getNotificationBean().getExtra() : null);
            AnalyticsHelper.getInstance().trackPushClick(pushId, getReportType(info),
                    "float_push", "online");
        } else {
            PushEventReporter.reportClick(pushId, "floating", "local", null);
            AnalyticsHelper.getInstance().trackPushClick(pushId, getReportType(info),
                    "float_push", "local");
        }
    }

    public static void reportPushEvent(NotificationReceiverInfo info, String action, String pushSource) {
        // The action string is forwarded as reportPush's third argument, with the type taken from
        // the info and online status from its push type.
        reportPush(getReportType(info), info.getPushType(), action, pushSource);
    }

    public static void reportPush(String type, int pushType, String pushId, String pushSource) {
        if (NotificationReceiverInfo.isOnlinePush(pushType)) {
            AnalyticsHelper.getInstance().trackPushOpen(type, pushId, pushSource, "online");
        } else {
            AnalyticsHelper.getInstance().trackPushOpen(type, pushId, pushSource, "local");
        }
    }

    public static void reportPushFromIntent(String action, Intent intent, String pushId, String pushSource) {
        // A missing PUSH_TYPE_FROM defaults to 0, which isOnlinePush then classifies.
        int pushType = intent.getIntExtra("PUSH_TYPE_FROM", 0);
        reportPush(getTypeFromAction(action), pushType, pushId, pushSource);
    }

    public static void handleVodFromNotification(Context context, Intent intent) {
        if (intent.getBooleanExtra("is_vod_from_notification", false)) {
            NotificationReceiverInfo receiverInfo = intent.getParcelableExtra("key_vod_push_data");
            // If the flag is set but no info parcel is present, the method returns before starting
            // the service; in every other case the service is started.
            if (receiverInfo == null) {
                return;
            }
            // Clicks are reported only when a push id extra exists; the source label follows
            // whether float push is enabled when this method runs.
            if (intent.hasExtra("key_push_id")) {
                String pushId = intent.getStringExtra("key_push_id");
                if (receiverInfo.isOnline()) {
                    PushEventReporter.reportClick(pushId, "normal", "online",
                            receiverInfo.getNotificationBean() != null ? receiverInfo.getNotificationBean().getExtra() : null);
                    AnalyticsHelper.getInstance().trackPushClick(pushId, getReportType(receiverInfo),
                            !FloatPushHelper.isFloatPushEnabled() ? "normal_push" : "normalfloat_push", "online");
                } else {
                    PushEventReporter.reportClick(pushId, "normal", "local",
                            null);
                    AnalyticsHelper.getInstance().trackPushClick(pushId, getReportType(receiverInfo),
                            !FloatPushHelper.isFloatPushEnabled() ? "normal_push" : "normalfloat_push", "local");
                }
            }
        }
        VodNotificationService.startVodService(context);
    }


    public static void reportPushContent(String action, Intent intent) {
        int fromFcm = intent.getIntExtra("PUSH_TYPE_FROM", 0);
        String content = "";
        String type = "local";
        if (NotificationReceiverInfo.isOnlinePush(fromFcm)) {
            // Content is the message id only for online pushes that carry a parcel; otherwise it
            // stays empty.
            NotificationBean msg = intent.getParcelableExtra("FCM_PUSH_CONTENT");
            if (null != msg) {
                content = msg.getId();
            }
            type = "online";
        }
        AnalyticsHelper.getInstance().trackPushReceive(PushAnalyticsHelper.getTypeFromAction(action),
                content, type);
    }

    public static void reportPushShown(NotificationReceiverInfo info, String pushId, String pushSource) {
        if (info.isOnline()) {
            PushEventReporter.reportShow(pushId, pushSource, "online",
                    info.getNotificationBean() != null ? info.getNotificationBean().getExtra() : null);
            AnalyticsHelper.getInstance().trackPushShow(pushId, getReportType(info), pushSource, "online");
        } else {
            PushEventReporter.reportShow(pushId, pushSource, "local", null);
            AnalyticsHelper.getInstance().trackPushShow(pushId, getReportType(info), pushSource, "local");
        }
    }

    public static void trackIntent(Intent intent) {
        try {
            // Only intents that carry a push id are passed on, and any Throwable from that call is
            // printed and swallowed.
            if (intent.hasExtra("key_push_id")) {
                AnalyticsProperties.handlePushIntent(intent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
