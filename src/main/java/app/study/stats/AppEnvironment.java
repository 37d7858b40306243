package app.study.stats;

import android.content.pm.PackageInfo;

import com.selravel.base.App;
import com.selravel.base.LanguageUtils;

import app.prefs.Prefs;

/**
 * Flags about this install and its user, read from the package's install data and Prefs.
 */
public class AppEnvironment {

    /**
     * This build has one environment only.
     */
    public static boolean isPrimaryEnv() {
        return true;
    }

    /**
     * True when the app was updated over an earlier version: the first install time differs from
     * the last update time.
     */
    public static boolean isOldUser() {
        try {
            PackageInfo info = App.context.getPackageManager().getPackageInfo(App.context.getPackageName(), 0);
            return info.firstInstallTime != info.lastUpdateTime;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNewVersionInstall() {
        return !isOldUser();
    }

    /**
     * Old day lists in "MMdd" form exist only on installs updated from an earlier version.
     */
    public static boolean needsMigration() {
        return isOldUser();
    }

    public static boolean needsLegacyMigration() {
        return isOldUser();
    }

    public static boolean isUsCountry() {
        return LanguageUtils.isUsCountry();
    }

    /**
     * The growth (GRT) and new-US events are tracked for fresh installs.
     */
    public static boolean isGrtEnabled() {
        return isNewVersionInstall();
    }

    public static boolean isNewUsEnabled() {
        return isNewVersionInstall();
    }

    public static boolean isInstallDiffEnabled() {
        return isNewVersionInstall();
    }

    public static boolean isMonitorEnabled() {
        return true;
    }

    /**
     * A user who has recorded study time.
     */
    public static boolean isStudyUser() {
        return Prefs.containsKey("key_study_total_time");
    }

    /**
     * A user with recorded study days.
     */
    public static boolean isStudyActive() {
        return Prefs.containsKey("key_study_enter_days");
    }
}
