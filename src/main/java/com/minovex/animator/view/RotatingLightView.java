package com.minovex.animator.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.minovex.animator.drawable.light.RotatingLightDrawable;

/**
 * Shows a RotatingLightDrawable over the whole view and turns it. The drawable has no size of its
 * own, so it is laid out to the view's bounds and its centre and radius are in view pixels.
 */
public class RotatingLightView extends AppCompatImageView {
    private RotatingLightDrawable light;

    public RotatingLightView(Context context) {
        super(context);
    }

    public RotatingLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotatingLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starting again with the same drawable resumes it; a new drawable replaces and stops the old.
     */
    public void start(RotatingLightDrawable drawable) {
        if (light != drawable) {
            stop();
            light = drawable;
            setImageDrawable(drawable);
        }
        drawable.start();
    }

    public void stop() {
        if (light != null) {
            light.stop();
        }
    }
}
