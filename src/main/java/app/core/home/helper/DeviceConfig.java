package app.core.home.helper;

import android.content.res.Resources;

/**
 * Whether the device is a tablet: its smallest screen width is at least 600dp.
 */
public class DeviceConfig {
    public static final boolean IS_TABLET = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
}
