package com.selravel.yuku.alkitab.base.util;

import android.graphics.Typeface;

/**
 * The typefaces the verse text can be set in, by the names kept under Prefkey.jenisHuruf (and
 * synced as the config's bibleFontTypeByAndroid).
 */
public class FontTypeHelper {
	public static final String[] FONT_NAMES = {"SERIF", "SANS_SERIF", "MONOSPACE"};

	/** The position of a font name in FONT_NAMES; 0 (the first) for null or an unknown name. */
	public static int getFontIndex(String fontName) {
		for (int i = 0; i < FONT_NAMES.length; i++) {
			if (FONT_NAMES[i].equals(fontName)) return i;
		}
		return 0;
	}

	public static Typeface getTypeface(String fontName) {
		switch (getFontIndex(fontName)) {
			case 1:
				return Typeface.SANS_SERIF;
			case 2:
				return Typeface.MONOSPACE;
			default:
				return Typeface.SERIF;
		}
	}
}
