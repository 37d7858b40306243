package com.selravel.yuku.alkitab.base.storage;

/**
 * Names of the preferences of the reader.
 */
public class Prefkey {
	/** The typeface of the verse text. */
	public static final String jenisHuruf = "jenisHuruf";
	/** The font size of the verse text. */
	public static final String ukuranHuruf2 = "ukuranHuruf2";
	/** The place last read. */
	public static final String lastBookId = "lastBookId";
	public static final String lastChapter = "lastChapter";
	public static final String lastVerse = "lastVerse";
	public static final String searchHistory = "searchHistory";
}
