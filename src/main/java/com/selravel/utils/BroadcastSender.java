/*
 * Sends two broadcasts through App's broadcast manager, one for the attribute-map action and one
 * for the unchecked-verses action, each carrying no extras.
 */
package com.selravel.utils;

import android.content.Intent;

import com.selravel.base.App;

public class BroadcastSender {

    public static void sendAttributeMapChanged() {
        Intent intent = new Intent("yuku.alkitab.action.ATTRIBUTE_MAP_CHANGED");
        App.getBroadcastManager().sendBroadcast(intent);
    }

    public static void sendUncheckedVersesChanged() {
        Intent intent = new Intent("kjv.bible.action.unchecked.verses");
        App.getBroadcastManager().sendBroadcast(intent);
    }
}
