/*
 * Lets the user pick the time of the daily plan reminder. The picker opens at the hour and minute
 * PlanReminder already holds. OK passes the chosen time and a fixed action string to
 * Reminder.enableReminder, runs the caller's callback, then closes. Cancel, Back or a touch
 * outside only closes the dialog and changes nothing.
 */
package com.selravel.plan.widget;

import android.content.Context;
import android.widget.TimePicker;

import com.selravel.activity.widget.BaseDialog;
import com.selravel.notification.reminder.PlanReminder;
import com.selravel.notification.reminder.Reminder;

import kjv.bible.tik.en.R;

/**
 * Picks the time of the daily plan reminder and turns it on; onReminderSet runs after that.
 */
public class PlanAlarmDialog extends BaseDialog {

    public PlanAlarmDialog(Context context, Runnable onReminderSet) {
        super(context, R.layout.dialog_plan_alarm);
        TimePicker timePicker = findViewById(R.id.planAlarmTime);
        timePicker.setHour(PlanReminder.getInstance().getHour());
        timePicker.setMinute(PlanReminder.getInstance().getMinute());
        findViewById(R.id.planAlarmCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.planAlarmOk).setOnClickListener(v -> {
            // The callback runs only after enableReminder returns. If that call throws, neither
            // the callback nor dismiss runs.
            Reminder.enableReminder(context, "android.media.action.DISPLAY_KJV_OLD_PLAN_NOTIFICATION",
                    timePicker.getHour(), timePicker.getMinute());
            onReminderSet.run();
            dismiss();
        });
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
