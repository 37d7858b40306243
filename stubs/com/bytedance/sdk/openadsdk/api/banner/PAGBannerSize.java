// Stand-in for Pangle's banner sizes (not served).
package com.bytedance.sdk.openadsdk.api.banner;

/**
 * Offers two preset sizes, each keeping its width and height.
 */
public class PAGBannerSize {

    public static final PAGBannerSize BANNER_W_320_H_50 = new PAGBannerSize(320, 50);
    public static final PAGBannerSize BANNER_W_300_H_250 = new PAGBannerSize(300, 250);

    final int width;
    final int height;

    private PAGBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
