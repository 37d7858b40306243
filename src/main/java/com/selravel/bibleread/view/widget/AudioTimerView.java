package com.selravel.bibleread.view.widget;

import android.content.Context;

import app.bible.event.TimerBackEvent;
import app.bible.event.TimerEvent;
import app.prefs.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kjv.bible.tik.en.R;

/**
 * The sleep timer sheet. The choice is stored as "key_record_select_timer" (0 off, 1 end of
 * chapter, 2 to 6 the minutes below) and the controls are told with TimerEvent
 * "action_select_timer". The back key (TimerBackEvent) goes back to the controls with TimerEvent
 * "action_back".
 */
public class AudioTimerView extends AudioOptionsView {
    private static final int[] MINUTES = {10, 15, 30, 60, 120};

    public AudioTimerView(Context context) {
        super(context, R.string.audio_timer_title);
        addOption(context.getString(R.string.audio_timer_off), v -> select(0));
        addOption(context.getString(R.string.audio_timer_chapter_end), v -> select(1));
        for (int i = 0; i < MINUTES.length; i++) {
            int index = i + 2;
            addOption(context.getString(R.string.audio_timer_minutes, MINUTES[i]), v -> select(index));
        }
    }

    private void select(int index) {
        Prefs.putInt("key_record_select_timer", index);
        markSelected(index);
        EventBus.getDefault().post(new TimerEvent("action_select_timer"));
    }

    /**
     * Marks the stored choice; none while no timer was chosen (-1).
     */
    public void refreshSelectedTimer() {
        markSelected(Prefs.getInt("key_record_select_timer", -1));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TimerBackEvent event) {
        EventBus.getDefault().post(new TimerEvent(event.action));
    }

    public void setUIStyle(boolean isNightMode) {
        applyStyle(isNightMode);
    }
}
