package com.selravel.bean;

import java.io.Serializable;

/**
 * A place to read: book (0-based id), chapter and verse, with the book's name where one is shown
 * (history). Passed in bundles and kept as JSON in the search history.
 */
public class ReadBook implements Serializable {
	public int bookId;
	public int chapter;
	public int verse;
	private String bookName;

	public ReadBook(int bookId, int chapter, int verse) {
		this.bookId = bookId;
		this.chapter = chapter;
		this.verse = verse;
	}

	public int getBookId() {
		return bookId;
	}

	public int getChapter() {
		return chapter;
	}

	public int getVerse() {
		return verse;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}
}
