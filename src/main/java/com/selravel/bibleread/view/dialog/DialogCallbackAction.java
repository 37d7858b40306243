/*
 * A Kotlin one-argument callback that casts its argument to Dialog, passes it to the stored
 * AudioDownloadDialog's onCancelConfirmed, and returns null.
 */
package com.selravel.bibleread.view.dialog;

import android.app.Dialog;

import kotlin.jvm.functions.Function1;

public final class DialogCallbackAction implements Function1 {
    public final AudioDownloadDialog host;

    public DialogCallbackAction(AudioDownloadDialog host) {
        super();
        this.host = host;
    }

    @Override
    public final Object invoke(Object p1) {
        this.host.onCancelConfirmed((Dialog) p1);
        return null;
    }
}
