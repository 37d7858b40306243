/*
 * Robolectric tests that drive the settings screen by taps. One test picks a notification sound in
 * its picker dialog and checks the sound row's label, first on the same screen and then on a newly
 * built one. The other switches on the morning reminder, which shows its time, and that time opens
 * the reminder time dialog.
 */
package com.selravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selravel.notification.reminder.ReminderTimeDialog;
import com.selravel.notification.reminder.VodReminder;
import com.selravel.testing.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import kjv.bible.tik.en.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The label is looked up inside the soundButton view, so the result is that row's resultTv and
     * not another row's view with the same id.
     */
    private static String soundShown(Activity settings) {
        TextView result = settings.findViewById(R.id.soundButton).findViewById(R.id.resultTv);
        return result.getText().toString();
    }

    @Test
    public void theNotificationSoundChosenIsShownAndKept() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Touch.tap(settings.findViewById(R.id.soundButton));
        // The picker opened by the tap is taken as the most recently shown dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        Touch.tap(picker.findViewById(R.id.churchItem));
        Touch.tap(picker.findViewById(R.id.closeButton));
        // Runs pending main-looper work so the label update that follows the dialog closing is
        // done before the label is read.
        ShadowLooper.idleMainLooper();
        String churchBell = settings.getString(R.string.notification_sound_church_bell);
        assertEquals(churchBell, soundShown(settings));

        // Opened again, the screen shows the sound kept.
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A second activity built from scratch shows the same sound, so the choice was kept
        // outside the first instance.
        assertEquals(churchBell, soundShown(again));
    }

    @Test
    public void aReminderSwitchedOnShowsItsTimeWhichOpensTheTimePicker() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View morning = settings.findViewById(R.id.morningItem);
        TextView time = morning.findViewById(R.id.resultTv);
        // While the reminder is off, its time view is hidden.
        assertEquals(View.GONE, time.getVisibility());
        Touch.tap(morning.findViewById(R.id.switchIv));
        // After the switch, the row shows VodReminder's own time text.
        assertEquals(VodReminder.getInstance().getTimeText(), time.getText().toString());
        View indicator = morning.findViewById(R.id.resultIndicator);
        // isShown needs the view and its ancestors visible, and a positive width shows it was laid
        // out.
        assertTrue(indicator.isShown() && indicator.getWidth() > 0);

        Touch.tap(time);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ReminderTimeDialog && picker.isShowing());
    }
}
