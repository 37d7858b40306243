/*
 * Builds the AdMob view set for a native ad: a layout is wrapped in a NativeAdView, and the views
 * the ad fills in are found by the ids in AdmobViewIds. The media and icon slots are
 * NativeMediaView containers, and a fresh MediaView and ImageView are inserted into them to fill
 * each container. Headline, body and call-to-action are taken straight from the layout. Any lookup
 * that finds no view leaves the matching field null.
 */
package com.minovex.adsdk.mediation.admobmediation;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.minovex.adsdk.common.nativeview.NativeMediaView;

public class AdmobNativeViewBinder {
    public static AdmobNativeViews bindNativeAdView(View view){
        NativeAdView nativeAdView = new NativeAdView(view.getContext());
        // addView fails if the view already has a parent, so callers must pass a detached view;
        // inflateNativeAdView ensures this by inflating with a null root.
        nativeAdView.addView(view);

        AdmobNativeViews views = new AdmobNativeViews();
        views.nativeAdView = nativeAdView;

        MediaView mediaView = null;
        // Lookups run on the wrapper, which searches the wrapped layout as its child.
        NativeMediaView mediaViewContainer = nativeAdView.findViewById(AdmobViewIds.mediaId);
        if (mediaViewContainer != null) {
            mediaView = new MediaView(view.getContext());
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaViewContainer.addView(mediaView, createMediaLayoutParams());
        }
        ImageView iconView = null;
        NativeMediaView iconViewContainer = nativeAdView.findViewById(AdmobViewIds.iconId);
        if (iconViewContainer != null) {
            iconView = new ImageView(view.getContext());
            iconViewContainer.addView(iconView, createMediaLayoutParams());
        }

        TextView headlineView = nativeAdView.findViewById(AdmobViewIds.headlineId);
        TextView bodyView = nativeAdView.findViewById(AdmobViewIds.bodyId);
        Button callToAction = nativeAdView.findViewById(AdmobViewIds.callToActionId);

        views.mediaView = mediaView;
        views.bodyView = bodyView;
        views.headlineView = headlineView;
        views.iconView = iconView;
        views.callToActionView = callToAction;
        return views;
    }


    /**
     * 自定义布局，NativeAdView是父布局，将广告要素填入相应的子view中
     */
    public  static AdmobNativeViews inflateNativeAdView(Context context, int layoutId) {
        // Inflating with a null root leaves the layout unattached, but it also drops the layout
        // params of its root element.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(layoutId, null);
        return bindNativeAdView(view);
    }


    private static FrameLayout.LayoutParams createMediaLayoutParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }
}
