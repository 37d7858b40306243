/*
 * A dialog that preloads its time picker with the stored time of the reminder that matches the
 * action. On OK it hands the picked hour and minute to Reminder.enableReminder, runs the callback,
 * then closes. Cancel, back and a touch outside all close it without saving.
 */
package com.selravel.notification.reminder;

import android.content.Context;
import android.widget.TimePicker;

import com.selravel.activity.widget.BaseDialog;

import kjv.bible.tik.en.R;

/**
 * Picks the time of the reminder of the given action (morning, night, plan or quiz) and turns it
 * on; onReminderSet runs after that.
 */
public class ReminderTimeDialog extends BaseDialog {

    public ReminderTimeDialog(Context context, String action, Runnable onReminderSet) {
        super(context, R.layout.dialog_reminder_time);
        Reminder reminder = reminderOf(action);
        TimePicker timePicker = findViewById(R.id.reminderTime);
        timePicker.setHour(reminder.getHour());
        timePicker.setMinute(reminder.getMinute());
        findViewById(R.id.reminderTimeCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.reminderTimeOk).setOnClickListener(v -> {
            // Runs before the callback, so the callback sees the reminder already enabled with the
            // new time.
            Reminder.enableReminder(context, action, timePicker.getHour(), timePicker.getMinute());
            onReminderSet.run();
            dismiss();
        });
    }

    private static Reminder reminderOf(String action) {
        switch (action) {
            case "android.media.action.DISPLAY_KJV_QUIZ_NOTIFICATION":
                return QuizReminder.getInstance();
            case "android.media.action.DISPLAY_KJV_OLD_PLAN_NOTIFICATION":
                return PlanReminder.getInstance();
            case "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1":
                return NightReminder.getInstance();
            // Any action not matched above gets VodReminder.
            default:
                return VodReminder.getInstance();
        }
    }

    @Override
    protected boolean cancelableByBack() {
        return true;
    }

    @Override
    protected boolean cancelableOnTouchOutside() {
        return true;
    }
}
