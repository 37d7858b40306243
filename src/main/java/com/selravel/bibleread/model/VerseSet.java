package com.selravel.bibleread.model;

/**
 * The verses of one version that a widget draws from: every verse of its books, in Bible order.
 */
public class VerseSet {
	private final String versionId;
	private final int[] aris;

	public VerseSet(String versionId, BibleVersion version) {
		this.versionId = versionId;
		int count = 0;
		for (Book book : version.getBooks()) {
			for (int verses : book.verse_counts) count += verses;
		}
		aris = new int[count];
		int i = 0;
		for (Book book : version.getBooks()) {
			for (int chapter = 1; chapter <= book.chapter_count; chapter++) {
				for (int verse = 1; verse <= book.verse_counts[chapter - 1]; verse++) {
					aris[i++] = BibleIndexUtils.encode(book.bookId, chapter, verse);
				}
			}
		}
	}

	public int size() {
		return aris.length;
	}

	public int getAri(int index) {
		return aris[index];
	}

	/**
	 * The key VerseTextLoader reads a verse by: the version id and the ari, "kjv:65536" for example.
	 */
	public String getTextKey(int ari) {
		return versionId + ":" + ari;
	}
}
