/*
 * Plain holder for the views that bindNativeAdView finds or creates; the fields are
 * package-private, and any except nativeAdView may be null.
 */
package com.minovex.adsdk.mediation.admobmediation;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdmobNativeViews {
    NativeAdView nativeAdView;
    MediaView mediaView;
    TextView headlineView;
    TextView bodyView;
    ImageView iconView;
    Button callToActionView;

}
