// Stand-in for Mintegral's native media view (not served): a plain frame that reports a click on itself.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.OnMBMediaViewListener;

public class MBMediaView extends FrameLayout {

    private boolean allowFullScreen;
    private Campaign campaign;
    private OnMBMediaViewListener listener;

    public MBMediaView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onVideoAdClicked(campaign);
            }
        });
    }

    public void setIsAllowFullScreen(boolean allow) {
        this.allowFullScreen = allow;
    }

    /**
     * Only kept for the click report in this stub; Mintegral's view displays the campaign's video
     * or image.
     */
    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
    }

    public void setOnMediaViewListener(OnMBMediaViewListener listener) {
        this.listener = listener;
    }
}
