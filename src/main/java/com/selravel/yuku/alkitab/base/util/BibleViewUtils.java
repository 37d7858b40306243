/*
 * Styles verse text views from the shared text appearance in the static field
 * MarkerDbHelper.textAppearance, and switches a verse container's selection background on or off.
 * applyStyle copies the current values at each call, so later changes to that appearance reach a
 * view only when it is styled again.
 */
package com.selravel.yuku.alkitab.base.util;

import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selravel.base.theme.ThemeHelper;

import app.core.bible.data.state.MarkerDbHelper;

import kjv.bible.tik.en.R;

public class BibleViewUtils {
    public static void applyStyle(TextView textView) {
        textView.setTypeface(MarkerDbHelper.textAppearance.typeface, MarkerDbHelper.textAppearance.typefaceStyle);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkerDbHelper.textAppearance.fontSize);
        // Without font padding, line height comes only from the font size and the spacing
        // multiplier.
        textView.setIncludeFontPadding(false);
        textView.setTextColor(MarkerDbHelper.textAppearance.textColor);
        textView.setLinkTextColor(MarkerDbHelper.textAppearance.textColor);
        // Zero extra spacing leaves the multiplier alone to scale line height; for example, 1.5
        // gives one and a half normal lines.
        textView.setLineSpacing(0.f, MarkerDbHelper.textAppearance.lineSpacingMultiplier);
    }

    public static void setSelectedBackground(RelativeLayout bibleContainer, boolean selected) {
        if (selected) {
            bibleContainer.setBackground(ContextCompat.getDrawable(bibleContainer.getContext(), R.drawable.bg_rect_437033_2));
            // The drawable is set first, then tinted through ThemeHelper from the theme attribute
            // bibleVerseSelectBg.
            ThemeHelper.getInstance().tintBackground(bibleContainer, R.attr.bibleVerseSelectBg, true);
        } else {
            // A null background draws nothing behind the verse.
            bibleContainer.setBackground(null);
        }
    }
}
