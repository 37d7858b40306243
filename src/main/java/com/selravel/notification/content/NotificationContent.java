/*
 * Mutable holder of a reminder's title, body text and push id. The content factory and the
 * receivers fill it, and it is read when the notification or the full-screen card is built.
 */
package com.selravel.notification.content;

import androidx.annotation.NonNull;

/**
 * Title and text of one reminder notification, with the push id its events are reported under.
 */
public class NotificationContent {
    private String title;
    private String content;
    /**
     * Null until setPushId is called; neither constructor sets it.
     */
    private String pushId;

    public NotificationContent() {
    }

    public NotificationContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    @NonNull
    @Override
    public String toString() {
        // Debug text with all three fields; unset fields print as null.
        return "NotificationContent{title='" + title + "', content='" + content + "', pushId='" + pushId + "'}";
    }
}
