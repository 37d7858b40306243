package com.minovex.adsdk.mediation.pangle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kjv.bible.tik.en.R;

/**
 * The slots of a native ad layout that NativeInterstitialCallback fills from a Pangle ad. A slot
 * the layout lacks stays null.
 */
class NativeAdViewHolder {
    View rootView;
    TextView titleView;
    TextView descView;
    TextView ctaView;
    ViewGroup iconContainer;
    ViewGroup mediaContainer;
    ViewGroup adLogoContainer;

    /** Inflates the layout (no parent) and binds its slots. */
    static NativeAdViewHolder create(Context context, int layoutId) {
        return fromView(LayoutInflater.from(context).inflate(layoutId, null));
    }

    static NativeAdViewHolder fromView(View root) {
        NativeAdViewHolder holder = new NativeAdViewHolder();
        holder.rootView = root;
        holder.titleView = root.findViewById(R.id.adTitleTv);
        holder.descView = root.findViewById(R.id.adDescTv);
        holder.ctaView = root.findViewById(R.id.adBtn);
        holder.iconContainer = root.findViewById(R.id.adIconView);
        holder.mediaContainer = root.findViewById(R.id.adMediaView);
        holder.adLogoContainer = root.findViewById(R.id.adChoicesView);
        return holder;
    }
}
