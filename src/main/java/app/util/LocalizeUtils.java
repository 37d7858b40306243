package app.util;

import java.util.Locale;

/**
 * Labels formatted for the device language. Some languages write month names in lower case
 * ("janv."); a label shown on its own starts with a capital letter.
 */
public class LocalizeUtils {
    public static String localize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }
}
