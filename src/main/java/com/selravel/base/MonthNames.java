package com.selravel.base;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * English month names.
 */
public class MonthNames {

    /** index 0 is January, 11 December. */
    public static String getMonthName(int index) {
        return DateFormatSymbols.getInstance(Locale.ENGLISH).getMonths()[index];
    }
}
