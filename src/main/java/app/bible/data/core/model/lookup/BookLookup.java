package app.bible.data.core.model.lookup;

import com.selravel.bibleread.model.Book;

import app.core.bible.data.state.MarkerDbHelper;
import app.study.stats.BibleBooks;

/**
 * Books and references of the main version by book id or ari.
 */
public class BookLookup {

	public static Book getBook(int bookId) {
		return BibleBooks.getInstance().getBook(bookId);
	}

	/**
	 * "John 3:16", or "John 3:16-18" for three verses from ari.
	 */
	public String formatReference(int ari, int verseCount) {
		return MarkerDbHelper.getMainVersion().getVersion().getReferenceText(ari, verseCount);
	}
}
