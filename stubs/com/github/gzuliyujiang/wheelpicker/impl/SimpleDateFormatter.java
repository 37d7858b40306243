// Stands in for gzuliyujiang WheelPicker's SimpleDateFormatter: numbers as the wheels show them.
package com.github.gzuliyujiang.wheelpicker.impl;

public class SimpleDateFormatter {

    /**
     * Two digits: 5 gives "05", 11 gives "11".
     */
    public String formatMonth(int month) {
        return month < 10 ? "0" + month : "" + month;
    }
}
