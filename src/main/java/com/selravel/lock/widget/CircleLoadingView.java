/*
 * An image view that shows the network-loading drawable and spins it by stepping its rotation on a
 * handler. The runnable reposts itself, so the spin lasts from startRotation until stopRotation is
 * called.
 */
package com.selravel.lock.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kjv.bible.tik.en.R;

public class CircleLoadingView extends AppCompatImageView {
    public CircleLoadingView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    int rotationAngle = 0;

    public void startRotation() {
        // Removing first keeps repeated starts from queuing a second loop that would double the
        // spin speed.
        handler.removeCallbacks(rotateRunnable);
        handler.post(rotateRunnable);
    }
    public void stopRotation() {
        handler.removeCallbacks(rotateRunnable);
    }

    Handler handler = new Handler();
    Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds 18 degrees every 100 ms, so a full turn takes 20 ticks, or two
            // seconds; the angle keeps growing and is never wrapped back to zero.
            rotationAngle += 18;
            setRotation(rotationAngle);
            handler.postDelayed(rotateRunnable, 100);
        }
    };

    public void initView() {
        setImageResource(R.drawable.ic_network_loading);
    }
}
