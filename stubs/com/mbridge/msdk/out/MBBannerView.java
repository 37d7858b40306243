// Stand-in for Mintegral's banner view (not served): loads a plain "Test ad" banner, reports its impression and clicks.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MBBannerView extends FrameLayout {

    private MBridgeIds ids;
    private BannerSize size;
    private boolean allowShowCloseBtn;
    private int refreshTime;
    private BannerAdListener listener;
    private boolean impressionLogged;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(ids);
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
        this.allowShowCloseBtn = allow;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the test banner's text in place and reports the load on the main thread.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            impressionLogged = false;
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Test ad");
            text.setGravity(Gravity.CENTER);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onLoadSuccessed(ids);
            }
        });
    }

    public void loadFromBid(String bidToken) {
        load();
    }

    public void release() {
        listener = null;
        removeAllViews();
    }

    /**
     * The impression of a loaded banner is logged once, when it first reaches the screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0 && !impressionLogged) {
            impressionLogged = true;
            listener.onLogImpression(ids);
        }
    }
}
