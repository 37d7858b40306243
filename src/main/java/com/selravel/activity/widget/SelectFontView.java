/*
 * Builds one row per typeface name, in FONT_NAMES order, each drawn in its own typeface. A tap
 * saves the name, points the shared text appearance at that typeface, marks the rows again and
 * posts the redraw and return events. show() finds the saved row by its index, so the rows must
 * keep the same order as FONT_NAMES.
 */
package com.selravel.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravel.eventbus.event.ClearEvent;
import com.selravel.eventbus.event.SimpleEvent;
import com.selravel.utils.DimenUtils;
import com.selravel.yuku.alkitab.base.storage.Prefkey;
import com.selravel.yuku.alkitab.base.util.FontTypeHelper;

import org.greenrobot.eventbus.EventBus;

import app.core.bible.data.state.MarkerDbHelper;
import app.prefs.Prefs;

/**
 * The sheet that picks the verse text's typeface (FontTypeHelper's names). A choice is saved
 * under Prefkey.jenisHuruf, the pages are redrawn (SimpleEvent) and the tools sheet comes back
 * (ClearEvent).
 */
public class SelectFontView extends LinearLayout {

	public SelectFontView(Context context) {
		this(context, null);
	}

	public SelectFontView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		int pad = DimenUtils.dpToPx(context, 16);
		// Each child's index equals its name's index in FONT_NAMES. show() relies on this, so no
		// other child may be added before these rows.
		for (String name : FontTypeHelper.FONT_NAMES) {
			TextView item = new TextView(context);
			item.setText(name);
			item.setTypeface(FontTypeHelper.getTypeface(name));
			item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			item.setPadding(pad, pad, pad, pad);
			item.setOnClickListener(v -> onFontClick(name));
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private void onFontClick(String name) {
		// Saved before show() runs, because show() reads the choice back from Prefs to decide
		// which row to mark.
		Prefs.putString(Prefkey.jenisHuruf, name);
		MarkerDbHelper.textAppearance.typeface = FontTypeHelper.getTypeface(name);
		show();
		EventBus.getDefault().post(new SimpleEvent());
		EventBus.getDefault().post(new ClearEvent());
	}

	/** Marks the saved typeface and shows the sheet. */
	public void show() {
		int selected = FontTypeHelper.getFontIndex(Prefs.getString(Prefkey.jenisHuruf, null));
		for (int i = 0; i < getChildCount(); i++) {
			// An index that matches no child leaves every row unselected and dimmed to 0.6 alpha.
			getChildAt(i).setSelected(i == selected);
			getChildAt(i).setAlpha(i == selected ? 1f : 0.6f);
		}
		setVisibility(View.VISIBLE);
	}
}
