/*
 * Supplies rows for a verse widget's collection view. onCreate and onDataSetChanged reload the
 * settings, the verse set and the resolved verse ids for the widget id taken from the intent.
 * getCount and getViewAt then read those shared fields. Each row shows one verse, styled by the
 * settings, and carries that verse's ari as a fill-in extra for click handling.
 */
package com.selravel.deskwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.selravel.base.App;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.VerseSet;

import core.common.reader.base.storage.VerseTextLoader;

import kjv.bible.tik.en.R;

public class DailyVerseRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
	static final String TAG = DailyVerseRemoteViewsFactory.class.getSimpleName();

	private final int appWidgetId;
	private int[] verseIds;
	private VerseSet verses;
	private WidgetSettings.Values settings;

	public DailyVerseRemoteViewsFactory(Intent intent) {
		// A missing extra yields id 0.
		appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
	}

	/**
	 * Loads the verse text by its key and falls back to a localized "not available" string when
	 * the load returns null. With a verse number, the digits, a space and the text are joined, and
	 * only the digits get a 70% size span and a superscript span. For verse 16 both spans cover
	 * characters 0 to 2.
	 */
	public static SpannableStringBuilder buildVerseText(VerseSet verseSet, int ari, boolean useVerseNumber) {
		SpannableStringBuilder text = new SpannableStringBuilder();
		String verseText = VerseTextLoader.load(verseSet.getTextKey(ari));
		if (verseText == null) {
			verseText = App.context.getString(R.string.generic_verse_not_available_in_this_version);
		}
		if (useVerseNumber) {
			String verseNumber = "" + BibleIndexUtils.getVerseNumber(ari);
			text.append(verseNumber).append(" ").append(verseText);
			text.setSpan(new RelativeSizeSpan(0.7f), 0, verseNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new SuperscriptSpan(), 0, verseNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			text.append(verseText);
		}
		return text;
	}

	private void loadVerses() {
		settings = WidgetSettings.load(appWidgetId);
		verses = WidgetSettings.getVerses();
		verseIds = WidgetSettings.resolveVerseIds(appWidgetId, settings, verses, 1);
	}

	@Override
	public int getCount() {
		// Before the first load verseIds is null, so the count is 0.
		return verseIds == null ? 0 : verseIds.length;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Returning null lets the host show its default loading view.
		return null;
	}

	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews row;

		row = new RemoteViews(App.context.getPackageName(), R.layout.item_daily_verse_app_widget);
		// Verse numbers appear only when the widget lists more than one verse.
		boolean useVerseNumber = verseIds.length > 1; // for multiverse

		// A position past the end is clamped to the last index, for example position 3 with two
		// verses becomes 1. An empty array is not clamped.
		if (position >= verseIds.length && verseIds.length >= 1) position = verseIds.length - 1;

		row.setTextViewText(R.id.text1, buildVerseText(verses, verseIds[position], useVerseNumber));
		if (settings.darkText) {
			// The text becomes opaque black; otherwise the layout's own color stays.
			row.setTextColor(R.id.text1, 0xff000000);
		}
		// This invokes TextView.setTextSize(float) remotely, so the size is in scaled pixels.
		row.setFloat(R.id.text1, "setTextSize", settings.fontSize);

		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putInt("ari", verseIds[position]);
		intent.putExtras(extras);
		// The host merges this fill-in intent with the collection's pending intent template, which
		// passes the tapped ari to the click target.
		row.setOnClickFillInIntent(R.id.text1, intent);

		return row;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public void onCreate() {
		loadVerses();
	}

	@Override
	public void onDataSetChanged() {
		loadVerses();
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, which is consistent with hasStableIds returning false.
		return position;
	}
}
