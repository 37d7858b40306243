package com.selravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selravel.base.App;
import com.selravel.base.theme.DefaultThemeProvider;
import com.selravel.base.theme.ThemeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import kjv.bible.tik.en.R;

/**
 * The settings screen by its class name: it is built only together with the login screens it
 * opens, and the test waits (is skipped) until then.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> settingActivity() {
        try {
            return (Class<? extends Activity>) Class.forName("com.selravel.activity.SettingActivity");
        } catch (ClassNotFoundException e) {
            assumeTrue("SettingActivity is not in the build yet", false);
            return null;
        }
    }

    private static String soundShown(Activity settings) {
        TextView result = settings.findViewById(R.id.soundButton).findViewById(R.id.resultTv);
        return result.getText().toString();
    }

    @Test
    public void theNotificationSoundChosenIsShownAndKept() {
        Class<? extends Activity> settingsClass = settingActivity();
        // The theme as AppStartup sets it at start.
        ThemeHelper.getInstance().init(App.instance, new DefaultThemeProvider());

        Activity settings = Robolectric.buildActivity(settingsClass).setup().get();
        settings.findViewById(R.id.soundButton).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.churchItem).performClick();
        picker.findViewById(R.id.closeButton).performClick();
        ShadowLooper.idleMainLooper();
        String churchBell = settings.getString(R.string.notification_sound_church_bell);
        assertEquals(churchBell, soundShown(settings));

        // Opened again, the screen shows the sound kept.
        Activity again = Robolectric.buildActivity(settingsClass).setup().get();
        assertEquals(churchBell, soundShown(again));
    }
}
