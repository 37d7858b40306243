package com.minovex.adsdk.mediation.facebook.bidder;

class AuctionCallback implements com.facebook.p0.a.c_2 {

    final FacebookRewardedAdapter owner;
    final String adUnitId;

    AuctionCallback(FacebookRewardedAdapter adapter, String adUnitId) {
        this.owner = adapter;
        this.adUnitId = adUnitId;
    }

    /**
     * Hands the result to the main thread, where AuctionResultRunnable updates the adapter.
     */
    @Override
    public void a(com.facebook.p0.f.a auctionResult) {
        FacebookRewardedAdapter.runOnMainThread(new AuctionResultRunnable(this, auctionResult));
    }
}
