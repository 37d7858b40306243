package com.selravel.bibleread.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.study.stats.BibleBooks;

/**
 * A Bible text with its books. It is read from a text of one verse a line, "book TAB chapter TAB
 * verse TAB text" with the book 0-based, as the build writes it to the asset read/kjv.txt; the
 * books and their chapter and verse counts are what the text holds.
 */
public class BibleVersion {
	public static final String ASSET = "read/kjv.txt";

	private final String shortName;
	private final String longName;
	private final Book[] books;
	/** [book][chapter - 1][verse - 1] */
	private final String[][][] verses;

	public BibleVersion(String shortName, String longName, InputStream in) throws IOException {
		this.shortName = shortName;
		this.longName = longName;
		List<List<List<String>>> text = new ArrayList<>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String line;
		while ((line = reader.readLine()) != null) {
			if (line.isEmpty()) continue;
			String[] f = line.split("\t", 4);
			int book = Integer.parseInt(f[0]);
			int chapter = Integer.parseInt(f[1]);
			while (text.size() <= book) text.add(new ArrayList<>());
			List<List<String>> chapters = text.get(book);
			while (chapters.size() < chapter) chapters.add(new ArrayList<>());
			chapters.get(chapter - 1).add(f[3]);
		}
		books = new Book[text.size()];
		verses = new String[text.size()][][];
		for (int b = 0; b < books.length; b++) {
			List<List<String>> chapters = text.get(b);
			int[] verseCounts = new int[chapters.size()];
			verses[b] = new String[chapters.size()][];
			for (int c = 0; c < chapters.size(); c++) {
				verses[b][c] = chapters.get(c).toArray(new String[0]);
				verseCounts[c] = verses[b][c].length;
			}
			books[b] = new Book(b, BibleBooks.NAMES[b], verseCounts);
		}
	}

	public Book[] getBooks() {
		return books;
	}

	/**
	 * Null when this version has no such book.
	 */
	public Book getBook(int bookId) {
		if (bookId < 0 || bookId >= books.length) return null;
		return books[bookId];
	}

	public Book getBookInfo(int bookId) {
		return getBook(bookId);
	}

	public Book getFirstBook() {
		return books.length == 0 ? null : books[0];
	}

	/**
	 * Null when the book has no such chapter (chapter 1-based).
	 */
	public Chapter loadChapter(Book book, int chapter) {
		if (book == null || book.bookId < 0 || book.bookId >= verses.length) return null;
		if (chapter < 1 || chapter > verses[book.bookId].length) return null;
		return new Chapter(verses[book.bookId][chapter - 1]);
	}

	public String getVersionName() {
		return shortName;
	}

	public String getDisplayName() {
		return longName;
	}

	/**
	 * "John 3:16", or "John 3:16-18" for three verses from that ari.
	 */
	public String getReferenceText(int ari, int verseCount) {
		Book book = getBook(BibleIndexUtils.getBook(ari));
		if (book == null) return "";
		int verse = BibleIndexUtils.getVerse(ari);
		String ref = book.reference(BibleIndexUtils.getChapter(ari), verse);
		return verseCount > 1 ? ref + "-" + (verse + verseCount - 1) : ref;
	}
}
