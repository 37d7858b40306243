package com.selravel.activity.widget.text;

import com.selravel.base.App;
import com.selravel.yuku.alkitab.base.storage.Prefkey;
import com.selravel.yuku.alkitab.base.util.FontTypeHelper;

import app.core.bible.data.state.MarkerDbHelper;
import app.prefs.Prefs;

/**
 * Sets the verse text's typeface and size (MarkerDbHelper.textAppearance) from the saved
 * settings, and its colour from the theme, at start-up and after they change.
 */
public class TypefaceLoader {

	public static void load(App app) {
		MarkerDbHelper.textAppearance.typeface = FontTypeHelper.getTypeface(Prefs.getString(Prefkey.jenisHuruf, null));
		MarkerDbHelper.textAppearance.fontSize = Prefs.getFloat(Prefkey.ukuranHuruf2, MarkerDbHelper.textAppearance.fontSize);
		MarkerDbHelper.reload();
	}
}
