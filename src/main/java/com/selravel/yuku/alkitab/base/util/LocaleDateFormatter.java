package com.selravel.yuku.alkitab.base.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * Dates shown in the style of the device's locale.
 */
public class LocaleDateFormatter {
	/**
	 * The locale's medium date style, e.g. "Jan 12, 2026" in English.
	 */
	public static String toLocaleDateMedium(Date date) {
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
	}
}
