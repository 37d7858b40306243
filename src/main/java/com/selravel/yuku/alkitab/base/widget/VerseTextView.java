/*
 * Text view that paints a background behind each line of text in a filter color, then draws the
 * text over it. setPaintFilterColor blends the chosen color with the marker default color;
 * transparent means no background.
 */
package com.selravel.yuku.alkitab.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selravel.utils.DimenUtils;
import com.selravel.utils.ColorUtils;

import app.core.bible.data.state.MarkerDbHelper;

public class VerseTextView extends AppCompatTextView {
	public static final String TAG = VerseTextView.class.getSimpleName();

	public boolean highlighted;

	Rect lineRect = new Rect();
	Paint highlightPaint = new Paint();
	private int filterColor;

	public VerseTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Each line gets its own rectangle from the layout, so the background fits the text width;
	 * every line except the last is shortened by 3 dp, which leaves gaps between lines.
	 */
	private void drawLineBackgrounds(Canvas canvas, int lineCount) {
		int i = 0;
		while (i < lineCount) {
			lineRect.top = getLayout().getLineTop(i);
			lineRect.left = (int) getLayout().getLineLeft(i);
			lineRect.right = (int) getLayout().getLineRight(i);
			lineRect.bottom = getLayout().getLineBottom(i);
			lineRect.bottom = lineRect.bottom - (++i == lineCount ? 0 : DimenUtils.dpToPx(getContext(), 3));
			canvas.drawRect(lineRect, highlightPaint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getLayout() == null) {
			return;
		}
		highlightPaint.setColor(filterColor);
		if (filterColor == Color.TRANSPARENT) {
			canvas.drawColor(filterColor);
		} else {
			drawLineBackgrounds(canvas, getLineCount());
		}

		super.onDraw(canvas);
	}

	/**
	 * The stored color is only used at the next onDraw; this method does not request a redraw.
	 */
	public void setPaintFilterColor(int color) {
		if (color != Color.TRANSPARENT) {
			this.filterColor = ColorUtils.blend(MarkerDbHelper.defaultColor, color);
		} else {
			filterColor = color;
		}
	}
}
