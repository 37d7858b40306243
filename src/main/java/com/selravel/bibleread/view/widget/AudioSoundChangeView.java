package com.selravel.bibleread.view.widget;

import android.content.Context;

import app.bible.audio.BibleAudioManager;
import app.bible.event.ReloadAudioEvent;
import app.prefs.Prefs;
import app.study.stats.NightModeHelper;

import org.greenrobot.eventbus.EventBus;

import kjv.bible.tik.en.R;

/**
 * The voice sheet: the choice is stored as "select_audio_sound" (MALE or FEMALE, which name the
 * chapter files), and ReloadAudioEvent makes the controls load the chapter in that voice.
 */
public class AudioSoundChangeView extends AudioOptionsView {
    private static final String[] SOUNDS = {"MALE", "FEMALE"};

    public AudioSoundChangeView(Context context) {
        super(context, R.string.audio_sound_title);
        addOption(context.getString(R.string.audio_sound_male), v -> select(0));
        addOption(context.getString(R.string.audio_sound_female), v -> select(1));
        markSelected("MALE".equals(Prefs.getString("select_audio_sound", "MALE")) ? 0 : 1);
    }

    private void select(int index) {
        if (SOUNDS[index].equals(Prefs.getString("select_audio_sound", "MALE"))) {
            return;
        }
        Prefs.putString("select_audio_sound", SOUNDS[index]);
        BibleAudioManager.getInstance().resetAudioSelection();
        markSelected(index);
        EventBus.getDefault().post(new ReloadAudioEvent());
    }

    public void updateUIStyle() {
        applyStyle(NightModeHelper.getInstance().isNightMode());
    }
}
