package app.core.bible.data.state;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;

import com.selravel.base.App;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.BibleVersion;
import com.selravel.bibleread.model.Book;
import com.selravel.bibleread.model.Chapter;
import com.selravel.bibleread.model.IntArrayList;
import com.selravel.bibleread.model.Marker;
import com.selravel.yuku.alkitab.base.model.MVersion;
import com.selravel.yuku.alkitab.base.storage.AlkitabDbHelper;
import com.selravel.yuku.alkitab.base.util.Highlights;

import app.bible.data.core.model.lookup.BookLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kjv.bible.tik.en.R;

/**
 * The reader's shared state (the open version, book and chapter) and the access to the markers
 * (bookmarks, notes and highlights) kept in the Marker table of AlkitabDbHelper. The kind column
 * holds Marker.Kind's code; a highlight's caption holds its colour (Highlights).
 */
public class MarkerDbHelper {
	public static MarkerDbHelper instance;

	private static final MVersion mainVersion = new MVersion("KJV", "King James Version");

	public static BibleVersion activeVersion;
	public static BibleVersion currentVersion;
	public static String currentVersionId;
	public static Book currentBook;
	public static int currentChapter;

	public static final BookLookup bookLookup = new BookLookup();

	/** The alpha (0-255) a highlight colour is shown with. */
	public static int highlightAlpha = 0x80;
	/** The page colour a verse's highlight colour is blended over. */
	public static int defaultColor = Color.WHITE;

	/** How the verse text is drawn. */
	public static final TextAppearance textAppearance = new TextAppearance();

	public static class TextAppearance {
		public Typeface typeface = Typeface.DEFAULT;
		public int typefaceStyle = Typeface.NORMAL;
		/** In dip. */
		public float fontSize = 17f;
		public int textColor = Color.BLACK;
		public float lineSpacingMultiplier = 1.2f;
	}

	public static synchronized MarkerDbHelper getInstance() {
		if (instance == null) {
			instance = new MarkerDbHelper();
		}
		return instance;
	}

	public static MarkerDbHelper getMarkerDao() {
		return getInstance();
	}

	private static final VersionHelper versionHelper = new VersionHelper();

	public static VersionHelper getVersionHelper() {
		return versionHelper;
	}

	/**
	 * What the reader's selection menu shows for the selected verses.
	 */
	public static class VersionHelper {
		/**
		 * The position in highlight_color_array of the first selected verse's highlight colour,
		 * -1 when it has none (or one not in the array).
		 */
		public int getMenuPosition(int ari, IntArrayList verses) {
			int color = getInstance().getHighlightStatus(ari, verses);
			if (color == -1) return -1;
			String[] colorHexes = App.context.getResources().getStringArray(R.array.highlight_color_array);
			for (int i = 0; i < colorHexes.length; i++) {
				if (Color.parseColor(colorHexes[i]) == color) return i;
			}
			return -1;
		}
	}

	public static MVersion getMainVersion() {
		return mainVersion;
	}

	public static MVersion getCurrentVersion() {
		return mainVersion;
	}

	/**
	 * Markers are read from the database each time they are shown, so nothing held here goes
	 * stale but the verse text's colour, which follows the theme (day or night).
	 */
	public static void reload() {
		textAppearance.textColor = ThemeHelper.getInstance().getColor(R.attr.commonTextTitle);
	}

	/**
	 * Opens (and on first run creates) the marker database.
	 */
	public static void open() {
		AlkitabDbHelper.getInstance().getWritableDatabase();
	}

	/**
	 * The verses of a chapter (1-based) of the main version, null when it has none such.
	 */
	public static Chapter findChapter(Book book, int chapter) {
		BibleVersion version = mainVersion.getVersion();
		return version == null ? null : version.loadChapter(book, chapter);
	}

	/**
	 * Keeps the text of a note: an empty text deletes an existing note, a new note is made only
	 * for a text. verseCount is the number of verses from ari that the new note covers.
	 */
	public static void saveNote(String text, Marker marker, int ari, int verseCount) {
		long now = System.currentTimeMillis();
		if (marker != null) {
			if (text.trim().isEmpty()) {
				getInstance().deleteMarker(marker._id);
				return;
			}
			marker.caption = text;
			marker.modifyTime = now;
			marker.isSycnServer = 0;
			getInstance().saveMarker(marker);
		} else if (!text.trim().isEmpty()) {
			getInstance().addMarker(ari, Marker.Kind.note, text, verseCount, now, now);
		}
	}

