package com.selravel.deskwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selravel.base.App;
import com.selravel.bibleread.model.VerseSet;

import kjv.bible.tik.en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class DailyVerseWidgetTest {

	@Test
	public void savingTheConfigurationKeepsTheChoiceAndShowsTheDaysVerse() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(App.instance));
		int id = widgets.createWidget(DailyVerseAppWidgetReceiver.class, R.layout.daily_verse_app_widget);

		ActivityController<DailyVerseAppWidgetConfigurationActivity> controller = Robolectric.buildActivity(
				DailyVerseAppWidgetConfigurationActivity.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
		DailyVerseAppWidgetConfigurationActivity activity = controller.get();
		activity.findViewById(R.id.transparencyCheckBox).performClick();
		activity.findViewById(R.id.saveButton).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		WidgetSettings.Values saved = WidgetSettings.load(id);
		assertTrue(saved.transparencyEnabled);
		assertEquals("kjv", saved.versionId);

		// The row the factory gives is the day's verse of this widget, its text read from the Bible.
		DailyVerseRemoteViewsFactory factory = new DailyVerseRemoteViewsFactory(
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		factory.onCreate();
		assertEquals(1, factory.getCount());
		VerseSet verses = WidgetSettings.getVerses();
		int ari = WidgetSettings.resolveVerseIds(id, saved, verses, 1)[0];
		View row = factory.getViewAt(0).apply(App.instance, new ListView(App.instance));
		String text = ((android.widget.TextView) row.findViewById(R.id.text1)).getText().toString();
		assertEquals(DailyVerseRemoteViewsFactory.buildVerseText(verses, ari, false).toString(), text);
		assertTrue(text.length() > 10);
	}

	@Test
	public void leavingTheConfigurationCancelsTheWidget() {
		Activity activity = Robolectric.buildActivity(DailyVerseAppWidgetConfigurationActivity.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get();
		activity.findViewById(R.id.closeButton).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
