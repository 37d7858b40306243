/*
 * Stateless callback that cancels the Dialog it receives, shared through INSTANCE; an argument
 * that is not a Dialog throws ClassCastException.
 */
package com.selravel.yuku.alkitab.base.widget;

import android.app.Dialog;

import kotlin.jvm.functions.Function1;

public final class CancelDialogAction implements Function1 {
    public static final CancelDialogAction INSTANCE = new CancelDialogAction();

    private CancelDialogAction() {
    }

    @Override
    public final Object invoke(Object obj) {
        ((Dialog) obj).cancel();
        return null;
    }
}
