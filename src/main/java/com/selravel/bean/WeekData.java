/*
 * Carries one week's figures and display flags. All fields are public, so callers can bypass the
 * accessors, which cover only isChecked, minutes, maxMinutes and weekDate.
 */
package com.selravel.bean;

import java.io.Serializable;

public class WeekData implements Serializable{
    public boolean isChecked = false;


    public boolean select;
    public boolean show;


    public WeekData() {}

    /**
     * Only show is set; every number stays 0, every other flag false and showDate null.
     */
    public WeekData(boolean show) {
        this.show = show;
    }

    /**
     * minute
     */
    public long minutes;

    public long vodDodBibleTime;
    public long listenMinutes;

    public long maxMinutes;
    /**
     * A date corresponding to a week
     */
    public long weekDate;

    public String showDate;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    public long getMaxMinutes() {
        return maxMinutes;
    }

    public long getMinutes() {
        return minutes;
    }

    public long getWeekDate() {
        return weekDate;
    }

    public void setMaxMinutes(long maxMinutes) {
        this.maxMinutes = maxMinutes;
    }

    public void setMinutes(long minutes) {
        this.minutes = minutes;
    }

    public void setWeekDate(long weekDate) {
        this.weekDate = weekDate;
    }

    /**
     * Leaves select and show false, listenMinutes and vodDodBibleTime at 0, and showDate null.
     */
    public WeekData(boolean isChecked, long minutes, long maxMinutes, long weekDate) {
        this.isChecked = isChecked;
        this.minutes = minutes;
        this.maxMinutes = maxMinutes;
        this.weekDate = weekDate;
    }
}
