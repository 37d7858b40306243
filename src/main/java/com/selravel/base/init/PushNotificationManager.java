/*
 * Manages push notification setup and permission prompts. initPushSdk configures the push SDK
 * once. Its message handler throttles FCM messages, and each message that passes becomes a
 * broadcast to VodNotificationReceiver whose action depends on the hour. The should… predicates
 * use the API level, the current permission and Prefs flags to choose between the SDK guide dialog
 * and the system permission dialog. The matching show… methods post the prompt and record a flag,
 * so each prompt is shown once. PushPermissionCallback logs results, and anonymous subclasses add
 * tracking.
 */
package com.selravel.base.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.minovex.library.base.HandlerUtil;
import com.minovex.push.data.NotificationBean;
import com.minovex.push.permission.PermissionCallback;
import com.minovex.push.permission.PermissionGuideTextBinder;
import com.selravel.activity.PushGuideActivity;
import com.selravel.base.LanguageUtils;
import com.selravel.debug.DebugActivity;
import com.selravel.notification.NotificationShowActivity;
import com.selravel.notification.receiver.PushAnalyticsHelper;
import com.selravel.notification.receiver.VodNotificationReceiver;
import com.selravel.notification.reminder.Reminder;
import com.selravel.utils.DateUtils;
import com.selravel.utils.LogUtils;

import app.analytics.AnalyticsEvents;
import app.analytics.AnalyticsHelper;
import com.minovex.adsdk.common.util.Logger;
import app.prefs.Prefs;
import app.push.ReminderStatus;
import app.push.message.PushMessage;
import app.push.message.PushMessageHandler;

import kjv.bible.tik.en.R;

public class PushNotificationManager {

    private static boolean pushInitialized = false;
    /**
     * Time of the last FCM message that shouldInterceptFcm recorded; 0 means no message has
     * arrived yet.
     */
    private static long lastFcmTimeMillis = 0L;

    public static void requestPushPermission(Activity activity, String source) {
        // The SDK request and the PushGuideActivity launch 200 ms later both happen whatever the
        // result is; source only tags the tracking events.
        ReminderStatus.requestPermission(activity, 3, "bible_result", new PushPermissionCallback() {
            @Override
            public void onShow() {
                super.onShow();
                AnalyticsHelper.getInstance().trackCardEvent("push_system_scr", source);
            }

            @Override
            public void onResult(int result) {
                super.onResult(result);
                // 1 is the result the base callback logs as permission granted, so only a new
                // grant is tracked.
                if (result == 1) {
                    AnalyticsHelper.getInstance().trackPlanStep("on_btn", "push_system_scr", source);
                }
            }
        });
        HandlerUtil.postDelayed(() -> PushGuideActivity.start(activity), 200L);
    }

    public static void initPushSdk(final Context context) {
        // Once-only guard. The notification activity is registered before ReminderStatus.init
        // runs.
        if (pushInitialized) {
            return;
        }
        pushInitialized = true;
        ReminderStatus.setNotificationActivity(NotificationShowActivity.class);
        ReminderStatus.init(
                ReminderStatus.Builder.with(context)
                        .setDebug(false)
                        .setAppId("YOUR_APP_ID")
                        .setAppKey("YOUR_PUSH_APP_KEY")
                        .setAppSecret("YOUR_PUSH_SECRET")
                        .setGuideTextProvider(new PermissionGuideTextBinder() {
                            @Override
                            public void bindTexts(TextView title, TextView msg, TextView left, TextView right) {
                                title.setText(R.string.push_permission_guide_title);
                                msg.setText(R.string.push_permission_guide_content);
                                left.setText(R.string.push_permission_guide_cancel);
                                right.setText(R.string.push_permission_guide_confirm);
                            }
                        })
                        .setMessageHandler(new PushMessageHandler() {
                            @Override
                            public boolean handleMessage(Context context, PushMessage message) {
                                // A throttled message returns before any broadcast is built.
                                if (shouldInterceptFcm()) return false;
                                int hour = DateUtils.getCurrentHour();
                                Intent intent = new Intent(context, VodNotificationReceiver.class);
                                // The action depends on DateUtils' current hour: before 11 gives
                                // the OLD action, 11 to 19 gives RETRY_FCM, and 20 or later gives
                                // NIGHT1. For example, a message at hour 14 gets RETRY_FCM.
                                if (hour < 11) {
                                    intent.setAction("android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION");
                                } else if (hour < 20) {
                                    intent.setAction("android.media.action.DISPLAY_KJV_VOD_NOTIFICATION_RETRY_FCM");
                                } else {
                                    intent.setAction("android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1");
                                }
                                // The cast expects every PushMessage delivered here to be a
                                // NotificationBean; any other type throws ClassCastException.
                                NotificationBean bean = (NotificationBean) message;
                                // For Spanish users, messages whose id contains for_you are
                                // dropped after the action is chosen, and nothing is sent.
                                if (LanguageUtils.isSpanish() && isForYouPush(bean.getId())) {
                                    return false;
                                }
                                Logger.debug("pushLog", "show: " + bean);
                                intent.putExtra("PUSH_TYPE_FROM", 1);
                                intent.putExtra("FCM_PUSH_CONTENT", bean);
                                context.sendBroadcast(intent);
                                // Every path of handleMessage returns false, including the one
                                // that broadcasts.
                                return false;
                            }

                            @Override
                            public boolean isTestMode(PushMessage message) {
                                return DebugActivity.isDebugMode();
                            }
                        })
                        .setEventSender((eventName, bundle) -> {
                            Logger.debug("AnalyzeLogPushSdk", "sendEvent: " + eventName + ", bundle" + bundle);
                            AnalyticsEvents.logBundleEvent(eventName, bundle);
                        })
        );
        // After init, the SDK is told whether all reminders are already scheduled.
        ReminderStatus.setReminderScheduled(Reminder.isAllScheduled());
    }

