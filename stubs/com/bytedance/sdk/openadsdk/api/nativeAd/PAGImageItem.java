// Stand-in for Pangle's native image item (not served): the test ad's icon has no URL, so nothing is fetched.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGImageItem {

    private final String imageUrl;

    PAGImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
