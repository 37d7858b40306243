// Stand-in for Google Mobile Ads' entry point (not served): initialization needs nothing; hasFill says whether the network has ads to give.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** False: the network has no ad for any request, and every load ends in no fill (as with no inventory). */
    public static volatile boolean hasFill = true;

    public static void initialize(Context context) {
    }
}
