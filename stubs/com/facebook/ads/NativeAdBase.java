// Stand-in for Facebook Audience Network's native ad base (not served): the loaded and invalidated state.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {

    boolean loaded;
    boolean invalidated;

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }
}
