package com.minovex.push.local.data.db;

import androidx.annotation.NonNull;

/**
 * One row of the push_content table: the texts and images of a local push.
 */
public class NotificationContentEntity {
    @NonNull
    public String contentId = "";
    public String title;
    public String content;
    public int largeIconRes;
    public String largeIconFilePath;
    public int contentImageRes;
    public String contentImageFilePath;
}
