/*
 * Holds the static setup and state of the push module and asks for the notification permission.
 * init stores a Builder whose fields the other methods read: sendEvent forwards to its event
 * sender, and showPermissionGuide fills its dialog from the text binder. requestPermission shows
 * the system prompt on API 33 and later, or opens the app's notification settings before that, and
 * reports the outcome when the activity resumes. The callback receives 0 if notifications were
 * already allowed, 1 if they were allowed after asking, and 2 if they were not allowed.
 */
package app.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.minovex.push.permission.PermissionCallback;
import com.minovex.push.permission.PermissionGuideTextBinder;

import app.push.message.PushMessageHandler;

/**
 * The push module's entry point: its setup, the reminder state the app reports to it, and the
 * notification permission requests and guide.
 */
public class ReminderStatus {
    /**
     * Runtime permission that exists from API 33 onward; before that, only the app's notification
     * switch applies.
     */
    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    /**
     * Null until init. Every reader checks for that, so calls made before init do nothing or fall
     * back to empty texts.
     */
    private static Builder config;
    private static Class<? extends Activity> notificationActivity;
    private static boolean reminderScheduled;
    private static String luid;

    /**
     * Sends a push event with its parameters.
     */
    public interface EventSender {
        void sendEvent(String eventName, Bundle bundle);
    }

    /**
     * Collects the push setup; once init stores it, ReminderStatus reads its fields directly.
     */
    public static class Builder {
        final Context context;
        boolean debug;
        String appId;
        String appKey;
        String appSecret;
        PermissionGuideTextBinder guideTextProvider;
        PushMessageHandler messageHandler;
        EventSender eventSender;

        private Builder(Context context) {
            // Only the application context is kept, so the statically held Builder does not keep
            // an activity alive.
            this.context = context.getApplicationContext();
        }

        public static Builder with(Context context) {
            return new Builder(context);
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setGuideTextProvider(PermissionGuideTextBinder guideTextProvider) {
            this.guideTextProvider = guideTextProvider;
            return this;
        }

        public Builder setMessageHandler(PushMessageHandler messageHandler) {
            this.messageHandler = messageHandler;
            return this;
        }

        public Builder setEventSender(EventSender eventSender) {
            this.eventSender = eventSender;
            return this;
        }
    }

    public static void init(Builder builder) {
        config = builder;
    }

    public static void setNotificationActivity(Class<? extends Activity> activityClass) {
        notificationActivity = activityClass;
    }

    public static void setReminderScheduled(boolean scheduled) {
        reminderScheduled = scheduled;
    }

    /**
     * Called after the reminders change, with whether all of them keep their default times.
     */
    public static void update(boolean allScheduled) {
        setReminderScheduled(allScheduled);
    }

    public static void setLuid(String id) {
        luid = id;
    }

    /**
     * Forwards a push event to the sender set in init; before init it is dropped.
     */
    public static void sendEvent(String eventName, Bundle bundle) {
        if (config != null && config.eventSender != null) {
            config.eventSender.sendEvent(eventName, bundle);
        }
    }

    public static boolean hasNotificationPermission(Context context) {
        // On API 33 and later, a missing runtime permission returns false at once. Otherwise the
        // app's notification switch decides.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(context, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Asks for the permission: the system prompt on API 33 and later, the app's notification
     * settings before. The result is given when the activity comes back to the front.
     */
    public static void requestPermission(Activity activity, int requestCode, String source, PermissionCallback callback) {
        // If notifications are already allowed, 0 is reported at once and nothing is shown.
        if (hasNotificationPermission(activity)) {
            if (callback != null) {
                callback.onResult(0);
            }
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(activity, new String[]{POST_NOTIFICATIONS}, requestCode);
            } else {
                openNotificationSettings(activity);
            }
            // The request event is sent only after the prompt or settings screen was started
            // without throwing. It carries the source in the bundle under "source".
            sendEvent("push_permission_request", sourceBundle(source));
            if (callback != null) {
                callback.onShow();
                // Without a callback, no lifecycle listener is registered, so
                // requestSystemPermission leaves nothing registered.
                reportResultOnResume(activity, callback);
            }
        } catch (Exception e) {
            if (callback != null) {
                // An exception, such as ActivityNotFoundException when no activity handles the
                // settings intent, goes to onError, and no result is reported on resume.
                callback.onError(e);
            }
        }
    }

    public static void requestSystemPermission(Activity activity, int requestCode, String source) {
        requestPermission(activity, requestCode, source, null);
    }

    /**
     * Shows the guide dialog with the texts of the binder set in init; its confirm button asks for
     * the permission.
     */
    public static void showPermissionGuide(Activity activity, String source, PermissionCallback callback) {
        if (hasNotificationPermission(activity)) {
            if (callback != null) {
                callback.onResult(0);
            }
            return;
        }
        // These TextViews only carry text for the binder to fill and are never shown. Without a
        // binder, the dialog has an empty title, message and buttons.
        TextView title = new TextView(activity);
        TextView msg = new TextView(activity);
        TextView left = new TextView(activity);
        TextView right = new TextView(activity);
        if (config != null && config.guideTextProvider != null) {
            config.guideTextProvider.bindTexts(title, msg, left, right);
        }
        new AlertDialog.Builder(activity)
                .setTitle(title.getText())
                .setMessage(msg.getText())
                .setNegativeButton(left.getText(), (dialog, which) -> {
                    if (callback != null) {
                        callback.onResult(2);
                    }
                })
                .setPositiveButton(right.getText(), (dialog, which) -> requestPermission(activity, 2, source, callback))
                .show();
        // onShow fires here for the guide, and fires again from requestPermission if the user
        // confirms and the request starts.
        if (callback != null) {
            callback.onShow();
        }
    }

    private static void openNotificationSettings(Activity activity) {
        // Opens the system screen for this app's notifications. It is used below API 33, where
        // there is no runtime prompt.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    private static Bundle sourceBundle(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        return bundle;
    }

    /**
     * Reports 1 or 2 the next time the activity resumes, after the prompt or settings screen.
     */
    private static void reportResultOnResume(Activity activity, PermissionCallback callback) {
        Application application = activity.getApplication();
        // The listener is registered on the application so it sees the activity return from the
        // prompt or settings screen without the activity forwarding anything.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                // Other activities resuming are ignored.
                if (resumed != activity) {
                    return;
                }
                // Unregistering before reporting makes the result fire only once.
                application.unregisterActivityLifecycleCallbacks(this);
                callback.onResult(hasNotificationPermission(activity) ? 1 : 2);
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // If the activity is destroyed before it resumes, the listener is removed and no
                // result is given, so the listener does not keep the activity alive.
                if (destroyed == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }
}
