/*
 * Builds three rows of equal-width text buttons: chapter navigation, the text size with its
 * current value between A- and A+, and the typeface and auto-scroll buttons. A size change writes
 * both the shared MarkerDbHelper.textAppearance and Prefs, then refreshes the labels. The other
 * buttons only post events or flip a saved flag. refreshData() fills both label fields from the
 * shared state, so it needs both fields set first.
 */
package com.selravel.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravel.eventbus.event.CountEvent;
import com.selravel.eventbus.event.ResetEvent;
import com.selravel.eventbus.event.SimpleEvent;
import com.selravel.utils.DimenUtils;
import com.selravel.yuku.alkitab.base.storage.Prefkey;

import org.greenrobot.eventbus.EventBus;

import app.core.bible.data.state.MarkerDbHelper;
import app.prefs.Prefs;

import kjv.bible.tik.en.R;

/**
 * The reader's tools sheet (the more button): previous and next chapter (CountEvent 2 and 1),
 * the text size (saved under Prefkey.ukuranHuruf2), the typeface sheet (ResetEvent) and
 * auto-scroll ("key_is_bible_auto_scroll").
 */
public class ToolsView extends LinearLayout {
	/**
	 * Inclusive bounds for changeFontSize(); a step that would leave them is ignored.
	 */
	private static final float MIN_FONT_SIZE = 12f;
	private static final float MAX_FONT_SIZE = 32f;

	private final TextView fontSizeText;
	private final TextView autoScrollText;

	public ToolsView(Context context) {
		this(context, null);
	}

	public ToolsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int pad = DimenUtils.dpToPx(context, 12);
		setPadding(pad, pad, pad, pad);

		LinearLayout chapterRow = addRow();
		addButton(chapterRow, context.getString(R.string.reader_previous_chapter), () -> postCount(2));
		addButton(chapterRow, context.getString(R.string.reader_next_chapter), () -> postCount(1));

		LinearLayout sizeRow = addRow();
		addButton(sizeRow, "A-", () -> changeFontSize(-1));
		// Display only, with no click listener: it holds the current size that refreshData()
		// writes.
		fontSizeText = addButton(sizeRow, "", null);
		addButton(sizeRow, "A+", () -> changeFontSize(1));

		LinearLayout moreRow = addRow();
		addButton(moreRow, context.getString(R.string.reader_font), () -> EventBus.getDefault().post(new ResetEvent()));
		autoScrollText = addButton(moreRow, "", () -> {
			// Flips the saved flag; refreshData() then reads it back to relabel this button.
			Prefs.putBoolean("key_is_bible_auto_scroll", !Prefs.getBoolean2("key_is_bible_auto_scroll", false));
			refreshData();
		});

		refreshTheme();
		// Runs last, because by now both label fields are assigned.
		refreshData();
	}

	private LinearLayout addRow() {
		LinearLayout row = new LinearLayout(getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView addButton(LinearLayout row, String text, Runnable onClick) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		int pad = DimenUtils.dpToPx(getContext(), 10);
		button.setPadding(0, pad, 0, pad);
		if (onClick != null) button.setOnClickListener(v -> onClick.run());
		// A width of 0 with weight 1 splits each row evenly among its buttons.
		row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private void postCount(int count) {
		CountEvent event = new CountEvent();
		event.count = count;
		EventBus.getDefault().post(event);
	}

	/** One step up or down, kept within 12 to 32; the pages are redrawn (SimpleEvent). */
	private void changeFontSize(int step) {
		float size = MarkerDbHelper.textAppearance.fontSize + step;
		// Checked before anything is stored. At 32, A+ gives 33, so the method returns and the
		// size, the prefs and the label stay as they are.
		if (size < MIN_FONT_SIZE || size > MAX_FONT_SIZE) return;
		MarkerDbHelper.textAppearance.fontSize = size;
		Prefs.putFloat(Prefkey.ukuranHuruf2, size);
		refreshData();
		EventBus.getDefault().post(new SimpleEvent());
	}

	/** Shows the saved settings. */
	public void refreshData() {
		// The cast truncates, so a stored 17.5 shows as 17.
		fontSizeText.setText(String.valueOf((int) MarkerDbHelper.textAppearance.fontSize));
		boolean autoScroll = Prefs.getBoolean2("key_is_bible_auto_scroll", false);
		autoScrollText.setText(getContext().getString(autoScroll ? R.string.reader_auto_scroll_on : R.string.reader_auto_scroll_off));
	}

	public void refreshView() {
		refreshData();
		setVisibility(VISIBLE);
	}

	public void refreshTheme() {
		setBackgroundColor(Color.WHITE);
	}
}
