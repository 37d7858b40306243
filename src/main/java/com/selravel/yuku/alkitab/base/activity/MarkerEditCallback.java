/*
 * Adapts a Kotlin three-argument function to MarkerListActivity.onEditMarker, casting the
 * arguments to String, Boolean and Integer in that order; an argument of another type throws
 * ClassCastException.
 */
package com.selravel.yuku.alkitab.base.activity;

import kotlin.jvm.functions.Function3;

public final class MarkerEditCallback implements Function3 {
    public final MarkerListActivity activity;

    public MarkerEditCallback(MarkerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        this.activity.onEditMarker(((String) p1), ((Boolean) p2), ((Integer) p3));
        return null;
    }
}
