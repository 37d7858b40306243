package lib.app.detail.theme.color;

import com.selravel.base.theme.ThemeHelper;

import kjv.bible.tik.en.R;

/**
 * The background of the daily pages in the current theme, by day or night edition.
 */
public class BackgroundHelper {

    public static int getBackgroundColor(boolean isNight) {
        return ThemeHelper.getInstance().getColor(isNight ? R.attr.homeNightBg : R.attr.homeDayBg);
    }
}
