package app.study.stats;

import com.selravel.bean.ReadBook;
import com.selravel.bean.dao.BibleReadInfoDbTable;
import com.selravel.bean.repository.ReadProgressBiz;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.BibleVersion;
import com.selravel.bibleread.model.Book;
import com.selravel.manager.model.ReadSort;
import com.selravel.yuku.alkitab.base.model.MVersion;
import com.selravel.yuku.alkitab.base.storage.Prefkey;

import app.core.bible.data.state.MarkerDbHelper;
import app.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of the Bible as the app shows them: their English names (book id = index, Genesis
 * 0) and the books of the main version, whose chapter and verse counts come from its text.
 */
public class BibleBooks {
	public static final String[] NAMES = {
		"Genesis", "Exodus", "Leviticus", "Numbers", "Deuteronomy", "Joshua", "Judges", "Ruth",
		"1 Samuel", "2 Samuel", "1 Kings", "2 Kings", "1 Chronicles", "2 Chronicles", "Ezra",
		"Nehemiah", "Esther", "Job", "Psalms", "Proverbs", "Ecclesiastes", "Song of Solomon",
		"Isaiah", "Jeremiah", "Lamentations", "Ezekiel", "Daniel", "Hosea", "Joel", "Amos",
		"Obadiah", "Jonah", "Micah", "Nahum", "Habakkuk", "Zephaniah", "Haggai", "Zechariah",
		"Malachi",
		"Matthew", "Mark", "Luke", "John", "Acts", "Romans", "1 Corinthians", "2 Corinthians",
		"Galatians", "Ephesians", "Philippians", "Colossians", "1 Thessalonians",
		"2 Thessalonians", "1 Timothy", "2 Timothy", "Titus", "Philemon", "Hebrews", "James",
		"1 Peter", "2 Peter", "1 John", "2 John", "3 John", "Jude", "Revelation",
	};

	private static final BibleBooks instance = new BibleBooks();

	public static BibleBooks getInstance() {
		return instance;
	}

	/**
	 * The book id of a name as written in a reference ("Psalm", "1 John", "Rev"), by the first
	 * book whose name starts with it, case, spaces and dots left aside; -1 when none does.
	 */
	public static int findBook(String name) {
		String key = normalize(name);
		if (key.isEmpty()) return -1;
		for (int i = 0; i < NAMES.length; i++) {
			if (normalize(NAMES[i]).startsWith(key)) return i;
		}
		return -1;
	}

	/**
	 * Keeps the place last read, where the reader opens next time.
	 */
	public static void saveLastPosition(int bookId, int chapter, int verse) {
		Prefs.putInt(Prefkey.lastBookId.toString(), bookId);
		Prefs.putInt(Prefkey.lastChapter.toString(), chapter);
		Prefs.putInt(Prefkey.lastVerse.toString(), verse);
	}

	public static void updateReadingPosition(int bookId, int chapter, int verse) {
		saveLastPosition(bookId, chapter, verse);
	}

	private static String normalize(String name) {
		return name.toLowerCase().replace(" ", "").replace(".", "");
	}

	/**
	 * Reads the text of the main version, so that later calls find it loaded. Slow the first
	 * time: call it off the main thread.
	 */
	public void init() {
		MarkerDbHelper.getMainVersion().getVersion();
	}

	public void load() {
		init();
	}

	/**
	 * Called once synced read records have been stored. The progress is read from the database
	 * at each call, so nothing kept here needs to be dropped.
	 */
	public void refreshProgress() {
	}

	public Book[] getBooks() {
		return MarkerDbHelper.getMainVersion().getVersion().getBooks();
	}

	/**
	 * The pages of the reader: every chapter of every book in order, each at verse 1, so that a
	 * page's place is what loadVersion gives.
	 */
	public List<ReadBook> getReadBooks() {
		List<ReadBook> pages = new ArrayList<>();
		for (Book book : getBooks()) {
			for (int chapter = 1; chapter <= book.chapter_count; chapter++) {
				pages.add(new ReadBook(book.bookId, chapter, 1));
			}
		}
		return pages;
	}

	public Book getBook(int bookId) {
		return getBooks()[bookId];
	}

	public String getBookName(int bookId) {
		return NAMES[bookId];
	}

	/**
	 * Opens the version and makes it the reader's current one. Gives the place of the chapter of
	 * ari among all chapters of the version, counted from 0 (Genesis 1 is 0, Exodus 1 is 50), or
	 * -1 when the version can't be opened.
	 */
	public int loadVersion(MVersion mVersion, int ari) {
		BibleVersion version = mVersion.getVersion();
		if (version == null) return -1;
		MarkerDbHelper.currentVersion = version;
		MarkerDbHelper.activeVersion = version;
		MarkerDbHelper.currentVersionId = mVersion.getVersionId();
		int bookId = BibleIndexUtils.getBook(ari);
		int chapter = BibleIndexUtils.getChapter(ari);
		Book[] books = version.getBooks();
		if (bookId >= books.length) return 0;
		int index = 0;
		for (int i = 0; i < bookId; i++) {
			index += books[i].chapter_count;
		}
		return index + Math.max(0, Math.min(chapter, books[bookId].chapter_count) - 1);
	}

	/**
	 * The books with chapters read, the one read last first.
	 */
	public List<ReadSort> getReadSorts() {
		List<ReadSort> sorts = new ArrayList<>();
		for (BibleReadInfoDbTable record : ReadProgressBiz.getReadRecordsOrderedByDateStr()) {
			if (record.getFinishedChapters() == null || record.getFinishedChapters().isEmpty()) continue;
			sorts.add(new ReadSort((int) record.getBookId()));
		}
		return sorts;
	}

	public int getReadCount(Book book) {
		return ReadProgressBiz.getFinishedChapterCount(book.bookId);
	}

	public int getReadChapters(Book book) {
		return getReadCount(book);
	}

	/**
	 * Whether the chapter at chapterIndex (0 for chapter 1) was read to its end; the reader
	 * records chapters by their number.
	 */
	public boolean isChapterRead(int bookId, int chapterIndex) {
		return ReadProgressBiz.isChapterFinished(bookId, chapterIndex + 1);
	}
}
