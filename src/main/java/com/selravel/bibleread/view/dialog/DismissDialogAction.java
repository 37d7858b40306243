package com.selravel.bibleread.view.dialog;

import android.app.Dialog;

import kotlin.jvm.functions.Function1;

/**
 * Shared stateless instance that hands the dialog to AudioDownloadDialog.dismissDialog. The argument
 * must be a Dialog or the cast throws ClassCastException.
 */
public final class DismissDialogAction implements Function1 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    private DismissDialogAction() {
    }

    @Override
    public final Object invoke(Object p1) {
        AudioDownloadDialog.dismissDialog((Dialog) p1);
        return null;
    }
}
