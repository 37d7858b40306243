/*
 * Row layout for one verse, holding the text and number views found after inflation. It keeps a
 * Checkable flag and can collapse to zero height. It draws a fading background highlight that
 * redraws every frame until two seconds have passed since its start time. Its accessibility text
 * joins the verse number and text, and onMeasure adds the last line's extra spacing to the height.
 */
package com.selravel.yuku.alkitab.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.prefs.Prefs;

import com.selravel.utils.ViewUtils;

import kjv.bible.tik.en.R;

public class VerseItem extends RelativeLayout implements Checkable {
	public VerseTextView textView;
	public TextView verseNumberView;

	/**
	 * Wall-clock millis when the highlight began; 0 means none, and onDraw sets it back to 0 once
	 * the fade ends.
	 */
	private long highlightStartTime;
	private boolean checked;
	private boolean collapsed;

	// this is initialized statically so multiple verseitems can reuse the same paint
	private static Paint selectionPaint;

	public VerseItem(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHighlightStart(final long highlightStartTime) {
		if (this.highlightStartTime != highlightStartTime) {
			this.highlightStartTime = highlightStartTime;
			if (highlightStartTime != 0) {
				// A ViewGroup skips onDraw by default, so drawing is switched on before a
				// highlight is needed.
				setWillNotDraw(false);
			}
			invalidate();
		}
	}

	/**
	 * Does not call super, so the child views add nothing of their own to the event.
	 */
	@Override public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		event.getText().add(getContentDescription());
		return true;
	}

	@SuppressLint("GetContentDescriptionOverride")
	@Override public CharSequence getContentDescription() {
		StringBuilder sb = new StringBuilder();
		if (verseNumberView.length() > 0) {
			sb.append(verseNumberView.getText());
			sb.append(' ');
		}
		sb.append(textView.getText());
		return sb;
	}

	@Override public boolean isChecked() {
		return checked;
	}

	@Override protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Let's draw our own highlight!
		if (highlightStartTime != 0) {
			long now = System.currentTimeMillis();
			float millis = now - highlightStartTime;
			float MAX_LENGTH = 2000.f;
			if (millis >= MAX_LENGTH) {
				highlightStartTime = 0;
			} else {
				// Example: 500 ms in, alpha is 0.4 × (1 − 500/2000) = 0.3 and alphaInt is 76; at
				// 2000 ms or later the highlight is cleared and nothing is drawn.
				float alpha = 0.4f * (1.f - millis / MAX_LENGTH);

				Paint paint = selectionPaint;
				if (paint == null) {
					paint = selectionPaint = new Paint();
					paint.setColor(Prefs.getIntByResource(R.string.pref_selectedVerseBgColor_key, R.integer.pref_selectedVerseBgColor_default));
					paint.setStyle(Paint.Style.FILL);
				}

				int alphaInt = (int) (255 * alpha);
				if (alphaInt < 0) alphaInt = 0;
				else if (alphaInt > 255) alphaInt = 255;

				paint.setColor(ColorUtils.setAlphaComponent(paint.getColor(), alphaInt));
				canvas.drawRect(0, 0, width, height, paint);

				invalidate(); // make it draw again next frame
			}
		}
		super.onDraw(canvas);
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();

		textView = (VerseTextView) ViewUtils.findView(this, R.id.lText);
		verseNumberView = (TextView) ViewUtils.findView(this, R.id.lVerseNumber);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// A collapsed row keeps its width but measures 0 high; setCollapsed calls requestLayout so
		// this takes effect.
		if (collapsed) {
			setMeasuredDimension(getMeasuredWidth(), 0);
			return;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

		TextView tv = this.textView;
		if (tv == null) return;

		Layout layout = tv.getLayout();
		if (layout == null) return;

		final int lastLineIndex = layout.getLineCount() - 1;

		final int lineBottom;
		final int lineTop;
		if (tv.getIncludeFontPadding()) {
			lineBottom = layout.getLineBottom(lastLineIndex);
			lineTop = layout.getLineTop(lastLineIndex);
		} else {
			lineBottom = layout.getLineDescent(lastLineIndex);
			lineTop = layout.getLineAscent(lastLineIndex);
		}

		// Rounded extra space that the spacing multiplier and add give the last line: a 40 px line
		// with multiplier 1.2 and add 0 gives (int)(8 + 0.5) = 8 px.
		int lastLineSpacingProblem = (int) ((lineBottom - lineTop) * (layout.getSpacingMultiplier() - 1.0f) + layout.getSpacingAdd() + 0.5f);

		// Increase the height of the whole thing by the same amount as the last line's extra spacing.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + lastLineSpacingProblem);
	}

	@Override public void setChecked(final boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			if (checked) {
				setWillNotDraw(false);
			}
			invalidate();
		}
	}

	public void setCollapsed(boolean collapsed) {
		if (this.collapsed == collapsed) return;
		this.collapsed = collapsed;
		requestLayout();
	}

	@Override public void toggle() {
		setChecked(!checked);
	}
}
