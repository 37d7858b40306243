/*
 * Builds the selection bar in code as two rows: a row of round colour swatches, one for each entry
 * of the highlight colour array, and a row of equally wide text buttons. Every tap is forwarded to
 * the BottomClickListener and is ignored while none is set. appliedColor remembers the colour last
 * applied, so that tapping it again is reported as a removal. Close resets it before calling
 * onDismiss. setDisableMarkNote and setUIStyle change the buttons after the bar is built.
 */
package com.selravel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravel.utils.ColorUtils;
import com.selravel.utils.DimenUtils;

import app.core.bible.data.state.MarkerDbHelper;

import kjv.bible.tik.en.R;

/**
 * The bar shown while verses are selected: the highlight colours, then share, copy, bookmark,
 * note and close. A colour applies to the selection (index 2); tapping the colour just applied
 * again takes it off (index 1).
 */
public class ReadBottomBar extends LinearLayout {

	public interface BottomClickListener {
		void onShareClick(View view);

		void onCopyClick(View view);

		void onBookmarkClick(View view);

		void onNoteClick(View view);

		/** flags is the colour (rgb); index 2 applies it, 1 removes it. */
		void onHighlightClick(int flags, int index);

		void onDismiss(View view);
	}

	private BottomClickListener listener;
	private final LinearLayout actionRow;
	private final TextView bookmarkButton;
	private final TextView noteButton;
	/**
	 * -1 means no colour is applied yet.
	 */
	private int appliedColor = -1;

	public ReadBottomBar(Context context) {
		this(context, null);
	}

	public ReadBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int pad = DimenUtils.dpToPx(context, 8);
		setPadding(pad, pad, pad, pad);

		LinearLayout colorRow = new LinearLayout(context);
		colorRow.setGravity(Gravity.CENTER);
		int size = DimenUtils.dpToPx(context, 32);
		// Each entry is parsed with Color.parseColor, which throws IllegalArgumentException for a
		// string it cannot read.
		for (String hex : context.getResources().getStringArray(R.array.highlight_color_array)) {
			int color = Color.parseColor(hex);
			ImageView swatch = new ImageView(context);
			GradientDrawable bg = new GradientDrawable();
			bg.setShape(GradientDrawable.OVAL);
			// The swatch is drawn with the highlight alpha so it looks like the highlight on the
			// text, but onHighlightClick still receives the colour as parsed from the array.
			bg.setColor(ColorUtils.withAlpha(MarkerDbHelper.highlightAlpha, color));
			swatch.setBackground(bg);
			swatch.setOnClickListener(v -> onColorClick(color));
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(pad, 0, pad, 0);
			colorRow.addView(swatch, lp);
		}
		addView(colorRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		actionRow = new LinearLayout(context);
		actionRow.setPadding(0, pad, 0, 0);
		// The listener is read when the button is tapped, not when it is built, so a listener set
		// later still gets the clicks.
		addButton(R.string.reader_share, v -> { if (listener != null) listener.onShareClick(v); });
		addButton(R.string.reader_copy, v -> { if (listener != null) listener.onCopyClick(v); });
		bookmarkButton = addButton(R.string.reader_bookmark, v -> { if (listener != null) listener.onBookmarkClick(v); });
		noteButton = addButton(R.string.reader_note, v -> { if (listener != null) listener.onNoteClick(v); });
		addButton(R.string.close, v -> {
			// Cleared here so that the first colour tapped on the next selection is applied rather
			// than treated as a repeat.
			appliedColor = -1;
			if (listener != null) listener.onDismiss(v);
		});
		addView(actionRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView addButton(int textRes, OnClickListener onClick) {
		TextView button = new TextView(getContext());
		button.setText(textRes);
		button.setGravity(Gravity.CENTER);
		int pad = DimenUtils.dpToPx(getContext(), 8);
		button.setPadding(0, pad, 0, pad);
		button.setOnClickListener(onClick);
		// Zero width with weight 1 gives every button an equal share of the row.
		actionRow.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private void onColorClick(int color) {
		// With no listener the tap also leaves appliedColor unchanged.
		if (listener == null) return;
		// Example: tapping yellow gives index 2, tapping yellow again gives index 1 and clears the
		// remembered colour, while tapping yellow and then blue gives index 2 both times.
		if (color == appliedColor) {
			appliedColor = -1;
			listener.onHighlightClick(color, 1);
		} else {
			appliedColor = color;
			listener.onHighlightClick(color, 2);
		}
	}

	public void setBottomClickListener(BottomClickListener listener) {
		this.listener = listener;
	}

	/** Bookmark and note take one run of verses: they are disabled while the selection has gaps. */
	public void setDisableMarkNote(boolean disable) {
		bookmarkButton.setEnabled(!disable);
		noteButton.setEnabled(!disable);
		// The faded alpha is what shows the buttons as disabled.
		bookmarkButton.setAlpha(disable ? 0.4f : 1f);
		noteButton.setAlpha(disable ? 0.4f : 1f);
	}

	/** Light colours in the white (day) mode, dark ones otherwise. */
	public void setUIStyle(boolean whiteMode) {
		setBackgroundColor(whiteMode ? Color.WHITE : 0xFF2B2B2B);
		int textColor = whiteMode ? 0xFF333333 : 0xFFDDDDDD;
		// Only the action row's text is recoloured; the swatches keep their colours. Every child
		// of actionRow comes from addButton, so the cast to TextView holds.
		for (int i = 0; i < actionRow.getChildCount(); i++) {
			((TextView) actionRow.getChildAt(i)).setTextColor(textColor);
		}
	}
}
