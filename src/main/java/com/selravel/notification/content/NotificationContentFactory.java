/*
 * Builds the day, night and Portuguese reminder texts and the two fixed float styles. Every text
 * goes through buildContent. It looks up today's verse in VodManager by today's date string and
 * the night flag. It then uses the given title with the verse as body, or the fallback title and
 * text when no verse is stored.
 */
package com.selravel.notification.content;

import android.content.Context;

import com.selravel.bean.daily.VodManager;
import com.selravel.home.model.VodInfo;
import com.selravel.utils.DateUtils;

import kjv.bible.tik.en.R;

/**
 * Builds the reminder texts from today's verse (VodManager), with fixed texts when it is missing,
 * and the styles of the float window and float notification. Local pushes are reported under the
 * id "local_" plus day or night plus the date.
 */
public class NotificationContentFactory {

    /**
     * Both styles use white title and description colours and differ only in the background image.
     */
    public static NotificationStyle getDefaultStyle() {
        return new NotificationStyle(R.drawable.bg_vod_default_1, android.R.color.white, android.R.color.white);
    }

    public static NotificationStyle getContentStyle() {
        return new NotificationStyle(R.drawable.bg_vod_default_2, android.R.color.white, android.R.color.white);
    }

    public static NotificationContent getDayContent(Context context) {
        return buildContent(context, false, context.getString(R.string.verse_of_today),
                context.getString(R.string.morning_prayer), context.getString(R.string.widget_4));
    }

    public static NotificationContent getNightContent(Context context) {
        return buildContent(context, true, context.getString(R.string.night_prayer),
                context.getString(R.string.night_notification_title_1), context.getString(R.string.night_notification_content_1));
    }

    /**
     * Uses the day verse lookup, with the same string as both the title and the fallback body.
     */
    public static NotificationContent getPortugueseContent(Context context) {
        return buildContent(context, false, context.getString(R.string.tap_connect_god_every_day),
                context.getString(R.string.morning_prayer), context.getString(R.string.tap_connect_god_every_day));
    }

    public static NotificationContent getPortugueseFloatContent(Context context) {
        return getPortugueseContent(context);
    }

    private static NotificationContent buildContent(Context context, boolean isNight, String title,
                                                    String fallbackTitle, String fallbackContent) {
        String today = DateUtils.getTodayString();
        VodInfo vodInfo = VodManager.getInstance().getVodInfo(context, today, isNight);
        NotificationContent content;
        // A null or empty verse counts as missing, even when a reference exists.
        if (vodInfo == null || vodInfo.verse == null || vodInfo.verse.isEmpty()) {
            content = new NotificationContent(fallbackTitle, fallbackContent);
        } else {
            // The reference follows after one space. For example, verse "In the beginning" and
            // reference "Genesis 1:1" give "In the beginning Genesis 1:1".
            String verse = vodInfo.reference == null ? vodInfo.verse : vodInfo.verse + " " + vodInfo.reference;
            content = new NotificationContent(title, verse);
        }
        // Set on both branches, so fallback texts are reported under the same id as a real verse.
        // A night call gives local_night_ followed by today's date string.
        content.setPushId("local_" + (isNight ? "night_" : "day_") + today);
        return content;
    }
}
