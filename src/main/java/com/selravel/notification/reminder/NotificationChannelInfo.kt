/*
 * Carries a notification channel's display name, id and sound resource together.
 */
package com.selravel.notification.reminder

data class NotificationChannelInfo(
    val channelName: String,
    val channelId: String,
    val channelSoundId: Int
)
