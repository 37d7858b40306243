package app.study.stats;

import android.content.Context;

import com.selravel.base.App;
import com.selravel.base.theme.ThemeHelper;

import app.prefs.Prefs;

import kjv.bible.tik.en.R;

/**
 * The reading theme the user chose: white, yellow, texture or night. It is kept in preferences and
 * decides which app theme ThemeHelper puts on contexts. Switching back to day restores the day
 * theme that was in use before night mode.
 */
public class NightModeHelper {

    public static final int THEME_WHITE = 0;
    public static final int THEME_YELLOW = 1;
    public static final int THEME_NIGHT = 2;
    public static final int THEME_TEXTURE = 3;

    private static final String KEY_THEME = "key_bible_theme";
    private static final String KEY_DAY_THEME = "key_bible_day_theme";

    private int theme;

    private static class SingletonHolder {
        private static final NightModeHelper INSTANCE = new NightModeHelper();
    }

    public static NightModeHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NightModeHelper() {
        refresh();
    }

    /**
     * Reads the kept theme again.
     */
    public void refresh() {
        theme = Prefs.getInt(KEY_THEME, THEME_WHITE);
    }

    public boolean isNightMode() {
        return theme == THEME_NIGHT;
    }

    public boolean isWhiteMode() {
        return theme == THEME_WHITE;
    }

    public boolean isYellowMode() {
        return theme == THEME_YELLOW;
    }

    public boolean isTextureMode() {
        return theme == THEME_TEXTURE;
    }

    public int getThemeResId() {
        if (theme == THEME_NIGHT) {
            return R.style.AppTheme_Night;
        }
        if (theme == THEME_YELLOW) {
            return R.style.AppTheme_Yellow;
        }
        return R.style.AppTheme;
    }

    public void switchToNight(Context context) {
        if (theme != THEME_NIGHT) {
            applyTheme(context, THEME_NIGHT);
        }
    }

    public void switchToDay(Context context) {
        applyTheme(context, Prefs.getInt(KEY_DAY_THEME, THEME_WHITE));
    }

    /**
     * Takes a theme from the synced config: one of the THEME_ values.
     */
    public void setTheme(int theme) {
        applyTheme(App.context, theme);
    }

    private void applyTheme(Context context, int theme) {
        this.theme = theme;
        Prefs.putInt(KEY_THEME, theme);
        if (theme != THEME_NIGHT) {
            Prefs.putInt(KEY_DAY_THEME, theme);
        }
        ThemeHelper.getInstance().switchTheme(context, getThemeResId());
    }
}
