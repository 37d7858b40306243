/*
 * Records, when a reminder broadcast arrives, which kind of reminder it was, and carries that as a
 * Parcelable in notification and activity intents. fromIntent derives the flags from the broadcast
 * action, stamps the current local hour and copies the push-type and online-message extras. The
 * parcel constructor and writeToParcel must handle the fields in the same order. A new field
 * therefore has to go into both at the same position.
 */
package com.selravel.notification.receiver;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.minovex.push.data.NotificationBean;

import java.util.Calendar;

/**
 * What a reminder broadcast was: day, retry (reissue), night or an online (FCM) push, the hour it
 * came at, and the online message if any. It travels with the notification's intents.
 */
public class NotificationReceiverInfo implements Parcelable {
    /**
     * PUSH_TYPE_FROM of a broadcast made from an online message; local alarms carry none (0).
     */
    public static final int PUSH_TYPE_ONLINE = 1;

    private boolean reissue;
    private boolean night;
    private boolean retryFcm;
    private int hour;
    private int pushType;
    private NotificationBean notificationBean;

    public NotificationReceiverInfo() {
    }

    public static NotificationReceiverInfo fromIntent(Intent intent) {
        NotificationReceiverInfo info = new NotificationReceiverInfo();
        String action = intent.getAction();
        // At most one of night, reissue and retryFcm is true, since each compares the action with
        // a different string. Any other action leaves all three false.
        info.night = "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1".equals(action);
        info.reissue = "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NEW".equals(action);
        info.retryFcm = "android.media.action.DISPLAY_KJV_VOD_NOTIFICATION_RETRY_FCM".equals(action);
        // The hour of arrival, from 0 to 23, not the hour the alarm was set for.
        info.hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // A missing extra gives 0, which isOnline treats as a local alarm.
        info.pushType = intent.getIntExtra("PUSH_TYPE_FROM", 0);
        // Null when the extra is absent.
        info.notificationBean = intent.getParcelableExtra("FCM_PUSH_CONTENT");
        return info;
    }

    /**
     * Reads in writeToParcel's order: three flag bytes, then hour, push type and message.
     */
    protected NotificationReceiverInfo(Parcel in) {
        reissue = in.readByte() != 0;
        night = in.readByte() != 0;
        retryFcm = in.readByte() != 0;
        hour = in.readInt();
        pushType = in.readInt();
        notificationBean = in.readParcelable(NotificationBean.class.getClassLoader());
    }

    public static final Creator<NotificationReceiverInfo> CREATOR = new Creator<NotificationReceiverInfo>() {
        @Override
        public NotificationReceiverInfo createFromParcel(Parcel in) {
            return new NotificationReceiverInfo(in);
        }

        @Override
        public NotificationReceiverInfo[] newArray(int size) {
            return new NotificationReceiverInfo[size];
        }
    };

    public static boolean isOnlinePush(int pushType) {
        return pushType == PUSH_TYPE_ONLINE;
    }

    public boolean isOnline() {
        return isOnlinePush(pushType);
    }

    public boolean isReissue() {
        return reissue;
    }

    public boolean isNight() {
        return night;
    }

    public boolean isRetryFcm() {
        return retryFcm;
    }

    public int getHour() {
        return hour;
    }

    public int getPushType() {
        return pushType;
    }

    public NotificationBean getNotificationBean() {
        return notificationBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (reissue ? 1 : 0));
        dest.writeByte((byte) (night ? 1 : 0));
        dest.writeByte((byte) (retryFcm ? 1 : 0));
        dest.writeInt(hour);
        dest.writeInt(pushType);
        dest.writeParcelable(notificationBean, flags);
    }
}
