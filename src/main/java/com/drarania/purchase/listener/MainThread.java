package com.drarania.purchase.listener;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs billing answers on the main thread: at once when already there, else posted to it.
 */
final class MainThread {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    static void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
