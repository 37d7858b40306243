package com.selravel.yuku.alkitab.base.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

import app.core.bible.data.state.MarkerDbHelper;

/**
 * Search helpers for the Bible screens.
 */
public class SearchEngine {

	/**
	 * Reads the text that searches run over, so that the first search finds it loaded.
	 */
	public static void init() {
		MarkerDbHelper.getMainVersion().getVersion();
	}

	/**
	 * The text with every occurrence of each word (ignoring case) drawn in color.
	 */
	public static SpannableStringBuilder highlight(CharSequence text, String[] words, int color) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		String lower = text.toString().toLowerCase(Locale.getDefault());
		for (String word : words) {
			if (TextUtils.isEmpty(word)) continue;
			String w = word.toLowerCase(Locale.getDefault());
			int pos = lower.indexOf(w);
			while (pos != -1) {
				sb.setSpan(new ForegroundColorSpan(color), pos, pos + w.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				pos = lower.indexOf(w, pos + w.length());
			}
		}
		return sb;
	}
}
