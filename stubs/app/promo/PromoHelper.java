// Stands in for the cross-promotion service (full-screen promotions of other apps, an ad service
// that can't be had here): it has no promotion to show, so the result screen's own ad shows.
package app.promo;

import android.app.Activity;

public class PromoHelper {
    public static void prepare() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean canShow() {
        return false;
    }

    public static void show(Activity activity, String from, String extra) {
    }
}