    private static boolean isForYouPush(String id) {
        // Null or empty ids never count as for_you pushes.
        if (TextUtils.isEmpty(id)) return false;
        return id.contains("for_you");
    }

    // Drops an FCM message that arrives within 60 seconds of the previous one.
    private static boolean shouldInterceptFcm() {
        // Debug mode skips throttling and does not update the stored time. The first message only
        // records its time. Each later message resets the time, whether it is dropped or not. So
        // messages every 50 seconds are all dropped after the first: t=0 passes, t=50s and t=100s
        // are dropped.
        if (DebugActivity.isDebugMode()) return false;
        if (lastFcmTimeMillis == 0) {
            lastFcmTimeMillis = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            long offset = now - lastFcmTimeMillis;
            if (offset <= 60000) {
                Logger.debug("pushLog", "receiver fcm message, internal time loss 60s, intercept!!");
                lastFcmTimeMillis = now;
                int hour = DateUtils.getCurrentHour();
                String recoveryType;
                // The report type uses the same hour buckets as the broadcast actions: 8 before
                // hour 11, 11 before hour 20, and 20 otherwise.
                if (hour < 11) recoveryType = "8";
                else if (hour < 20) recoveryType = "11";
                else recoveryType = "20";
                PushAnalyticsHelper.reportPush(recoveryType, 1, "fcm_push_abandon", "void");
                return true;
            }
            lastFcmTimeMillis = now;
        }
        return false;
    }

    private static boolean needsPostNotificationPermission(Activity activity) {
        // True only on API 33 or higher, when the SDK reports no notification permission and
        // key_is_open_over_app is stored as false. The default is true, so an unset key gives
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !ReminderStatus.hasNotificationPermission(activity)
                && !Prefs.getBoolean2("key_is_open_over_app", true)) {
            return true;
        }
        return false;
    }

    public static boolean shouldShowSdkPermissionGuide(Activity activity) {
        // The guide additionally requires at least 7 days since install and a guide that has not
        // been shown before.
        return DateUtils.getDaysSinceInstall() >= 7
                && needsPostNotificationPermission(activity)
                && !Prefs.getBoolean2("is_show_sdk_push_permission_gudie_dialog", false);
    }

    public static boolean shouldShowSystemPermissionDialog(Activity activity) {
        // Unlike the guide check, this has no install-age condition.
        return needsPostNotificationPermission(activity)
                && !Prefs.getBoolean2("is_show_system_push_permission_dialog", false);
    }

    /**
     * Reset on each showPushGuideDialog call and set when the guide appears, so onResult tracks a
     * grant only when the guide was actually shown.
     */
    public static boolean guideShown = false;

    public static void showPushGuideDialog(final Activity activity) {
        guideShown = false;
        HandlerUtil.post(() -> {
            ReminderStatus.showPermissionGuide(activity, "guide", new PushPermissionCallback() {
                @Override
                public void onShow() {
                    super.onShow();
                    guideShown = true;
                    AnalyticsHelper.getInstance().trackCardEvent("push_system_scr", "push_guide_dlg");
                    HandlerUtil.postDelayed(() -> PushGuideActivity.start(activity), 200L);
                }

                @Override
                public void onResult(int result) {
                    super.onResult(result);
                    if (result == 1 && guideShown) {
                        AnalyticsHelper.getInstance().trackPlanStep("on_btn", "push_system_scr", "push_guide_dlg");
                    }
                }
            });
            // The shown flag is written right after the guide is requested, in the same posted
            // runnable, whether or not the guide appears.
            Prefs.putBoolean("is_show_sdk_push_permission_gudie_dialog", true);
        });
    }

    public static void showSystemPermissionDialog(Activity activity) {
        HandlerUtil.post(() -> {
            ReminderStatus.requestSystemPermission(activity, 1, "app_start");
            // Written right after the request, so the system dialog is never requested through
            // this path again, even if it did not appear.
            Prefs.putBoolean("is_show_system_push_permission_dialog", true);
        });
    }

    /**
     * 推送权限申请回调
     */
    public static class PushPermissionCallback implements PermissionCallback {
        /**
         * Does nothing by default; subclasses call super and add their tracking.
         */
        @Override
        public void onShow() {
        }

        @Override
        public void onResult(int result) {
            // Only 1, 0 and 2 are logged, as granted, already granted and refused; other values
            // are ignored.
            switch (result) {
                case 1:
                    Logger.debug("pushLog", "push permission result: give permission");
                    break;
                case 0:
                    Logger.debug("pushLog", "push permission result: already have permission");
                    break;
                case 2:
                    Logger.debug("pushLog", "push permission result: refuse permission");
                    break;
            }
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.logError(e);
        }
    }
}
