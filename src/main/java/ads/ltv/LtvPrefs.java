/*
 * Reads LTV markers from private SharedPreferences: one file per day, named with the day number,
 * plus a single repeat file, with values stored as strings.
 */
package ads.ltv;

import android.content.Context;
import android.content.SharedPreferences;

public class LtvPrefs {

    public static boolean isDailyZero(Context context, int day, String key) {
        if (context == null)return false;

        SharedPreferences prefs = getDailyPrefs(context,day);

        // A missing key defaults to "0", so an absent entry counts as zero; a null context returns
        // false instead.
        String ltv = prefs.getString(key, "0");
        return "0".equals(ltv);
    }

    public static SharedPreferences getDailyPrefs(Context context, int day) {
        return context.getSharedPreferences("adsdk_ltv_daily_"+day, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getRepeatPrefs(Context context){
        return context.getSharedPreferences("adsdk_ltv_repeat", Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 for a null context, a missing key, or a value that does not parse as a double.
     */
    public static double getRepeatValue(Context context, String key){
        if (context == null)return 0;
        try {
            SharedPreferences prefs = getRepeatPrefs(context);
            return Double.parseDouble(prefs.getString(key, "0"));
        } catch (Exception e) {
            return 0;
        }

    }


}
