package com.selravel.activity.widget;

import android.widget.FrameLayout;

import com.selravel.deskwidget.DailyVerseWidgetManager;

/**
 * The home-screen widget prompt of the main screen, refreshed when the Bible tab is opened:
 * DailyVerseWidgetManager decides whether to ask for the daily verse widget (it keeps its own
 * limits on how often).
 */
public class WidgetHelper {

    private final FrameLayout layout;

    public WidgetHelper(FrameLayout layout) {
        this.layout = layout;
    }

    public void refresh() {
        DailyVerseWidgetManager.getInstance().showAddWidgetDialog(layout.getContext(), "bible_tab");
    }
}
