/*
 * Builds a "widget_pin_request" analytics event whose only parameter is its source string, set
 * through a chainable setter.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class WidgetPinRequest extends AnalyticsEvent {

    public WidgetPinRequest() {
        super("widget_pin_request", new Bundle());
    }

    //来源
    public WidgetPinRequest setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
