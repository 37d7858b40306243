// Stand-in for Mintegral's bid listener (not served).
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {

    void onFailed(String msg);

    void onSuccessed(BidResponsed response);
}
