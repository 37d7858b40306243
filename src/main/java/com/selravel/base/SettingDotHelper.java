package com.selravel.base;

import app.prefs.Prefs;

/**
 * The settings entry of the Me tab shows a dot while a help message is unread, the flag that
 * MainTabHelper keeps under "key_is_help_message".
 */
public class SettingDotHelper {

    public static boolean shouldShowDot() {
        return Prefs.getBoolean2("key_is_help_message", false);
    }
}
