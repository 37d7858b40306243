// Stand-in for Pangle's app-open request (not served): keeps the timeout.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {

    private int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
