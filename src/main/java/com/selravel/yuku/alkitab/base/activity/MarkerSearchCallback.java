/*
 * Adapts a Kotlin one-argument function that passes the new search text, cast to CharSequence, to
 * the activity's onSearchTextChanged, returning null.
 */
package com.selravel.yuku.alkitab.base.activity;

import kotlin.jvm.functions.Function1;

public final class MarkerSearchCallback implements Function1 {
    public final MarkerListActivity activity;

    public MarkerSearchCallback(MarkerListActivity activity){
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        this.activity.onSearchTextChanged(((CharSequence) p1));
        return null;
    }
}