	private static SQLiteDatabase db() {
		return AlkitabDbHelper.getInstance().getWritableDatabase();
	}

	private static Marker read(Cursor c) {
		Marker m = new Marker();
		m._id = c.getLong(c.getColumnIndexOrThrow("_id"));
		m.gid = c.getString(c.getColumnIndexOrThrow("gid"));
		m.ari = c.getInt(c.getColumnIndexOrThrow("ari"));
		m.kindType = c.getInt(c.getColumnIndexOrThrow("kind"));
		m.kind = Marker.Kind.fromCode(m.kindType);
		m.caption = c.getString(c.getColumnIndexOrThrow("caption"));
		m.verseCount = c.getInt(c.getColumnIndexOrThrow("verseCount"));
		m.createTime = c.getLong(c.getColumnIndexOrThrow("createTime"));
		m.modifyTime = c.getLong(c.getColumnIndexOrThrow("modifyTime"));
		m.userId = c.getString(c.getColumnIndexOrThrow("userId"));
		m.isSycnServer = c.getInt(c.getColumnIndexOrThrow("isSycnServer"));
		m.deleted = c.getInt(c.getColumnIndexOrThrow("deleted"));
		return m;
	}

	private static List<Marker> query(String selection, String[] args, String orderBy, String limit) {
		List<Marker> res = new ArrayList<>();
		try (Cursor c = db().query("Marker", null, selection, args, null, null, orderBy, limit)) {
			while (c.moveToNext()) {
				res.add(read(c));
			}
		}
		return res;
	}

	private static Marker first(List<Marker> markers) {
		return markers.isEmpty() ? null : markers.get(0);
	}

	/**
	 * Inserts a marker without _id (giving it one, and a gid when it has none), else updates it.
	 */
	public void saveMarker(Marker marker) {
		if (marker.gid == null) {
			marker.gid = UUID.randomUUID().toString();
		}
		ContentValues cv = new ContentValues();
		cv.put("gid", marker.gid);
		cv.put("ari", marker.ari);
		cv.put("kind", marker.kind == null ? marker.kindType : marker.kind.code);
		cv.put("caption", marker.caption);
		cv.put("verseCount", marker.verseCount);
		cv.put("createTime", marker.createTime);
		cv.put("modifyTime", marker.modifyTime);
		cv.put("userId", marker.userId);
		cv.put("isSycnServer", marker.isSycnServer);
		cv.put("deleted", marker.deleted);
		if (marker._id == 0) {
			marker._id = db().insert("Marker", null, cv);
		} else {
			db().update("Marker", cv, "_id=?", new String[]{String.valueOf(marker._id)});
		}
	}

	public void save(Marker marker) {
		saveMarker(marker);
	}

