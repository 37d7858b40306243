package com.selravel.notification.content;

/**
 * Background image and text colours of a float window or float notification.
 */
public class NotificationStyle {
    public final int imageRes;
    public final int titleColorRes;
    public final int descColorRes;

    public NotificationStyle(int imageRes, int titleColorRes, int descColorRes) {
        this.imageRes = imageRes;
        this.titleColorRes = titleColorRes;
        this.descColorRes = descColorRes;
    }
}
