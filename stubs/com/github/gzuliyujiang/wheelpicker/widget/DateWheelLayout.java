// Stands in for gzuliyujiang WheelPicker's DateWheelLayout: year, month and day wheels kept within a date range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Three NumberPickers side by side. The months offered depend on the year chosen and the days on
 * the month, so no date outside the range can be picked.
 */
public class DateWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateEntity startValue;
    private DateEntity endValue;
    private OnDateSelectedListener onDateSelectedListener;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Plain Android NumberPickers stand in for the library's own drawn wheels, so the values
        // show as bare numbers with no formatter.
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        // Fires on every NumberPicker value change, including each step of a scroll, where the
        // library reports a date only once its wheel stops.
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            updateRanges();
            if (onDateSelectedListener != null) {
                onDateSelectedListener.onDateSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay());
            }
        });
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        return wheel;
    }

    /**
     * The default is moved into the range if it lies outside.
     */
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        setWheelRange(yearWheel, startValue.getYear(), endValue.getYear());
        yearWheel.setValue(defaultValue.getYear());
        updateRanges();
        monthWheel.setValue(defaultValue.getMonth());
        updateRanges();
        dayWheel.setValue(defaultValue.getDay());
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }

    private void updateRanges() {
        if (startValue == null) {
            return;
        }
        int year = yearWheel.getValue();
        boolean startYear = year == startValue.getYear();
        boolean endYear = year == endValue.getYear();
        setWheelRange(monthWheel, startYear ? startValue.getMonth() : 1, endYear ? endValue.getMonth() : 12);
        int month = monthWheel.getValue();
        int lastDay = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean startMonth = startYear && month == startValue.getMonth();
        boolean endMonth = endYear && month == endValue.getMonth();
        setWheelRange(dayWheel, startMonth ? startValue.getDay() : 1, endMonth ? endValue.getDay() : lastDay);
    }

    private static void setWheelRange(NumberPicker wheel, int min, int max) {
        // Ordered so that the minimum never passes the maximum on the way.
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        wheel.setValue(Math.max(min, Math.min(max, wheel.getValue())));
    }
}
