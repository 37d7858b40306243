package com.minovex.adsdk.mediation.facebook;

import kjv.bible.tik.en.R;

/**
 * Views of the native ad layout that the Facebook native adapter fills.
 */
public final class NativeViewIds {
    public static final int mediaViewId = R.id.adMediaView;
    public static final int iconViewId = R.id.adIconView;
    public static final int titleViewId = R.id.adTitleTv;
    public static final int bodyViewId = R.id.adDescTv;
    public static final int callToActionViewId = R.id.adBtn;
    public static final int sponsoredViewId = R.id.adSponsoredTv;
    public static final int adChoicesViewId = R.id.adChoicesView;
}
