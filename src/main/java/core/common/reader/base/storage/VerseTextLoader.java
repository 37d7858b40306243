package core.common.reader.base.storage;

import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.BibleVersion;
import com.selravel.bibleread.model.Book;
import com.selravel.bibleread.model.Chapter;
import com.selravel.yuku.alkitab.base.model.MVersion;

import app.core.bible.data.state.MarkerDbHelper;

/**
 * Reads one verse by the key VerseSet.getTextKey gives. Null when the version isn't the one the
 * app holds or the verse isn't in it.
 */
public class VerseTextLoader {
	public static String load(String key) {
		int sep = key.lastIndexOf(':');
		MVersion mVersion = MarkerDbHelper.getCurrentVersion();
		if (sep < 0 || mVersion == null || !mVersion.getVersionId().equals(key.substring(0, sep))) return null;
		BibleVersion version = mVersion.getVersion();
		int ari = Integer.parseInt(key.substring(sep + 1));
		Book book = version == null ? null : version.getBook(BibleIndexUtils.getBook(ari));
		if (book == null) return null;
		Chapter chapter = version.loadChapter(book, BibleIndexUtils.getChapter(ari));
		int verse = BibleIndexUtils.getVerse(ari);
		return chapter == null || verse < 1 || verse > chapter.getVerseCount() ? null : chapter.getVerse(verse - 1);
	}
}
