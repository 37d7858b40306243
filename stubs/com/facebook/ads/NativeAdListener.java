// Stand-in for Facebook Audience Network's native ad listener (not served).
package com.facebook.ads;

public interface NativeAdListener {

    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
