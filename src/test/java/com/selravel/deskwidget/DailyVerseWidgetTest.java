/*
 * Tests the daily verse home screen widgets under Robolectric. The configuration activity, opened
 * with a widget id, saves that widget's settings and hands the id back, and the remote views
 * factory then builds the row for the day's verse. The newer provider fills its title and text by
 * the time of day, and a tap on it starts the splash screen. The WidgetHost shadow is registered
 * for the whole class, so updates that a provider sends by its component name reach the widgets
 * that createWidget made.
 */
package com.selravel.deskwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.selravel.activity.SplashActivity;
import com.selravel.base.App;
import com.selravel.utils.DateUtils;
import com.selravel.bibleread.model.VerseSet;
import com.selravel.testing.Touch;

import kjv.bible.tik.en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DailyVerseWidgetTest.WidgetHost.class)
public class DailyVerseWidgetTest {

	/**
	 * The host's part that Robolectric's widget manager lacks: an update sent to a provider reaches
	 * each of its widgets.
	 */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		/**
		 * Robolectric's manager does not carry a provider-wide update on to the widgets, so this
		 * looks up the provider's ids on the same manager and uses the per-id update; a provider
		 * with no widgets gives an empty array.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// App.instance is the context here because a shadow has no context of its own.
			updateAppWidget(AppWidgetManager.getInstance(App.instance).getAppWidgetIds(provider), views);
		}
	}

	@Test
	public void savingTheConfigurationKeepsTheChoiceAndShowsTheDaysVerse() {
		// Each test gets its widget from the shadow manager, so no launcher is needed.
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(App.instance));
		// createWidget binds a new id to the receiver and its layout, as a launcher would when the
		// widget is placed.
		int id = widgets.createWidget(DailyVerseAppWidgetReceiver.class, R.layout.daily_verse_app_widget);

		// The id goes in as EXTRA_APPWIDGET_ID, the key a launcher uses when it opens a
		// configuration screen.
		ActivityController<DailyVerseAppWidgetConfigurationActivity> controller = Robolectric.buildActivity(
				DailyVerseAppWidgetConfigurationActivity.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
		DailyVerseAppWidgetConfigurationActivity activity = controller.get();
		Touch.tap(activity.findViewById(R.id.transparencyCheckBox));
		Touch.tap(activity.findViewById(R.id.saveButton));

		// A host keeps a new widget only on RESULT_OK with the same id in the result, so both are
		// checked.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		WidgetSettings.Values saved = WidgetSettings.load(id);
		assertTrue(saved.transparencyEnabled);
		// No version is chosen on the screen, so "kjv" is the one saved when none is picked.
		assertEquals("kjv", saved.versionId);

		// The row the factory gives is the day's verse of this widget, its text read from the Bible.
		DailyVerseRemoteViewsFactory factory = new DailyVerseRemoteViewsFactory(
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		factory.onCreate();
		assertEquals(1, factory.getCount());
		VerseSet verses = WidgetSettings.getVerses();
		// A count of 1 asks for one verse id for this widget and its saved settings, and [0] is
		// the single row the factory shows.
		int ari = WidgetSettings.resolveVerseIds(id, saved, verses, 1)[0];
		// apply inflates the RemoteViews into a real view; the ListView stands as the parent so
		// the row gets list layout params.
		View row = factory.getViewAt(0).apply(App.instance, new ListView(App.instance));
		String text = ((TextView) row.findViewById(R.id.text1)).getText().toString();
		// The expected text is built by the factory's own builder from the same verse set and id,
		// so this shows the row took its text from that path.
		assertEquals(DailyVerseRemoteViewsFactory.buildVerseText(verses, ari, false).toString(), text);
		// This keeps both sides from being empty or near empty and still passing the equality
		// above.
		assertTrue(text.length() > 10);
	}

	@Test
	public void anAddedWidgetShowsThePrayerOfTheTimeOfDayAndATapOpensTheSplash() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(App.instance));
		int id = widgets.createWidget(NewDailyVerseAppWidgetProvider.class, R.layout.new_verse_app_weidget);
		TextView title = null;
		// The provider fills the title after the widget is added, so this polls by wall clock for
		// up to 10 s, idling the looper each round; if it times out, title keeps its last empty
		// value and the check below fails.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			title = widgets.getViewFor(id).findViewById(R.id.title);
			if (title.length() > 0) break;
			SystemClock.sleep(50);
		}
		// The expected strings are chosen by the same window check the provider makes: outside the
		// window the night prayer is shown, inside it the morning one.
		boolean night = !DateUtils.isInReminderWindow();
		assertEquals(App.instance.getString(night ? R.string.night_prayer : R.string.morning_prayer), title.getText().toString());
		String content = ((TextView) widgets.getViewFor(id).findViewById(R.id.content)).getText().toString();
		// Each time of day has two possible texts, and either one passes.
		int[] texts = night ? new int[]{R.string.widget_2, R.string.widget_3} : new int[]{R.string.widget_1, R.string.widget_4};
		assertTrue(content.equals(App.instance.getString(texts[0])) || content.equals(App.instance.getString(texts[1])));

		// performClick fires the PendingIntent set on the root view, and the shadow application
		// records the activity it starts.
		widgets.getViewFor(id).findViewById(R.id.root).performClick();
		Intent opened = shadowOf(App.instance).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("widget", opened.getStringExtra("from_where"));
	}

	@Test
	public void leavingTheConfigurationCancelsTheWidget() {
		// No widget is created for id 7; only the cancel path is run here.
		Activity activity = Robolectric.buildActivity(DailyVerseAppWidgetConfigurationActivity.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get();
		Touch.tap(activity.findViewById(R.id.closeButton));
		// The activity must both finish and return RESULT_CANCELED, or a host would keep a widget
		// that was never set up.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
