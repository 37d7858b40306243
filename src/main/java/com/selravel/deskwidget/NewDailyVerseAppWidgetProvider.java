/*
 * Handles widget lifecycle broadcasts and the daily alarm broadcast. Enabling the first widget
 * randomizes the verse index and schedules both alarms; disabling the last widget cancels them.
 * The alarm action picks a new random verse and redraws, but only while a widget exists. onUpdate
 * records a one-time analytics event for each widget id before redrawing.
 */
package com.selravel.deskwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.AnalyticsHelper;
import app.prefs.Prefs;
import com.minovex.adsdk.common.util.Logger;

import java.util.Arrays;

public class NewDailyVerseAppWidgetProvider extends AppWidgetProvider {
	private static final String TAG = NewDailyVerseAppWidgetProvider.class.getSimpleName();
	@Override
	public void onDisabled(final Context context) {
		super.onDisabled(context);
		DailyVerseAlarmScheduler.cancelAlarms(context);
		Logger.info(TAG, "onDeleted remove alarms");
	}

	@Override
	public void onEnabled(final Context context) {
		super.onEnabled(context);
		DailyVerseWidgetUpdater.randomizeTextIndex();
		DailyVerseAlarmScheduler.scheduleUserAlarm(context);
		DailyVerseAlarmScheduler.scheduleDefaultAlarm(context);
		Logger.info(TAG, "onEnable set alarms");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super dispatches the standard widget actions to onUpdate, onEnabled and onDisabled
		// before the custom actions are checked.
		super.onReceive(context, intent);
		String action = intent.getAction();
		Logger.info(TAG, action);
		if(TextUtils.isEmpty(action)) {
			return;
		}
		// The action matches the one built by DailyVerseAlarmScheduler.buildAlarmIntent. The
		// hasWidget check skips the work when no widget is placed.
		if(TextUtils.equals("android.media.action.NEW_VERSE_WIDGET_UPDATE", action)
				&& DailyVerseWidgetManager.getInstance().hasWidget(context)) {
			DailyVerseWidgetUpdater.randomizeTextIndex();
			DailyVerseWidgetUpdater.updateWidget(context);
		} else if(TextUtils.equals(action, "android.media.action.ACTION_PIN_WIDGET_SUCCESS")) {
			AnalyticsHelper.getInstance().trackNoteEvent("add_btn", "widget_guide_dlg");
		}
	}

	@Override
	public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
		super.onRestored(context, oldWidgetIds, newWidgetIds);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Logger.info(TAG, "update widget:" + Arrays.toString(appWidgetIds));
		if(null == appWidgetIds) {
			return;
		}
		for(int appWidgetId: appWidgetIds) {
			// The preference key includes the widget id, so each id triggers the event once, even
			// across repeated onUpdate calls.
			if(!Prefs.getBoolean2("key_widget_has_add_" + appWidgetId, false)) {
				AnalyticsHelper.getInstance().trackAmenEvent();
				Prefs.putBoolean("key_widget_has_add_" + appWidgetId, true);
			}
		}
		// The redraw covers the widgets as a whole rather than the ids passed in.
		DailyVerseWidgetUpdater.updateWidget(context);
	}
}
