// Stand-in for Mintegral's init listener (not served).
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {

    void onInitSuccess();

    void onInitFail(String msg);
}
