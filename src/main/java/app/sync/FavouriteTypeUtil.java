package app.sync;

/**
 * The favourite type of a vod: the night edition has its own type name.
 */
public class FavouriteTypeUtil {

    public static String getType(boolean isNight) {
        return VodNames.INSTANCE.vodNameForNight(isNight);
    }

    public static String getVodType(boolean isNight) {
        return getType(isNight);
    }
}