	public void saveMarkers(List<Marker> markers) {
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			for (Marker marker : markers) {
				saveMarker(marker);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public Marker addMarker(int ari, Marker.Kind kind, String caption, int verseCount, long createTime, long modifyTime) {
		Marker marker = new Marker();
		marker.ari = ari;
		marker.kind = kind;
		marker.kindType = kind.code;
		marker.caption = caption;
		marker.verseCount = verseCount;
		marker.createTime = createTime;
		marker.modifyTime = modifyTime;
		saveMarker(marker);
		return marker;
	}

	public Marker getMarker(long id) {
		return first(query("_id=?", new String[]{String.valueOf(id)}, null, null));
	}

	public Marker getMarkerByGid(String gid) {
		return first(query("gid=?", new String[]{gid}, null, "1"));
	}

	public Marker queryByGid(String gid) {
		return getMarkerByGid(gid);
	}

	/**
	 * The marker modified last, null when there is none.
	 */
	public Marker getLatestMarker() {
		return first(query(null, null, "modifyTime desc", "1"));
	}

	/**
	 * Markers modified from start to end millis, both included.
	 */
	public List<Marker> getMarkersBetween(long start, long end) {
		return query("modifyTime>=? and modifyTime<=?", new String[]{String.valueOf(start), String.valueOf(end)}, null, null);
	}

	public List<Marker> queryByUserId(String userId) {
		return query("userId=?", new String[]{userId}, null, null);
	}

	public List<Marker> queryAll() {
		return query(null, null, null, null);
	}

	public List<Marker> listMarkersForAriKind(int ari, Marker.Kind kind) {
		return query("ari=? and kind=?", new String[]{String.valueOf(ari), String.valueOf(kind.code)}, null, null);
	}

	public List<Marker> getMarkers(int ari, Marker.Kind kind) {
		return listMarkersForAriKind(ari, kind);
	}

	public void deleteMarker(long id) {
		db().delete("Marker", "_id=?", new String[]{String.valueOf(id)});
	}

	public void deleteMarkerById(long id) {
		deleteMarker(id);
	}

	public void deleteById(long id) {
		deleteMarker(id);
	}

	/**
	 * Markers that start in the chapter of ariBookChapter.
	 */
	public int countMarkersForChapter(int ariBookChapter) {
		int start = BibleIndexUtils.encode(ariBookChapter, 0);
		try (Cursor c = db().rawQuery("select count(*) from Marker where ari>=? and ari<=?", new String[]{String.valueOf(start), String.valueOf(start | 0xff)})) {
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
	}

	/**
	 * Fills, for each verse of the chapter of ariBookChapter (index verse - 1), the numbers of
	 * bookmarks and notes starting there with the verses the last one spans, the highlight, and
	 * the id of the last marker starting there.
	 */
	public void putAttributes(int ariBookChapter, int[] bookmarkCounts, int[] noteCounts, Highlights.Info[] highlights, int[] noteSpans, int[] bookmarkSpans, long[] verseIds) {
		int start = BibleIndexUtils.encode(ariBookChapter, 0);
		for (Marker m : query("ari>=? and ari<=?", new String[]{String.valueOf(start), String.valueOf(start | 0xff)}, "ari", null)) {
			int verse_0 = BibleIndexUtils.getVerse(m.ari) - 1;
			if (verse_0 < 0 || verse_0 >= bookmarkCounts.length || m.kind == null) continue;
			verseIds[verse_0] = m._id;
			switch (m.kind) {
				case bookmark:
					bookmarkCounts[verse_0]++;
					bookmarkSpans[verse_0] = m.verseCount;
					break;
				case note:
					noteCounts[verse_0]++;
					noteSpans[verse_0] = m.verseCount;
					break;
				case highlight:
					highlights[verse_0] = Highlights.decode(m.caption);
					break;
			}
		}
	}

	/**
	 * Highlights each verse of the list in the chapter of ariBookChapter with colorRgb; -1
	 * removes their highlights.
	 */
	public void saveHighlights(int ariBookChapter, IntArrayList verses, int colorRgb) {
		for (int i = 0; i < verses.size(); i++) {
			saveHighlight(BibleIndexUtils.encode(ariBookChapter, verses.get(i)), colorRgb == -1 ? null : Highlights.encode(colorRgb));
		}
	}

	public void setHighlight(int ariBookChapter, IntArrayList verses, int colorRgb) {
		saveHighlights(ariBookChapter, verses, colorRgb);
	}

	/**
	 * Highlights the characters from startOffset to endOffset of the verse at ari.
	 */
	public void savePartialHighlight(int ari, int colorRgb, CharSequence verseText, int startOffset, int endOffset) {
		saveHighlight(ari, Highlights.encode(colorRgb, startOffset, endOffset));
	}

	private void saveHighlight(int ari, String caption) {
		long now = System.currentTimeMillis();
		List<Marker> old = listMarkersForAriKind(ari, Marker.Kind.highlight);
		if (caption == null) {
			for (Marker m : old) {
				deleteMarker(m._id);
			}
		} else if (old.isEmpty()) {
			addMarker(ari, Marker.Kind.highlight, caption, 1, now, now);
		} else {
			Marker m = old.get(0);
			m.caption = caption;
			m.modifyTime = now;
			m.isSycnServer = 0;
			saveMarker(m);
		}
	}

	/**
	 * The colour of the highlight of the first verse of the list in the chapter of ari, -1 when
	 * it has none.
	 */
	public int getHighlightStatus(int ari, IntArrayList verses) {
		int ariVerse = BibleIndexUtils.encode(ari, verses.get(0));
		Marker m = first(listMarkersForAriKind(ariVerse, Marker.Kind.highlight));
		Highlights.Info info = m == null ? null : Highlights.decode(m.caption);
		return info == null ? -1 : info.colorRgb;
	}
}
