// Stand-in for Mintegral's banner size (not served): keeps the three values the adapter passes.
package com.mbridge.msdk.out;

public class BannerSize {

    final int sizeType;
    final int first;
    final int second;

    public BannerSize(int sizeType, int first, int second) {
        this.sizeType = sizeType;
        this.first = first;
        this.second = second;
    }
}
