/*
 * Shows one option per speed, in SPEEDS order. A tap stores that speed, marks it and posts
 * "action_select_speed". While attached, the sheet listens on the default EventBus and turns each
 * PopupBackEvent into an ActionEvent with the same action.
 */
package com.selravel.bibleread.view.widget;

import android.content.Context;

import app.bible.event.ActionEvent;
import app.bible.event.PopupBackEvent;
import app.prefs.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kjv.bible.tik.en.R;

/**
 * The speed sheet: the choice is stored as "bible_audio_play_speed" and the controls are told
 * with ActionEvent "action_select_speed". The back key (PopupBackEvent) goes back to the controls
 * with ActionEvent "action_back".
 */
public class AudioSpeedView extends AudioOptionsView {
    /**
     * This is the option order; a stored speed not in this list marks no option.
     */
    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    public AudioSpeedView(Context context) {
        super(context, R.string.audio_speed_title);
        for (float speed : SPEEDS) {
            // Each lambda captures its own loop value, so option 3 stores 1.25f.
            addOption(speedText(speed), v -> {
                Prefs.putFloat("bible_audio_play_speed", speed);
                markSelected(indexOf(speed));
                ActionEvent event = new ActionEvent();
                event.action = "action_select_speed";
                EventBus.getDefault().post(event);
            });
        }
        // With nothing stored, the default 1.0f marks option 2.
        markSelected(indexOf(Prefs.getFloat("bible_audio_play_speed", 1.0f)));
    }

    /**
     * The stored speed as shown on the controls, e.g. "1.25x".
     */
    public static String getSpeedTextByFloat() {
        return speedText(Prefs.getFloat("bible_audio_play_speed", 1.0f));
    }

    private static String speedText(float speed) {
        // This is float text, so 1.0f shows as "1.0x" and 0.75f as "0.75x".
        return speed + "x";
    }

    private static int indexOf(float speed) {
        for (int i = 0; i < SPEEDS.length; i++) {
            // Exact float comparison works because the stored speeds are these same constants.
            if (SPEEDS[i] == speed) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops PopupBackEvent from reaching a sheet that is off screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PopupBackEvent event) {
        ActionEvent back = new ActionEvent();
        back.action = event.action;
        EventBus.getDefault().post(back);
    }

    public void setUIStyle(boolean isNightMode) {
        applyStyle(isNightMode);
    }
}
