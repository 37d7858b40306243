/*
 * Reduces an image path to a bare name, so "today_verse_image/abc-pt.jpg" becomes "abc"; a null or
 * empty name gives "".
 */
package com.selravel.utils;

import android.text.TextUtils;

public class VerseImageNames {
    public static String stripImageName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.replace("today_verse_image/", "")
                .replace(".jpg", "")
                .replace("-pt", "")
                .replace("-ru", "")
                .replace("-es", "");
    }
}
