// Stand-in for Google Mobile Ads' entry point (not served): initialization needs nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
