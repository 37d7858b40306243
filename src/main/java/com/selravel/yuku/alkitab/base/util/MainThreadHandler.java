/*
 * Sends runnables to the main thread through one handler bound to the main looper; runOnMain
 * always queues the task, even when called on the main thread.
 */
package com.selravel.yuku.alkitab.base.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {
    private static MainThreadHandler instance = new MainThreadHandler();

    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public static void runOnMain(Runnable r) {
        instance.post(r);
    }
}
