/*
 * Carries one push message and is Parcelable so it can travel inside an Intent or Bundle; the
 * constructor reads the four strings back in the order writeToParcel writes them.
 */
package com.minovex.push.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.push.message.PushMessage;

/**
 * An online push message: id, title, content and the extra data reported back with its events.
 */
public class NotificationBean implements PushMessage, Parcelable {
    private String id;
    private String title;
    private String content;
    private String extra;

    /**
     * Reads id, title, content, extra in the same order writeToParcel writes them; changing one
     * order without the other shifts every value into the wrong field.
     */
    protected NotificationBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        extra = in.readString();
    }

    /**
     * Android calls this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<NotificationBean> CREATOR = new Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel in) {
            return new NotificationBean(in);
        }

        @Override
        public NotificationBean[] newArray(int size) {
            return new NotificationBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(extra);
    }

    @NonNull
    @Override
    public String toString() {
        // extra is left out of this text.
        return "NotificationBean{id='" + id + "', title='" + title + "', content='" + content + "'}";
    }
}
