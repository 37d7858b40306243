/*
 * Builds each of the three audio sheets at most once per factory. A sheet is added hidden to the
 * content frame of the window that holds the controls view, and later calls return the cached
 * sheet. isValid lets callers tell these sheets from any other view.
 */
package app.bible.sheet.audio;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selravel.bibleread.view.widget.AudioSoundChangeView;
import com.selravel.bibleread.view.widget.AudioSpeedView;
import com.selravel.bibleread.view.widget.AudioTimerView;

/**
 * Makes the audio controls' sheets (speed, sleep timer, voice) once, when first asked: each is
 * laid at the bottom of the activity's content, hidden until BottomSheetHelper shows it.
 */
public class AudioSheetFactory {
    private AudioSpeedView speedView;
    private AudioTimerView timerView;
    private AudioSoundChangeView soundChangeView;

    /**
     * True for a sheet this factory made.
     */
    public boolean isValid(View view) {
        // The null check comes first, so a sheet field that is still null never matches.
        return view != null && (view == speedView || view == timerView || view == soundChangeView);
    }

    public AudioSpeedView createSpeedView(View controls) {
        if (speedView == null) {
            // Only the first call's controls view is used: its context and window decide where the
            // sheet lives, and later arguments are ignored.
            speedView = attach(controls, new AudioSpeedView(controls.getContext()));
        }
        return speedView;
    }

    public AudioTimerView createTimerView(View controls) {
        if (timerView == null) {
            timerView = attach(controls, new AudioTimerView(controls.getContext()));
        }
        return timerView;
    }

    public AudioSoundChangeView createSoundChangeView(View controls) {
        if (soundChangeView == null) {
            soundChangeView = attach(controls, new AudioSoundChangeView(controls.getContext()));
        }
        return soundChangeView;
    }

    private <T extends View> T attach(View controls, T view) {
        // The content frame is found through the root view, so controls must be attached to a
        // window whose hierarchy has android.R.id.content, or content is null.
        ViewGroup content = controls.getRootView().findViewById(android.R.id.content);
        view.setVisibility(View.GONE);
        // Width fills the frame, height wraps, and gravity pins the sheet to the bottom; being
        // added last, it draws above earlier children.
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return view;
    }
}
