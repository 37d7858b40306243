/*
 * Inflates a native ad layout or takes an existing root view, then keeps references to its title,
 * description, call-to-action, media, icon and ad-choices views in public fields. The create
 * method inflates the layout and hands off to bind. bind looks each view up by the fixed ids in
 * MintegralResourceIds.
 */
package com.minovex.adsdk.mediation.mintegral;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovex.adsdk.common.nativeview.NativeMediaView;

public class NativeAdViewHolder {
    public NativeMediaView mediaView;
    public NativeMediaView iconMediaView;
    public TextView titleView;
    public TextView descView;
    public TextView ctaView;
    public ViewGroup adChoicesContainer;
    public View rootView;

    public static NativeAdViewHolder create(Context context, int resId) {
        // Inflating with a null parent leaves the root unattached, and layout params declared on
        // the root element are not applied until a caller adds it to a container. The application
        // context keeps the views from holding an activity.
        View root = LayoutInflater.from(context.getApplicationContext()).inflate(resId, null);
        return bind(root);
    }

    /**
     * findViewById returns null for any id the root lacks, so any field can be null for a layout
     * without that id. A view of the wrong class fails with ClassCastException at the assignment.
     */
    public static NativeAdViewHolder bind(View root) {
        NativeAdViewHolder holder = new NativeAdViewHolder();
        holder.rootView = root;
        holder.titleView = root.findViewById(MintegralResourceIds.titleId);
        holder.descView = root.findViewById(MintegralResourceIds.descId);
        holder.mediaView = root.findViewById(MintegralResourceIds.mediaId);
        holder.ctaView = root.findViewById(MintegralResourceIds.ctaId);
        holder.adChoicesContainer = root.findViewById(MintegralResourceIds.adChoicesContainerId);
        holder.iconMediaView = root.findViewById(MintegralResourceIds.iconId);
        return holder;
    }

}
