package com.selravel.service.player;

import android.os.CountDownTimer;

/**
 * Counts down the sleep time once a second; the listener hears each tick and the end.
 */
public class SleepTimer {
    private CountDownTimer timer;

    public interface TickListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    /**
     * Starts a new countdown of millis, replacing a running one.
     */
    public void start(long millis, TickListener listener) {
        cancel();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                listener.onFinish();
            }
        };
        timer.start();
    }

    public boolean isRunning() {
        return timer != null;
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
