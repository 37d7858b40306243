/*
 * Adapts a Kotlin one-argument function so that it passes its argument, cast to Dialog, along with
 * the marker captured at construction, to the marker adapter's handleMarkerDialog, and then
 * returns null.
 */
package com.selravel.yuku.alkitab.base.activity;

import android.app.Dialog;

import com.selravel.bibleread.model.Marker;

import kotlin.jvm.functions.Function1;

public final class MarkerDialogCallback implements Function1 {
    public final MarkerListActivity.MarkerAdapter callback;
    public final Marker marker;

    public MarkerDialogCallback(MarkerListActivity.MarkerAdapter callback, Marker marker) {
        this.callback = callback;
        this.marker = marker;
    }

    @Override
    public final Object invoke(Object p1) {
        this.callback.handleMarkerDialog(this.marker, ((Dialog) p1));
        return null;
    }
}
