/*
 * Checks search helpers: the query parser lowercases its terms and keeps a quoted phrase whole
 * behind a "+", and the keyword highlighter matches regardless of case but colours only the first
 * match.
 */
package com.selravel.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.selravel.yuku.alkitab.base.util.SearchQueryParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTextTest {
	@Test
	public void queryIsSplitIntoLowercaseTermsAndTheFirstMatchIsColoured() {
		assertArrayEquals(new String[]{"god", "+so loved"}, SearchQueryParser.parseQuery("God \"so LOVED\""));

		Spanned text = (Spanned) KeywordHighlighter.INSTANCE.highlightKeyword(Color.RED, "LOVE", "God is love; love is God.");
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		// "love" first starts at index 7 of "God is love; ...", and the span ends at 11, one past
		// its last letter; the second "love" gets no span.
		assertEquals(7, text.getSpanStart(spans[0]));
		assertEquals(11, text.getSpanEnd(spans[0]));
	}
}
