package com.minovex.adsdk.common;

/**
 * Banner heights a placement can ask for: 50, 90 or 250 dp.
 */
public enum BannerSize {
    HEIGHT_SMALL,
    HEIGHT_MEDIUM,
    HEIGHT_LARGE
}
