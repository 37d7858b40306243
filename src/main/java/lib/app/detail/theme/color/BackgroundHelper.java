package lib.app.detail.theme.color;

import com.selravel.base.theme.ThemeHelper;

import kjv.bible.tik.en.R;

/**
 * Background color of the detail pages: the night one for night content, the day one otherwise.
 */
public class BackgroundHelper {

    public static int getBackgroundColor(boolean isNight) {
        return ThemeHelper.getInstance().getColor(isNight ? R.attr.homeNightBg : R.attr.homeDayBg);
    }
}
