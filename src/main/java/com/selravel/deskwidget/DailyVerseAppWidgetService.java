/*
 * Returns a DailyVerseRemoteViewsFactory built from each request's intent, which carries the
 * widget id.
 */
package com.selravel.deskwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class DailyVerseAppWidgetService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new DailyVerseRemoteViewsFactory(intent);
	}
}
