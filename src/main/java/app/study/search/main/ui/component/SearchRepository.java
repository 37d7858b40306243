/*
 * Scans every verse of the main version for a query, and builds the filtered results, the per-book
 * counts and the search history from it. find stores the query in lastQuery, which filter,
 * groupByBook and the exact-phrase match read later, so they apply to the latest search's query.
 * The history is a JSON list of strings kept in Prefs.
 */
package app.study.search.main.ui.component;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.BibleVersion;
import com.selravel.bibleread.model.Book;
import com.selravel.bibleread.model.Chapter;
import com.selravel.bibleread.model.IntArrayList;
import com.minovex.library.base.GsonUtil;
import com.selravel.yuku.alkitab.base.storage.Prefkey;
import com.selravel.yuku.alkitab.base.util.SearchQueryParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.core.bible.data.state.MarkerDbHelper;
import app.prefs.Prefs;
import rx.Observable;

/**
 * Searches the text of the main version and keeps the queries searched.
 */
public class SearchRepository {
	/**
	 * 1 means any word and 2 the exact phrase; matches treats any other value as all words, and
	 * the popups pass 3 for that.
	 */
	static final int MODE_ANY_WORDS = 1;
	static final int MODE_EXACT_PHRASE = 2;
	private static final int MAX_HISTORY = 20;

	/**
	 * The verses (ari) holding any word of the query, in Bible order.
	 */
	public static Observable<IntArrayList> search(String query) {
		// fromCallable defers the full scan until subscription and runs it on the subscribing
		// thread, since no scheduler is set here.
		return Observable.fromCallable(() -> find(query, MODE_ANY_WORDS));
	}

	/**
	 * The results that match the query in the given way and lie in the given books (all books
	 * when the set is null or empty).
	 */
	public static Observable<IntArrayList> filter(IntArrayList results, LinkedHashSet<Integer> bookIds, int mode) {
		return Observable.fromCallable(() -> {
			IntArrayList found = new IntArrayList();
			List<Pattern> words = wordPatterns(lastQuery);
			for (int i = 0; i < results.size(); i++) {
				int ari = results.get(i);
				// The book check comes first, so verses outside the ticked books are never loaded;
				// a null or empty set passes every book.
				if (bookIds != null && !bookIds.isEmpty() && !bookIds.contains(BibleIndexUtils.getBookId(ari))) continue;
				if (matches(verseText(ari), words, mode)) found.add(ari);
			}
			return found;
		});
	}

	/**
	 * Counts per book of the results for each way of matching.
	 */
	public static BookGroups groupByBook(IntArrayList results) {
		BookGroups groups = new BookGroups();
		List<Pattern> words = wordPatterns(lastQuery);
		for (int i = 0; i < results.size(); i++) {
			int ari = results.get(i);
			String text = verseText(ari);
			int bookId = BibleIndexUtils.getBookId(ari);
			// Each result is counted for anyWords without a check, since search returns any-word
			// hits.
			count(groups.anyWords, bookId);
			if (matches(text, words, MODE_EXACT_PHRASE)) count(groups.exactPhrase, bookId);
			// Insertion order follows the results, which find yields book by book, so the maps
			// keep Bible order.
			if (matches(text, words, 3)) count(groups.allWords, bookId);
		}
		return groups;
	}

	/**
	 * Puts the query first in the stored history and gives the history as suggestions.
	 */
	public static SearchSuggestions buildSuggestions(String query) {
		List<String> history = loadHistory();
		// Removing first keeps each query once; e.g. history [a, b, c] and query b give [b, a, c],
		// then entries past 20 are dropped from the end.
		history.remove(query);
		history.add(0, query);
		while (history.size() > MAX_HISTORY) history.remove(history.size() - 1);
		Prefs.putString(Prefkey.searchHistory, GsonUtil.toJson(history));
		return toSuggestions(history);
	}

	public static Observable<SearchSuggestions> getSuggestions() {
		return Observable.just(toSuggestions(loadHistory()));
	}

