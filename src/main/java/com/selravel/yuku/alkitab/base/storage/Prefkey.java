package com.selravel.yuku.alkitab.base.storage;

/**
 * The preferences of the reader; Prefs keeps each under its name.
 */
public enum Prefkey {
	/** The typeface of the verse text. */
	jenisHuruf,
	/** The font size of the verse text. */
	ukuranHuruf2,
	/** The place last read. */
	lastBookId,
	lastChapter,
	lastVerse,
	searchHistory,
}
