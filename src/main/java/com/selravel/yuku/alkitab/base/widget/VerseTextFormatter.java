package com.selravel.yuku.alkitab.base.widget;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;

import com.selravel.utils.ColorUtils;
import com.selravel.yuku.alkitab.base.util.Highlights;

import app.core.bible.data.state.MarkerDbHelper;

/**
 * Puts a verse into its text view: the verse number (the caption) raised and small, then the
 * verse text. A partial highlight is drawn behind its part of the text; a whole-verse highlight
 * is drawn by VerseTextView itself.
 */
public class VerseTextFormatter {

	/**
	 * @param ari          the verse's ari
	 * @param verseCaption the verse number as shown, or null for none
	 * @param highlight    the verse's highlight, or null
	 * @param checked      whether the verse is selected
	 * @param linkSpan     a span laid over the verse text, or null
	 */
	public static void render(VerseTextView textView, int ari, String verseText, String verseCaption, Highlights.Info highlight, boolean checked, ClickableVerseSpan linkSpan) {
		SpannableStringBuilder sb = new SpannableStringBuilder();

		if (verseCaption != null) {
			sb.append(verseCaption);
			sb.setSpan(new SuperscriptSpan(), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(new RelativeSizeSpan(0.7f), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.append(' ');
		}

		int textStart = sb.length();
		sb.append(verseText == null ? "" : verseText);

		if (highlight != null && highlight.partial != null && !checked) {
			int start = textStart + Math.max(0, highlight.partial.startOffset);
			int end = Math.min(sb.length(), textStart + highlight.partial.endOffset);
			if (start < end) {
				sb.setSpan(new BackgroundColorSpan(ColorUtils.withAlpha(MarkerDbHelper.highlightAlpha, highlight.colorRgb)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		if (linkSpan != null) {
			sb.setSpan(linkSpan, textStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setMovementMethod(VerseLinkMovementMethod.instance);
		}

		textView.setText(sb);
	}
}
