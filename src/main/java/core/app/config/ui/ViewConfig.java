package core.app.config.ui;

/**
 * Layout choices of the daily cards: the alternative info layout and the alternative default
 * background. Both are off: the cards use view_daily_info and bg_vod_default_2.
 */
public class ViewConfig {
    public static boolean useAltLayout = false;
    public static boolean useAltBackground = false;
}
