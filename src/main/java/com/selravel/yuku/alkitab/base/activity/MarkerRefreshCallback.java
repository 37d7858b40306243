/*
 * Wraps the activity's refreshMarkers as a Kotlin no-argument function, so Kotlin callers can
 * trigger a marker refresh; it returns null.
 */
package com.selravel.yuku.alkitab.base.activity;

import kotlin.jvm.functions.Function0;

public final class MarkerRefreshCallback implements Function0 {
    public final MarkerListActivity activity;

    public MarkerRefreshCallback(MarkerListActivity activity){
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.refreshMarkers();
        return null;
    }
}
