/*
 * Reads this app's package name, version code and version name through App.appContext, and asks
 * the package manager whether another package is installed.
 */
package com.minovex.library.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selravel.base.App;

/**
 * Facts about this app's package, and whether another package is installed.
 */
public class AppUtils {
    public static String getPackageName() {
        return App.appContext.getPackageName();
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 when this app's package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Empty string, not null, when the package info cannot be read.
        return info == null ? "" : info.versionName;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for basic info only; the lookup serves as a presence test, and
            // NameNotFoundException means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Null after printing the stack trace when the package manager cannot find this app's own
     * package.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return App.appContext.getPackageManager().getPackageInfo(App.appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
