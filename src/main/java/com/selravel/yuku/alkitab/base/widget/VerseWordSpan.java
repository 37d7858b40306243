package com.selravel.yuku.alkitab.base.widget;

import android.text.Selection;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.selravel.home.view.widget.WordExplanationDialog;

/**
 * Laid by the reader over each verse's text. A press held on a word opens the word's explanation;
 * a tap is left to the verse row, which VerseLinkMovementMethod clicks. The word is the one around
 * the offset VerseLinkMovementMethod selects on the press.
 */
public class VerseWordSpan extends ClickableVerseSpan {

	@Override public void onClick(View widget) {
	}

	@Override public void onSpanTap(View widget) {
		CharSequence text = ((TextView) widget).getText();
		int start = Selection.getSelectionStart(text);
		int end = start;
		while (start > 0 && Character.isLetter(text.charAt(start - 1))) start--;
		while (end < text.length() && Character.isLetter(text.charAt(end))) end++;
		if (start < end) {
			new WordExplanationDialog(widget.getContext(), text.subSequence(start, end).toString()).show();
		}
	}

	/** The verse keeps its own look: no link colour or underline. */
	@Override public void updateDrawState(TextPaint ds) {
	}
}
