package com.selravel.bibleread.model;

import app.study.stats.BibleBooks;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Verse index (ari) helpers. An ari packs a verse as (book << 16) | (chapter << 8) | verse, with
 * the book 0-based (Genesis 0) and chapter and verse 1-based. Verse 0 stands for a whole chapter.
 */
public class BibleIndexUtils {

	private static final Pattern REFERENCE = Pattern.compile("^\\s*(\\d?\\s*[A-Za-z][A-Za-z .]*?)\\s*(\\d+)(?:\\s*:\\s*(\\d+))?.*$");

	public static int encode(int book, int chapter, int verse) {
		return ((book & 0xff) << 16) | ((chapter & 0xff) << 8) | (verse & 0xff);
	}

	/**
	 * Puts a verse into a book-and-chapter ari (one whose verse part is 0 or is replaced).
	 */
	public static int encode(int ariBookChapter, int verse) {
		return (ariBookChapter & 0xffff00) | (verse & 0xff);
	}

	public static int encodeVerse(int ariBookChapter, int verse) {
		return encode(ariBookChapter, verse);
	}

	/**
	 * The verse number of an ari, the start of the run of verses counted from it.
	 */
	public static int encodeBase(int ari) {
		return getVerse(ari);
	}

	public static int getVerseIndex(int book, int chapter, int verse) {
		return encode(book, chapter, verse);
	}

	/**
	 * Gives -1 when a part is out of range, else the ari.
	 */
	public static int toIndex(int book, int chapter, int verse) {
		if (book < 0 || book > 0xff || chapter < 0 || chapter > 0xff || verse < 0 || verse > 0xff) {
			return -1;
		}
		return encode(book, chapter, verse);
	}

	/**
	 * Reads "book:chapter:verse" (numbers, book 0-based), -1 when it is not in that form.
	 */
	public static int toIndex(String bookChapterVerse) {
		String[] parts = bookChapterVerse.split(":");
		if (parts.length != 3) return -1;
		try {
			return toIndex(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static int getBook(int ari) {
		return (ari >> 16) & 0xff;
	}

	public static int getBookId(int ari) {
		return getBook(ari);
	}

	public static int getBookIndex(int ari) {
		return getBook(ari);
	}

	public static int getChapter(int ari) {
		return (ari >> 8) & 0xff;
	}

	public static int getChapterIndex(int ari) {
		return getChapter(ari);
	}

	public static int getVerse(int ari) {
		return ari & 0xff;
	}

	public static int getVerseIndex(int ari) {
		return getVerse(ari);
	}

	public static int getVerseNumber(int ari) {
		return getVerse(ari);
	}

	/**
	 * An ari kept as text, as the number it is; 0 when the text is not a number.
	 */
	public static int parseAri(String ari) {
		try {
			return Integer.parseInt(ari.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Splits a text holding several references ("John 3:16; Romans 5:8") into one per part.
	 */
	public static String[] splitReference(String reference) {
		List<String> refs = new ArrayList<>();
		for (String part : reference.split(";")) {
			if (part.trim().length() > 0) refs.add(part.trim());
		}
		return refs.toArray(new String[0]);
	}

	/**
	 * Reads a reference such as "John 3:16", "1 John 4:8-10" or "Psalm 23" (verse 1 then) to the
	 * ari of its first verse; 0 when the book is not known.
	 */
	public static int referenceToAri(String reference) {
		Matcher m = REFERENCE.matcher(reference);
		if (!m.matches()) return 0;
		int book = BibleBooks.findBook(m.group(1));
		if (book < 0) return 0;
		int chapter = Integer.parseInt(m.group(2));
		int verse = m.group(3) == null ? 1 : Integer.parseInt(m.group(3));
		return encode(book, chapter, verse);
	}

	public static int refToAri(String reference) {
		return referenceToAri(reference);
	}
}
