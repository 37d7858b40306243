/*
 * Reads the King James text through the main version from MarkerDbHelper and checks the book
 * count, Genesis's chapter and verse counts and its first verse. It then checks that "John 3:16"
 * encodes to book 42, chapter 3, verse 16 and resolves back to its reference and text.
 */
package com.selravel.bibleread.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.bible.data.state.MarkerDbHelper;
import app.study.stats.BibleBooks;

/**
 * The King James text that the build puts into the assets, read through the app's loader.
 */
@RunWith(RobolectricTestRunner.class)
public class BibleLoaderTest {

	@Test
	public void loadsTheKingJamesText() {
		BibleVersion version = MarkerDbHelper.getMainVersion().getVersion();
		assertEquals(66, BibleBooks.getInstance().getBooks().length);

		Book genesis = version.getFirstBook();
		assertEquals("Genesis", genesis.shortName);
		assertEquals(50, genesis.chapter_count);
		Chapter genesis1 = version.loadChapter(genesis, 1);
		assertEquals(31, genesis1.getVerseCount());
		// getVerse is zero-based, so index 0 is verse 1.
		assertEquals("In the beginning God created the heaven and the earth.", genesis1.getVerse(0));

		int ari = BibleIndexUtils.referenceToAri("John 3:16");
		assertEquals(BibleIndexUtils.encode(42, 3, 16), ari);
		Book john = version.getBook(BibleIndexUtils.getBookId(ari));
		assertEquals("John 3:16", version.getReferenceText(ari, 1));
		// The verse number held in the ari is one-based, hence the minus one for getVerse.
		assertEquals("For God so loved the world, that he gave his only begotten Son, that whosoever believeth in him should not perish, but have everlasting life.",
				MarkerDbHelper.findChapter(john, BibleIndexUtils.getChapter(ari)).getVerse(BibleIndexUtils.getVerse(ari) - 1));
	}
}
