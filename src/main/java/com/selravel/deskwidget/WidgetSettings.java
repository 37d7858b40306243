package com.selravel.deskwidget;

import com.selravel.bibleread.model.BibleVersion;
import com.selravel.bibleread.model.VerseSet;
import com.selravel.yuku.alkitab.base.model.MVersion;

import java.util.Calendar;

import app.core.bible.data.state.MarkerDbHelper;
import app.prefs.Prefs;

/**
 * What the configuration screen chose for one widget id, kept in Prefs under "widget_<id>_...".
 */
public class WidgetSettings {
	public static class Values {
		public String versionId;
		public boolean transparencyEnabled;
		public int alpha = 255;
		public boolean darkText;
		public float fontSize = 14.f;
		public int style;
	}

	private static String key(int appWidgetId, String name) {
		return "widget_" + appWidgetId + "_" + name;
	}

	public static void save(int appWidgetId, Values values) {
		Prefs.putString(key(appWidgetId, "versionId"), values.versionId);
		Prefs.putBoolean(key(appWidgetId, "transparencyEnabled"), values.transparencyEnabled);
		Prefs.putInt(key(appWidgetId, "alpha"), values.alpha);
		Prefs.putBoolean(key(appWidgetId, "darkText"), values.darkText);
		Prefs.putFloat(key(appWidgetId, "fontSize"), values.fontSize);
		Prefs.putInt(key(appWidgetId, "style"), values.style);
	}

	public static Values load(int appWidgetId) {
		Values values = new Values();
		values.versionId = Prefs.getString(key(appWidgetId, "versionId"), null);
		values.transparencyEnabled = Prefs.getBoolean2(key(appWidgetId, "transparencyEnabled"), false);
		values.alpha = Prefs.getInt(key(appWidgetId, "alpha"), values.alpha);
		values.darkText = Prefs.getBoolean2(key(appWidgetId, "darkText"), false);
		values.fontSize = Prefs.getFloat(key(appWidgetId, "fontSize"), values.fontSize);
		values.style = Prefs.getInt(key(appWidgetId, "style"), 0);
		return values;
	}

	/**
	 * Every verse of the version the app reads, null when its text can't be read.
	 */
	public static VerseSet getVerses() {
		MVersion mVersion = MarkerDbHelper.getCurrentVersion();
		BibleVersion version = mVersion == null ? null : mVersion.getVersion();
		return version == null ? null : new VerseSet(mVersion.getVersionId(), version);
	}

	/**
	 * The day's run of count verses for this widget: a new place in the set each day, and another
	 * one for each widget id.
	 */
	public static int[] resolveVerseIds(int appWidgetId, Values settings, VerseSet verses, int count) {
		if (verses == null || verses.size() == 0) return new int[0];
		Calendar today = Calendar.getInstance();
		long day = today.get(Calendar.YEAR) * 366L + today.get(Calendar.DAY_OF_YEAR);
		int start = (int) Math.floorMod(day * 7919L + appWidgetId * 104729L, (long) verses.size());
		int[] aris = new int[Math.min(count, verses.size() - start)];
		for (int i = 0; i < aris.length; i++) aris[i] = verses.getAri(start + i);
		return aris;
	}
}
