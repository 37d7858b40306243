package com.selravel.bibleread.model;

import com.selravel.bean.repository.ReadProgressBiz;

/**
 * One book of a version: its 0-based id, its name, and how many chapters and verses it has.
 */
public class Book {
	public int bookId;
	public String shortName;
	public int chapter_count;
	/** Verses of each chapter, index 0 for chapter 1. */
	public int[] verse_counts;

	public Book(int bookId, String shortName, int[] verse_counts) {
		this.bookId = bookId;
		this.shortName = shortName;
		this.chapter_count = verse_counts.length;
		this.verse_counts = verse_counts;
	}

	public String reference(int chapter) {
		return shortName + " " + chapter;
	}

	public String reference(int chapter, int verse) {
		return shortName + " " + chapter + ":" + verse;
	}

	/**
	 * "John 3:16-18, 20" for verses 16, 17, 18 and 20, runs joined by a dash.
	 */
	public String reference(int chapter, IntArrayList verses) {
		StringBuilder sb = new StringBuilder(shortName).append(' ').append(chapter).append(':');
		int i = 0;
		boolean first = true;
		while (i < verses.size()) {
			int start = verses.get(i);
			int end = start;
			while (i + 1 < verses.size() && verses.get(i + 1) == end + 1) {
				end = verses.get(++i);
			}
			if (!first) sb.append(", ");
			first = false;
			sb.append(start);
			if (end != start) sb.append('-').append(end);
			i++;
		}
		return sb.toString();
	}

	/**
	 * Not every chapter of the book read yet.
	 */
	public boolean isReadNoComplete() {
		return ReadProgressBiz.getFinishedChapterCount(bookId) < chapter_count;
	}

	@Override
	public String toString() {
		return shortName;
	}
}
