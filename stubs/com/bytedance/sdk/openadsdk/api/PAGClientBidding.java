// Stand-in for Pangle's bidding notice (not served): win and loss are accepted and nothing is sent.
package com.bytedance.sdk.openadsdk.api;

public interface PAGClientBidding {

    void win(Double price);

    void loss(Double price, String reason, String winBidder);
}
