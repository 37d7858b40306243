package com.drarania.analyze.events;

import android.os.Bundle;

/**
 * A home screen widget was added. The event carries no parameters.
 */
public class WidgetAdd extends AnalyticsEvent {

    public WidgetAdd() {
        super("widget_add", new Bundle());
    }
}
