/*
 * Runs one Facebook bidding-kit interstitial load. startBidTokenTask fetches a bidder token off
 * the main thread, onBidTokenReceived builds a bidder from it, and requestBidding starts an
 * auction over the shared waterfall. The result comes back through AuctionCallback and
 * WaterfallRunnable on the main thread, which set auctionResult and winningEntry, report the
 * winner and call loadInterstitial. The inner InterstitialListener then stores the loaded ad and
 * forwards SDK events to the listener field, which destroy clears. setAppId, setAdUnitId and
 * setListener must run before startBidTokenTask, since the bidder and the failure callbacks read
 * those fields.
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.minovex.adsdk.common.AdSdk;
import com.minovex.adsdk.common.util.error.ErrorFactory;
import com.minovex.adsdk.common.util.Logger;
import com.minovex.adsdk.mediation.facebook.FacebookUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookInterstitial extends AdapterBase<com.minovex.adsdk.mediation.facebook.bidder.InterstitialListener> {

    /**
     * Static and bound to the main looper, so every instance posts auction results through it onto
     * the UI thread.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    private String appId;
    private String adUnitId;

    private com.minovex.adsdk.mediation.facebook.bidder.InterstitialListener listener;
    private Object ad;
    /**
     * Set by destroy and cleared when a new token task starts; an ad that loads while set is
     * destroyed instead of stored.
     */
    private boolean destroyed;

    private BidderTokenTask bidTokenTask;
    private final BiddingWaterfall waterfall = new BiddingWaterfall();
    private com.facebook.biddingkit.auction.Auction biddingManager = null;
    private Bidder bidder = null;
    /**
     * Set when the token task starts and passed to createBidExtras by WaterfallRunnable.
     */
    long startTime;
    /**
     * JSON from createBidExtras for the winning entry; it stays null until an auction produces a
     * winner, so reportShown sends no impression before that.
     */
    JSONObject auctionResult;
    /**
     * Kept for notifyBiddingKitWinner, which returns without notifying while it is null.
     */
    com.facebook.biddingkit.waterfall.WaterfallEntry winningEntry;

    private com.facebook.biddingkit.auction.AuctionListener auctionCallback;

    /**
     * Fetches the bidder token on a background thread and hands it back on the main thread, where
     * AsyncTask runs onPostExecute.
     */
    private class BidderTokenTask extends AsyncTask<Void, Void, BidderToken> {

        FacebookInterstitial owner;
        String adUnitId;

        BidderTokenTask(FacebookInterstitial owner, String adUnitId, boolean showLog) {
            this.owner = owner;
            this.adUnitId = adUnitId;
        }

        @Override
        protected BidderToken doInBackground(Void... voids) {

            // A null result makes onPostExecute skip onBidTokenReceived, so no failure callback is
            // sent in this case.
            if (owner == null || getContext() == null) {
                return null;
            }

            String token = BidderTokenProvider.getBidderToken(getContext());
            if (TextUtils.isEmpty(token)) {
                Logger.debug("ADSDK_Adapter.Facebook", "doInBackground  not have facebookBidToken ");
            }
            return new BidderToken(token);
        }

        @Override
        protected void onPostExecute(BidderToken bidderToken) {
            // AsyncTask does not call this method once the task is cancelled, as
            // notifyBiddingKitWinner does.
            if (null != owner && bidderToken != null) {
                owner.onBidTokenReceived(bidderToken.getToken(), adUnitId);
            }
        }
    }


    static void postToMain(Runnable runnable) {
        if (mainHandler != null) mainHandler.post(runnable);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Does nothing when no ad is stored, including after destroy, or when the stored ad has not
     * finished loading.
     */
    public void show2(String placementId) {
        if (ad == null) {
            return;
        }

        if (ad instanceof InterstitialAd && ((InterstitialAd) ad).isAdLoaded()) {
            ((InterstitialAd) ad).show();
        }
    }

    /**
     * Each element of no_bidder becomes a waterfall entry with no bid. Its ecpm is read in dollars
     * and stored as cents, so ecpm 1.25 gives 125.0 and a missing ecpm gives 0. The name is read
     * under the key spelled platfrom. A malformed element throws and stops the loop, but entries
     * already inserted stay in the waterfall.
     */
    public void createBiddingWaterfall(String waterfallName, JSONObject jsonObject) {
        try {
            JSONArray noBidderArray = jsonObject.getJSONArray("no_bidder");
            int waterLen = noBidderArray.length();
            for (int i = 0; i < waterLen; i++) {
                JSONObject obj = (JSONObject) noBidderArray.get(i);
                String platform = obj.optString("platfrom", "");
                double ecpm = obj.optDouble("ecpm", 0);
                if (Logger.isEnabled())
                    Logger.debug("ADSDK_Adapter.Facebook", "water fall name = " + platform + "  ecpm = " + ecpm);
                waterfall.insert(new WaterfallBidder(null, ecpm * 100, platform));
            }
        } catch (Exception e) {
            Logger.error("ADSDK_Adapter.Facebook", "createBidderingWaterfall()  exception = " + e.getMessage());
        }
    }

    /**
     * Setting destroyed makes a load still in flight destroy its ad on arrival, and clearing
     * listener stops all later callbacks from reaching the caller.
     */
    public void destroy() {
        if (ad instanceof InterstitialAd)
            ((InterstitialAd) ad).destroy();
        ad = null;
        destroyed = true;
        listener = null;
    }

    public void startBidTokenTask() {
        if (Logger.isEnabled())
            Logger.debug("ADSDK_Adapter.Facebook", "executeBidTokenTask()  interstitial  mAdunitId = " + adUnitId);
        // Cleared first so an ad loaded by this new request is stored even after an earlier
        // destroy.
        destroyed = false;
        bidTokenTask = new BidderTokenTask(this, adUnitId, true);
        startTime = System.currentTimeMillis();
        bidTokenTask.execute();
    }

    /**
     * Ready means the stored ad is loaded and not invalidated; any other stored object or null
     * gives false.
     */
    public boolean isReady() {
        return ad instanceof InterstitialAd
                && ((InterstitialAd) ad).isAdLoaded()
                && !((InterstitialAd) ad).isAdInvalidated();
    }

    /**
     * Cancels a pending token task so its onPostExecute cannot start another auction, then tells
     * the auction manager which entry was displayed. It returns quietly when no auction has
     * produced a winner, and it logs any exception rather than rethrowing it.
     */
    public void notifyBiddingKitWinner(String biddingType) {
        try {
            if (null != bidTokenTask) {
                bidTokenTask.cancel(true);
            }
            if (winningEntry == null) {
                return;
            }
            if (biddingManager != null) {
                if (Logger.isEnabled())
                    Logger.debug("ADSDK_Adapter.Facebook", "notifyBiddingKit() notify  third_ad_platfrom  interstital  winner  , entry_name = "
                            + winningEntry.getEntryName() + " , ecpm_cents = " + winningEntry.getCPMCents());
                biddingManager.notifyDisplayWinner(winningEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("ADSDK_Adapter.Facebook", "notifyBiddingKit()   interstitial exception = " + e.getMessage());
        }
    }

    public void onBidTokenReceived(String bidTokenString, String adUnitId) {
        // Covers null and empty tokens, which end the load with a BIDDING_FAILED error before any
        // auction starts.
        if (TextUtils.isEmpty(bidTokenString)) {
            notifyFailure("token_empty");
            return;
        }

        // The bidder must be set before requestBidding, which builds its manager from it.
        bidder = createBidder(bidTokenString);
        requestBidding(adUnitId);
    }

    public void requestBidding(String adUnitId) {
        if (Logger.isEnabled())
            Logger.debug("ADSDK_Adapter.Facebook", "requestBidding()  adUnitId = " + adUnitId + " mainThread" + (Looper.myLooper() == Looper.getMainLooper()));

        // A fresh auction is built for each request with the single Facebook bidder and replaces
        // any earlier manager, so notifyBiddingKitWinner reports to the latest one.
        com.facebook.biddingkit.auction.Auction.Builder builder = new com.facebook.biddingkit.auction.Auction.Builder();
        builder.addBidder(bidder);
        biddingManager = builder.build();

        auctionCallback = new AuctionCallback<>(this, adUnitId);
        biddingManager.startAuction(waterfall, auctionCallback);
    }

    private void onDisplayed(String adunitId, String tag) {

        if (Logger.isEnabled())
            Logger.debug("ADSDK_Adapter.Facebook", tag + "  Interstitial Displayed");

        // Impression extras go out before onDisplayed; an exception from either listener call is
        // logged as a warning and not rethrown.
        try {
            reportShown();
            if (null != listener)
                listener.onDisplayed();
        } catch (Exception e) {
            Logger.warn("ADSDK_Adapter.Facebook", "showInterstitalCallback ()  exception = " + e.getMessage());
        }
    }

    final void reportWinner() {
        if (listener != null) {
            listener.onBidAuctionComplete(auctionResult);
        }
    }

    private void reportLoaded() {
        if (listener != null) {
            listener.onLoadCompleted(auctionResult);
        }
    }

    private void reportShown() {
        if (auctionResult == null) {
            return;
        }

        if (listener != null) {
            listener.onImpression(auctionResult);
        }
    }

    /**
     * Reads appId and adUnitId from fields, so both setters must have run before the token
     * arrives.
     */
    private Bidder createBidder(String token) {
        return new FacebookBidder.Builder(
                appId, adUnitId, FacebookAdBidFormat.INTERSTITIAL, token
        ).build();
    }

    /**
     * Reads the outer listener field at each event rather than capturing it, so callbacks stop
     * once destroy or setListener(null) clears the field.
     */
    class InterstitialListener implements InterstitialAdListener {

        String adunitId;

        public InterstitialListener(String adunitId) {
            this.adunitId = adunitId;
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            onDisplayed(adunitId, InterstitialListener.class.getSimpleName());
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (listener != null) {
                listener.onInterstitialDismissed();
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (listener != null) {
                listener.onFailed(FacebookUtils.convertError(adError));
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {

            if (listener != null) {
                listener.onShown();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Storing the ad lets isReady, show2 and destroy act on it. onLoadCompleted fires
            // before onAdLoaded.
            if (destroyed) {
                ((InterstitialAd) ad).destroy();
                return;
            }
            // A different ad already stored is destroyed before it is replaced, so only one loaded
            // interstitial is kept.
            if (FacebookInterstitial.this.ad instanceof InterstitialAd && FacebookInterstitial.this.ad != ad) {
                ((InterstitialAd) FacebookInterstitial.this.ad).destroy();
            }
            FacebookInterstitial.this.ad = ad;
            reportLoaded();

            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }

    /**
     * Wraps the short error code, such as empty_bid or token_empty, in a BIDDING_FAILED error;
     * without a listener only the debug line is logged.
     */
    final void notifyFailure(String errorCode) {

        if (Logger.isEnabled())
            Logger.debug("ADSDK_Adapter.Facebook", "interstitial failCallback  " + adUnitId + " msg :" + errorCode);
        if (listener != null) {
            listener.onFailed(ErrorFactory.BIDDING_FAILED.withMessage(errorCode));
        }
    }

    private Context getContext() {
        return AdSdk.getInstance().getAppContext();
    }

    /**
     * The bid supplies both the placement ID and the payload passed with withBid, and adUnitId
     * only tags the InterstitialListener for its callbacks.
     */
    final void loadInterstitial(Bid bid, String adUnitId) {
        if (null == bid) {
            notifyFailure("empty_bid");
            return;
        }

        if (null == getContext()) {
            notifyFailure("empty_context");
            return;
        }

        InterstitialAd interstitialAd = new InterstitialAd(getContext(), bid.getPlacementId());
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialListener(adUnitId))
                        .withBid(bid.getPayload())
                        .build());
    }

    public void setListener(com.minovex.adsdk.mediation.facebook.bidder.InterstitialListener listener) {
        this.listener = listener;
    }
}
