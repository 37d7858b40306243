package com.minovex.adsdk.mediation.admobmediation;

import kjv.bible.tik.en.R;

/**
 * Views of the native ad layout that the AdMob native adapter fills.
 */
final class AdmobViewIds {
    static final int mediaId = R.id.adMediaView;
    static final int iconId = R.id.adIconView;
    static final int headlineId = R.id.adTitleTv;
    static final int bodyId = R.id.adDescTv;
    static final int callToActionId = R.id.adBtn;
}
