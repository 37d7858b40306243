package ads.sdk.support;

import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import ads.sdk.device.MemorySettings;

import java.util.Locale;

public class DeviceInfo {
    private static PackageInfo packageInfo;

    public static String getAppPackage(Context context) {
        return "com.example.app";
    }

    public static String getVersionName(Context context) {
        loadPackageInfo(context);
        if (packageInfo == null) {
            return "";
        } else {
            return packageInfo.versionName;
        }
    }

    /**
     * TV mode gives "other", and a large or xlarge screen gives "tablet". Anything else, or any
     * exception, leaves "mobile".
     */
    public static String getDeviceType(Context context) {
        String type = "mobile";

        try {
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                type = "other";
            } else {
                // Reads the system configuration, not this app's, so app-level overrides do not
                // change the result.
                int screenLayout = Resources.getSystem()
                    .getConfiguration().screenLayout;
                if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    type = "tablet";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Uses the MemorySettings total when it is positive. Otherwise returns -1 below API 16 or when
     * ActivityManager is unavailable.
     */
    public static double getMemoryGb(Context context) {
        if (MemorySettings.getInstance().getTotalMemory() > 0) {
            return MemorySettings.getInstance().getTotalMemory();
        }
        double result = -1;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return result;
            }
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            result = mi.totalMem / 1E09F;
        }
        return result;
    }

    /**
     * Prefers the SIM country ISO and falls back to the default locale's country when the SIM
     * value is empty or the lookup throws. Errors are caught as well as exceptions.
     */
    public static String getCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String countryCode = tm.getSimCountryIso();
                if (!TextUtils.isEmpty(countryCode)) {
                    return countryCode;
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return Locale.getDefault().getCountry();
    }

    /**
     * Cached for the process after the first success. A failed lookup leaves null, so the next
     * call tries again.
     */
    private static void loadPackageInfo(Context context) {
        if (packageInfo == null) {
            try {
                PackageManager pm = context.getPackageManager();
                packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
        }
    }

    /**
     * Any exception returns false, so a failed check is treated as debuggable.
     */
    public static boolean isNotDebuggable(Application ct) {
        try {
            return 0 == (ct.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        } catch (Exception e) {
            return false;
        }
    }

}
