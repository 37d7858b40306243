package com.selravel.bibleread.model;

/**
 * The verses of one chapter, index 0 holding verse 1.
 */
public class Chapter {
	private final String[] verses;

	public Chapter(String[] verses) {
		this.verses = verses;
	}

	public int getVerseCount() {
		return verses.length;
	}

	public String getVerse(int verse_0) {
		return verses[verse_0];
	}

	/**
	 * The number shown before the verse.
	 */
	public String getVerseCaption(int verse_0) {
		return String.valueOf(verse_0 + 1);
	}
}
