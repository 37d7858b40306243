/*
 * Loads a Facebook rewarded video through a bidding-kit auction. loadWaterfall builds the price
 * waterfall from config, and startBidding fetches a bidder token on a background AsyncTask. When
 * the token arrives, a Facebook bidder is built and an auction runs against that waterfall,
 * reporting to an AuctionCallback. The winning bid is stored here and loadRewardedVideo loads it,
 * after which AdEventListener keeps the loaded ad and forwards its events to the listener.
 * setAppId, setAdUnitId and loadWaterfall supply what startBidding's chain reads, so they come
 * first.
 */
package com.minovex.adsdk.mediation.facebook.bidder;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdExtendedListener;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.minovex.adsdk.common.AdSdk;
import com.minovex.adsdk.common.util.error.ErrorFactory;
import com.minovex.adsdk.common.util.Logger;
import com.minovex.adsdk.mediation.facebook.FacebookUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookRewardedAdapter extends AdapterBase<RewardedAdListener> {

    /**
     * Read by createBidder when the token arrives, not when bidding starts.
     */
    private String appId;
    private String adUnitId;
    /**
     * Shared by all adapters; runOnMainThread posts work to the main looper through it.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced by each loadWaterfall call and passed to every auction started afterwards.
     */
    private BiddingWaterfall waterfall;
    /**
     * Held as Object, so show, isAdReady and destroyAd all check that it is a RewardedVideoAd
     * before use.
     */
    private Object loadedAd;

    /**
     * Set by destroyAd and cleared when a new bidding round starts; an ad that loads while set
     * is destroyed instead of stored.
     */
    private boolean destroyed;

    private RewardedAdListener listener;

    /**
     * Set by AuctionResultRunnable; notifyBiddingKitWinner reports it to the auction.
     */
    com.facebook.biddingkit.waterfall.WaterfallEntry winningBid;
    private BidTokenTask bidTokenTask;
    /**
     * Taken when the token task starts and passed to createBidExtras.
     */
    long startTime;

    /**
     * Built when an auction finishes and passed to the completion, load and impression callbacks;
     * null before the first auction.
     */
    JSONObject bidExtras;

    // 竞价相关
    private com.facebook.biddingkit.auction.Auction bidAuction = null;
    private com.facebook.biddingkit.auction.AuctionListener auctionListener;
    private com.facebook.biddingkit.bidders.Bidder bidderConfig = null;

    /**
     * Turns the message into an AdError; with no listener, such as after destroyAd, the failure is
     * only logged.
     */
    final void notifyFailure(String msg) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("ADSDK_Adapter.FAN.Reward", "interstitial failCallback  " + adUnitId + " msg :" + msg);
        }
        if (listener != null) {
            listener.onFailed(ErrorFactory.create(msg));
        }
    }

    private Context getContext() {
        return AdSdk.getInstance().getContext();
    }


    /**
     * Builds a rewarded-video bidder from the configured app id, ad unit id and the fetched token.
     */
    private com.facebook.biddingkit.bidders.Bidder createBidder(String token) {
        return new com.facebook.biddingkit.facebook.bidder.FacebookBidder.Builder(appId, adUnitId, FacebookAdBidFormat.REWARDED_VIDEO, token).build();
    }



    /**
     * Clearing destroyed lets an ad from this round be kept even after an earlier destroyAd.
     */
    @Override
    public void startBidding() {
        destroyed = false;
        bidTokenTask = new BidTokenTask(this, adUnitId, true);
        startTime = System.currentTimeMillis();
        bidTokenTask.execute();
    }

    /**
     * An empty token, including the one BidTokenTask returns when it fetched nothing, stops here
     * with "token_empty".
     */
    public void onBidTokenReceived(String bidToken, String adUnitId) {
        if (TextUtils.isEmpty(bidToken)) {
            notifyFailure("token_empty");
            return;
        }
        bidderConfig = createBidder(bidToken);
        requestBidding(adUnitId);
    }

    /**
     * Each call builds a new single-bidder auction and replaces the previous one, so
     * notifyBiddingKitWinner reports to the latest.
     */
    public void requestBidding(String adUnitId) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("ADSDK_Adapter.FAN.Reward", "requestBidding()  adUnitId = " + adUnitId);
        }

        com.facebook.biddingkit.auction.Auction.Builder auctionBuilder = new com.facebook.biddingkit.auction.Auction.Builder();
        auctionBuilder.addBidder(bidderConfig);

        bidAuction = auctionBuilder.build();
        auctionListener = new AuctionCallback<>(this, adUnitId);
        bidAuction.startAuction(waterfall, auctionListener);
    }


    final void notifyAuctionCompleted() {
        if (listener != null) {
            listener.onBidAuctionComplete(bidExtras);
        }
    }

    private void notifyAdLoaded() {
        if (listener != null) {
            listener.onLoadCompleted(bidExtras);
        }
    }

    private void notifyImpression() {
        if (listener != null) {
            listener.onImpression(bidExtras);
        }
    }

    /**
     * Reports the impression with bid extras before onShown.
     */
    private void onImpressionLogged(String adUnitId, String thirdPlatform) {
        notifyImpression();
        if (listener != null) {
            listener.onShown();
        }
    }

    /**
     * Creates the ad from the bid's placement id and loads the bid's payload; the result arrives
     * in AdEventListener.
     */
    final void loadRewardedVideo(com.facebook.biddingkit.gen.Bid bid, String adUnitId) {
        if (bid == null) {
            notifyFailure("empty_bid");
            return;
        }

        if (getContext() == null) {
            notifyFailure("empty_context");
            return;
        }
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(getContext(), bid.getPlacementId());
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(new AdEventListener(adUnitId))
                .withBid(bid.getPayload())
                .build();
        rewardedVideoAd.loadAd(loadAdConfig);
    }


    static void runOnMainThread(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Does nothing unless an ad is stored and loaded.
     */
    @Override
    public void show(String adUnitId) {
        if (loadedAd == null) {
            return;
        }

        if (loadedAd instanceof RewardedVideoAd && ((RewardedVideoAd) loadedAd).isAdLoaded()) {
            ((RewardedVideoAd) loadedAd).show();
        }
    }

    /**
     * The waterfall is reset first, so null config or a failed parse leaves an empty or partial
     * waterfall, not the old one.
     */
    @Override
    public void loadWaterfall(String adUnitId, JSONObject jsonObject) {
        waterfall = new BiddingWaterfall();
        if (jsonObject == null) {
            return;
        }
        try {

            JSONArray jsonArray = jsonObject.getJSONArray("no_bidder");
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                JSONObject val = (JSONObject) jsonArray.get(i);
                // Missing fields default to an empty name and 0 ecpm; the key is read as spelled.
                String name = val.optString("platfrom", "");
                double ecpm = val.optDouble("ecpm", 0d);
                // Config ecpm is in dollars and entries use cents, e.g. 1.5 becomes 150.0.
                WaterfallBidder waterfallBidder = new WaterfallBidder(null, ecpm * 100, name);
                if (Logger.isDebugEnabled()) {
                    Logger.debug("ADSDK_Adapter.FAN.Reward", "water fall name = " + name + "  ecpm = " + ecpm);
                }
                waterfall.insert(waterfallBidder);
            }
        } catch (Exception e) {
            Logger.error(
                    "ADSDK_Adapter.FAN.Reward",
                    "createBidderingWaterfall()  exception = " + e.getMessage());
        }
    }


    /**
     * Setting destroyed makes a later onAdLoaded destroy its ad, and nulling the listener drops
     * later callbacks.
     */
    @Override
    public void destroyAd() {
        if (loadedAd instanceof RewardedVideoAd) {
            ((RewardedVideoAd) loadedAd).destroy();
        }
        this.loadedAd = null;
        this.destroyed = true;
        this.listener = null;
    }

    /**
     * Ready means stored, loaded and not invalidated.
     */
    @Override
    public boolean isAdReady() {
        return loadedAd instanceof RewardedVideoAd
                && ((RewardedVideoAd) loadedAd).isAdLoaded()
                && !((RewardedVideoAd) loadedAd).isAdInvalidated();
    }

    @Override
    public void notifyBiddingKitWinner(String adUnitId) {
        try {
            // Cancelling stops a pending token fetch from starting a new auction, since a
            // cancelled AsyncTask skips onPostExecute.
            if (bidTokenTask != null) {
                bidTokenTask.cancel(true);
            }

            if (winningBid == null) {
                return;
            }
            //通知bidding kit胜利
            if (bidAuction != null) {
                if (Logger.isDebugEnabled()) {
                    Logger.debug("ADSDK_Adapter.FAN.Reward", "notifyBiddingKit() notify  third_ad_platfrom  interstital  winner " + " , entry_name = " + winningBid.getEntryName() + " , ecpm_cents = " + winningBid.getCPMCents());
                }
                bidAuction.notifyDisplayWinner(winningBid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(
                    "ADSDK_Adapter.FAN.Reward",
                    "notifyBiddingKit() exception = " + e.getMessage());
        }
    }

    /**
     * Fetches the bidder token off the main thread and delivers it to the adapter in
     * onPostExecute.
     */
    private class BidTokenTask extends AsyncTask<Void, Void, BidderToken> {
        FacebookRewardedAdapter owner;
        String adUnitId;
        boolean fetchToken = false;

        BidTokenTask(FacebookRewardedAdapter adapter, String adUnitId, boolean shouldFetchToken) {
            this.owner = adapter;
            this.adUnitId = adUnitId;
            this.fetchToken = shouldFetchToken;
        }

        @Override
        protected BidderToken doInBackground(Void... voids) {

            // Returning null makes onPostExecute skip the adapter, so bidding does not proceed.
            if (owner == null || getContext() == null) {
                return null;
            }

            String token = "";
            if (fetchToken) {
                token = BidderTokenProvider.getBidderToken(getContext());
            }
            if (TextUtils.isEmpty(token)) {
                Logger.debug("ADSDK_Adapter.FAN.Reward", "doInBackground  not have facebookBidToken ");
            }
            // An empty token is still returned; onBidTokenReceived turns it into "token_empty".
            return new BidderToken(token);
        }

        @Override
        protected void onPostExecute(BidderToken token) {
            // Runs on the main thread, so the auction is started from there.
            if (owner != null && token != null) {
                owner.onBidTokenReceived(token.getToken(), adUnitId);
            }
        }

    }

    @Override
    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    private class AdEventListener implements RewardedVideoAdExtendedListener {
        String adUnitId;

        public AdEventListener(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * A destroyed adapter discards the ad; otherwise a different ad already stored is
         * destroyed before this one replaces it, and onLoadCompleted precedes onAdLoaded.
         */
        @Override
        public void onAdLoaded(Ad ad) {
            if (destroyed) {
                ((RewardedVideoAd) ad).destroy();
                return;
            }
            if (loadedAd instanceof RewardedVideoAd && loadedAd != ad) {
                ((RewardedVideoAd) loadedAd).destroy();
            }
            loadedAd = ad;
            notifyAdLoaded();
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onError(Ad ad, AdError error) {
            if (listener != null) {
                listener.onFailed(FacebookUtils.convertError(error));
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            onImpressionLogged(adUnitId, "facebook");
        }

        @Override
        public void onRewardedVideoClosed() {
            if (listener != null) {
                listener.onRewardedVideoClosed();
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            if (listener != null) {
                listener.onRewardedVideoCompleted();
            }
        }

        /**
         * Activity teardown is not forwarded to the listener.
         */
        @Override
        public void onRewardedVideoActivityDestroyed() {

        }
    }
}
