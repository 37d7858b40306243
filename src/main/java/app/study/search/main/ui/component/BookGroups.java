package app.study.search.main.ui.component;

import java.util.LinkedHashMap;

/**
 * The hits of a search counted per book (book id to count, in Bible order), once for each way of
 * matching.
 */
public class BookGroups {
	final LinkedHashMap<Integer, Integer> anyWords = new LinkedHashMap<>();
	final LinkedHashMap<Integer, Integer> exactPhrase = new LinkedHashMap<>();
	final LinkedHashMap<Integer, Integer> allWords = new LinkedHashMap<>();

	public LinkedHashMap<Integer, Integer> getAnyWordsGroups() {
		return anyWords;
	}

	public LinkedHashMap<Integer, Integer> getExactPhraseGroups() {
		return exactPhrase;
	}

	public LinkedHashMap<Integer, Integer> getAllWordsGroups() {
		return allWords;
	}
}
