package com.selravel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import kjv.bible.tik.en.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static String soundShown(Activity settings) {
        TextView result = settings.findViewById(R.id.soundButton).findViewById(R.id.resultTv);
        return result.getText().toString();
    }

    @Test
    public void theNotificationSoundChosenIsShownAndKept() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.soundButton).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.churchItem).performClick();
        picker.findViewById(R.id.closeButton).performClick();
        ShadowLooper.idleMainLooper();
        String churchBell = settings.getString(R.string.notification_sound_church_bell);
        assertEquals(churchBell, soundShown(settings));

        // Opened again, the screen shows the sound kept.
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(churchBell, soundShown(again));
    }
}
