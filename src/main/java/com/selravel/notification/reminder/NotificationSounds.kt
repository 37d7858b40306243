/*
 * Turns the saved notification-sound preference into the channel name, channel id and raw sound
 * resource used for reminders, and reads and writes that preference. channelInfo reads the
 * "key_notification_sound" preference on every call, with "notification_bell" as the default.
 * titleFor and channelIdFor build the name and id, and the vibrate flag adds a suffix so each
 * sound has a separate vibrating channel. For Hallelujah the result also depends on
 * DateUtils.isInReminderWindow at call time, so two calls can return different channels. The other
 * members use the same key and default.
 */
package com.selravel.notification.reminder

import app.prefs.Prefs
import com.selravel.base.App
import com.selravel.utils.DateUtils
import kjv.bible.tik.en.R

object NotificationSounds {
    private val tag: String = this::class.java.simpleName

    // Vibrating channels get their own id so both variants can exist side by side
    fun channelIdFor(channelId: String, vibrate: Boolean): String {
        return if (vibrate) "$channelId-vibration" else channelId
    }

    /**
     * The result is the push_notification string followed by the sound name in parentheses, with "
     * Vibration" appended when vibrate is true.
     */
    fun titleFor(soundResId: Int, vibrate: Boolean): String {
        val title = "${App.context.getString(R.string.push_notification)}(${App.context.getString(soundResId)})"
        return if (vibrate) "$title Vibration" else title
    }

    /**
     * Any stored value the when does not list falls to the else branch, which builds the same
     * channel as the bell entry. The system entry carries sound id 0 rather than a raw resource.
     * Example: bell with vibrate=true gives id "vod-notification-channel-day-11-vibration" and a
     * title ending in " Vibration".
     */
    fun channelInfo(vibrate: Boolean): NotificationChannelInfo {
        return when (Prefs.getString("key_notification_sound", "notification_bell")) {
            "notification_bell" -> NotificationChannelInfo(
                channelName = titleFor(R.string.notification_sound_bell, vibrate),
                channelId = channelIdFor("vod-notification-channel-day-11", vibrate),
                channelSoundId = R.raw.local_noti_bigben_sound,
            )
            "notification_halle" -> {
                // Hallelujah has a morning and a night variant, each on its own channel
                if (DateUtils.isInReminderWindow()) {
                    // The title is built inline because titleFor takes only one resource id, and
                    // here the sound name is followed by the morning label; the vibration suffix
                    // repeats titleFor's rule.
                    NotificationChannelInfo(
                        channelName = "${App.context.getString(R.string.push_notification)}(${App.context.getString(R.string.notification_sound_hallelujah)} ${App.context.getString(R.string.morning)})".let { title ->
                            if (vibrate) "$title Vibration" else title
                        },
                        channelId = channelIdFor("vod-notification-channel-day-21", vibrate),
                        channelSoundId = R.raw.local_noti_hallelujah_morning_sound,
                    )
                } else {
                    NotificationChannelInfo(
                        channelName = "${App.context.getString(R.string.push_notification)}(${App.context.getString(R.string.notification_sound_hallelujah)} ${App.context.getString(R.string.night)})".let { title ->
                            if (vibrate) "$title Vibration" else title
                        },
                        channelId = channelIdFor("vod-notification-channel-day-22", vibrate),
                        channelSoundId = R.raw.local_noti_hallelujah_night_sound,
                    )
                }
            }
            "notification_church" -> NotificationChannelInfo(
                channelName = titleFor(R.string.notification_sound_church_bell, vibrate),
                channelId = channelIdFor("vod-notification-channel-day-31", vibrate),
                channelSoundId = R.raw.local_noti_church_bell_sound,
            )
            "notification_system" -> NotificationChannelInfo(
                channelName = titleFor(R.string.system, vibrate),
                channelId = channelIdFor("vod-notification-channel-day-12", vibrate),
                channelSoundId = 0,
            )
            else -> NotificationChannelInfo(
                channelName = titleFor(R.string.notification_sound_bell, vibrate),
                channelId = channelIdFor("vod-notification-channel-day-11", vibrate),
                channelSoundId = R.raw.local_noti_bigben_sound,
            )
        }
    }

    /**
     * Uses the same key and default as channelInfo, but Hallelujah maps to one title whatever the
     * time of day, while channelInfo picks between two channels.
     */
    fun soundTitleRes(): Int {
        return when (Prefs.getString("key_notification_sound", "notification_bell")) {
            "notification_bell" -> R.string.notification_sound_bell
            "notification_halle" -> R.string.notification_sound_hallelujah
            "notification_church" -> R.string.notification_sound_church_bell
            "notification_system" -> R.string.system
            else -> R.string.notification_sound_bell
        }
    }

    /**
     * Returns the raw stored string; callers compare it against the four literal keys used here.
     */
    fun savedSound(): String {
        return Prefs.getString("key_notification_sound", "notification_bell")
    }

    /**
     * Stores the string without checking it; a value outside the four keys later resolves to the
     * bell case in channelInfo and soundTitleRes.
     */
    fun saveSound(notificationSound: String) {
        Prefs.putString("key_notification_sound", notificationSound)
    }
}
