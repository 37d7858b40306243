package lib.common.user.stats.days;

import com.selravel.utils.DateUtils;

import app.prefs.Prefs;

/**
 * Counts the days on which the app was started: each start records its day, and a day counts once.
 */
public class LaunchDayRecorder {

    public static void recordLaunch() {
        String today = DateUtils.getTodayString();
        if (today.equals(Prefs.getString("launch_day_last", ""))) return;
        Prefs.putString("launch_day_last", today);
        Prefs.putInt("launch_day_count", Prefs.getInt("launch_day_count", 0) + 1);
    }

    public static int getLaunchDayCount() {
        return Prefs.getInt("launch_day_count", 0);
    }
}
