/*
 * Builds a vertical sheet of centred 48 dp rows: a title row, then one tappable row for each
 * addOption call, in call order. Subclasses add their options in the constructor and mark one by
 * its option index. Every restyle sets the day or night background and text colours, and gives the
 * marked option its own colour.
 */
package com.selravel.bibleread.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selravel.utils.DimenUtils;

import app.study.stats.NightModeHelper;

import java.util.ArrayList;
import java.util.List;

import kjv.bible.tik.en.R;

/**
 * A bottom sheet of the audio controls: a title over a list of choices, the chosen one marked.
 */
abstract class AudioOptionsView extends LinearLayout {
    private final TextView titleView;
    /**
     * Holds option rows only, so index 0 is the first option, not the title.
     */
    private final List<TextView> options = new ArrayList<>();
    /**
     * -1, or any index past the options, leaves every option unmarked.
     */
    private int selected = -1;
    /**
     * Kept so that markSelected recolours in the mode last applied.
     */
    private boolean nightMode = NightModeHelper.getInstance().isNightMode();

    AudioOptionsView(Context context, int titleRes) {
        super(context);
        setOrientation(VERTICAL);
        // A clickable root takes touches on the sheet that no row handles, such as those on the
        // title.
        setClickable(true);
        titleView = addRow(context.getString(titleRes));
    }

    void addOption(CharSequence text, OnClickListener listener) {
        addRow(text).setOnClickListener(listener);
        options.add((TextView) getChildAt(getChildCount() - 1));
    }

    private TextView addRow(CharSequence text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(getContext(), 48)));
        return row;
    }

    void markSelected(int index) {
        selected = index;
        applyStyle(nightMode);
    }

    void applyStyle(boolean nightMode) {
        this.nightMode = nightMode;
        Context context = getContext();
        setBackgroundColor(ContextCompat.getColor(context, nightMode ? R.color.audio_sheet_bg_night : R.color.audio_sheet_bg_day));
        int textColor = ContextCompat.getColor(context, nightMode ? R.color.audio_sheet_text_night : R.color.audio_sheet_text_day);
        titleView.setTextColor(textColor);
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setTextColor(i == selected ? ContextCompat.getColor(context, R.color.audio_sheet_selected) : textColor);
        }
    }
}
