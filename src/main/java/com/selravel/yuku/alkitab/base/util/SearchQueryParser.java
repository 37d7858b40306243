/*
 * Splits a search string into terms and checks or extracts the words in them. parseQuery
 * lowercases the input and cuts it at whitespace, except inside double quotes. A term is marked as
 * required with a leading plus when the user typed one or wrapped it in quotes; isNegated and
 * stripPlus read and remove that prefix.
 */
package com.selravel.yuku.alkitab.base.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("WeakerAccess")
public class SearchQueryParser {
	/**
	 * Group 1 takes one optional leading plus; group 2 is a run of quoted spans or single
	 * non-space characters, so spaces inside quotes stay in the term.
	 */
	static Pattern phrasePattern = Pattern.compile("(\\+?)((?:\".*?\"|\\S)+)");

	@SuppressWarnings("RegExpAnonymousGroup")
	static Pattern wordPattern = Pattern.compile("[\\p{javaLetter}'-]+");

	/**
	 * After an optional leading plus, letters may stand anywhere, but apostrophes and hyphens may
	 * not be first or last: "+don't" passes, "-abc" and "abc-" fail, and digits or other symbols
	 * fail; an empty word or a lone plus passes.
	 */
	static boolean isInvalidWord(String word) {
		int padding = isNegated(word) ? 1 : 0;
		int len = word.length();
		for (int i = padding; i < len; i++) {
			char c = word.charAt(i);
			if (Character.isLetter(c)) { // ok!
			} else if (c == '\'' || c == '-') {
				if (i > padding && i < len - 1) { // ok!
				} else {
					return true;
				}
			} else { // unidentified character
				return true;
			}
		}
		return false;
	}

	public static boolean isNegated(String query) {
		return query.startsWith("+");
	}

	/**
	 * Removes every leading plus, so "+++" becomes empty; a string without one is returned
	 * unchanged.
	 */
	public static String stripPlus(String query) {
		int prefixLen = 0;
		for (int i = 0, len = query.length(); i < len; i += 1) {
			if (query.charAt(i) == '+') {
				prefixLen += 1;
			} else {
				break;
			}
		}

		if (prefixLen == 0) return query;

		return query.substring(prefixLen);
	}

	public static String[] parseQuery(String originalQuery) {
		List<String> raws = new ArrayList<>();

		Matcher m = phrasePattern.matcher(originalQuery.toLowerCase(Locale.getDefault()));
		while (m.find()) {
			raws.add(m.group(1) + m.group(2));
		}

		List<String> ret = new ArrayList<>(raws.size());
		// Example: +"Hello World" foo "bar" gives +hello world, foo and +bar; a bare "" gives an
		// empty term, and a term made only of pluses is dropped.
		for (String term : raws) {
			if (isNegated(term)) {
				// If the whole term has a plus prefix, remove any extra '"'s too.
				String unnegatedTerm = stripPlus(term);
				if (unnegatedTerm.length() > 0) { // if is "+++", just ignore
					ret.add("+" + unnegatedTerm.replace("\"", ""));
				}
			} else {
				if (term.length() > 2 && term.startsWith("\"") && term.endsWith("\"")) {
					ret.add("+" + term.replace("\"", "")); // and add a plus to make it required!
				} else {
					ret.add(term.replace("\"", ""));
				}
			}
		}

		return ret.toArray(new String[ret.size()]);
	}

	/**
	 * Unlike isInvalidWord, this keeps every run of letters, apostrophes and hyphens, wherever
	 * they stand, and treats all other characters as separators.
	 */
	static List<String> extractWords(String originalString) {
		List<String> ret = new ArrayList<>();
		Matcher m = wordPattern.matcher(originalString);
		while (m.find()) {
			ret.add(m.group());
		}
		return ret;
	}

}
