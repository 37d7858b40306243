// Stands in for gzuliyujiang WheelPicker's OnDateSelectedListener: told each time a date wheel settles on a value.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day);
}
