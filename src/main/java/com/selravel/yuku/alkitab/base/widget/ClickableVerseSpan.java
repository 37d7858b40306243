/*
 * Clickable span that adds onSpanTap, which VerseLinkMovementMethod calls after a held press.
 */
package com.selravel.yuku.alkitab.base.widget;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class ClickableVerseSpan extends ClickableSpan {
	public abstract void onSpanTap(View widget);
}