	private static String lastQuery = "";

	private static IntArrayList find(String query, int mode) {
		// Set before scanning, and reused by later filter and groupByBook calls.
		lastQuery = query;
		List<Pattern> words = wordPatterns(query);
		IntArrayList found = new IntArrayList();
		BibleVersion version = MarkerDbHelper.getMainVersion().getVersion();
		for (Book book : version.getBooks()) {
			for (int chapter = 1; chapter <= book.chapter_count; chapter++) {
				Chapter verses = version.loadChapter(book, chapter);
				for (int v = 0; v < verses.getVerseCount(); v++) {
					if (matches(verses.getVerse(v), words, mode)) {
						// Chapter indexes verses from 0, but the ari is encoded with 1-based verse
						// numbers.
						found.add(BibleIndexUtils.encode(book.bookId, chapter, v + 1));
					}
				}
			}
		}
		return found;
	}

	/**
	 * Each query term as a whole-word pattern, ignoring case; a quoted phrase stays one term.
	 */
	private static List<Pattern> wordPatterns(String query) {
		List<Pattern> patterns = new ArrayList<>();
		for (String token : SearchQueryParser.parseQuery(query)) {
			String term = SearchQueryParser.stripPlus(token).trim();
			if (term.isEmpty()) continue;
			patterns.add(Pattern.compile("\\b" + Pattern.quote(term) + "\\b", Pattern.CASE_INSENSITIVE));
		}
		return patterns;
	}

	private static boolean matches(String text, List<Pattern> words, int mode) {
		// No usable terms, or a verse that could not be loaded, matches in no mode, the exact
		// phrase included.
		if (words.isEmpty() || text == null) return false;
		if (mode == MODE_EXACT_PHRASE) {
			// The phrase is the raw last query, trimmed, lowercased and stripped of quotes,
			// matched as a plain substring rather than through the word patterns; e.g. a query of
			// "In the beginning" in quotes matches any verse containing in the beginning.
			return text.toLowerCase(Locale.getDefault()).contains(lastQuery.trim().toLowerCase(Locale.getDefault()).replace("\"", ""));
		}
		for (Pattern word : words) {
			boolean hit = word.matcher(text).find();
			// Any-word mode returns at the first hit; the other modes return false at the first
			// missing term.
			if (mode == MODE_ANY_WORDS && hit) return true;
			if (mode != MODE_ANY_WORDS && !hit) return false;
		}
		// Reached when the loop ends: any-word mode found nothing, and the other modes found every
		// term.
		return mode != MODE_ANY_WORDS;
	}

	private static String verseText(int ari) {
		BibleVersion version = MarkerDbHelper.getMainVersion().getVersion();
		Chapter chapter = version.loadChapter(version.getBook(BibleIndexUtils.getBookId(ari)), BibleIndexUtils.getChapter(ari));
		// The ari holds a 1-based verse number; the result is null when the chapter cannot be
		// loaded.
		return chapter == null ? null : chapter.getVerse(BibleIndexUtils.getVerse(ari) - 1);
	}

	private static void count(LinkedHashMap<Integer, Integer> counts, int bookId) {
		Integer n = counts.get(bookId);
		counts.put(bookId, n == null ? 1 : n + 1);
	}

	private static List<String> loadHistory() {
		String json = Prefs.getString(Prefkey.searchHistory, null);
		// A missing or empty history gives a fresh mutable list, so buildSuggestions can insert
		// into it.
		if (TextUtils.isEmpty(json)) return new ArrayList<>();
		List<String> history = GsonUtil.getGson().fromJson(json, new TypeToken<List<String>>() {
		}.getType());
		return history == null ? new ArrayList<>() : history;
	}

	private static SearchSuggestions toSuggestions(List<String> history) {
		SearchSuggestions suggestions = new SearchSuggestions();
		for (String text : history) {
			suggestions.items.add(new SearchSuggestions.Item(text));
		}
		return suggestions;
	}
}
