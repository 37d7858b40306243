// Stand-in for Facebook Audience Network's settings (not served): keeps the test devices and the debugger flag.
package com.facebook.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    private static final Set<String> testDevices = new HashSet<>();
    private static boolean debuggerOn;

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static void turnOnSDKDebugger(Context context) {
        debuggerOn = true;
    }
}
