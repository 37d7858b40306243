/*
 * Builds each widget's views from its stored settings: a black background with the stored alpha, a
 * list whose rows come from a DailyVerseAppWidgetService bound to that widget, and a tap template
 * that opens SplashActivity. refreshWidgets only makes existing lists reload their rows.
 */
package com.selravel.deskwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;

import com.selravel.activity.SplashActivity;
import com.selravel.base.compat.PendingIntentFlags;

import kjv.bible.tik.en.R;

/**
 * The verse-list widget that DailyVerseAppWidgetConfigurationActivity sets up: its rows come from
 * DailyVerseAppWidgetService, and a tap opens SplashActivity with the row's ari.
 */
public class DailyVerseAppWidgetReceiver extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds) {
			updateWidget(context, appWidgetId, 1);
		}
	}

	public static void updateWidget(Context context, int appWidgetId, int verseCount) {
		WidgetSettings.Values settings = WidgetSettings.load(appWidgetId);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.daily_verse_app_widget);
		// Color.argb takes alpha from 0 to 255; an alpha of 128 gives half-transparent black.
		views.setInt(R.id.widgetRoot, "setBackgroundColor", Color.argb(settings.alpha, 0, 0, 0));

		Intent service = new Intent(context, DailyVerseAppWidgetService.class);
		// Tells the service which widget's settings and rows to use.
		service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// The data makes the intent of each widget id distinct, so each gets its own factory.
		service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
		views.setRemoteAdapter(R.id.lsVerse, service);

		Intent open = new Intent(context, SplashActivity.class);
		open.putExtra("from_where", "widget");
		// Request code appWidgetId keeps one template per widget. FLAG_UPDATE_CURRENT lets a later
		// update replace its extras, and each row's fill-in intent adds that row's ari.
		views.setPendingIntentTemplate(R.id.lsVerse, PendingIntent.getActivity(context, appWidgetId, open,
				PendingIntentFlags.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));

		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
	}

	public static void refreshWidgets(Context context, int[] appWidgetIds) {
		// Reloads the list data without rebuilding the views or their settings.
		AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lsVerse);
	}
}
