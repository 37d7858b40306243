/*
 * Builds an ImageView tip that shows the upload_tips drawable, shaped as a RecyclerView row. It
 * keeps the fragment and the recycler view it captured when constructed.
 */
package com.minovex.library.common.refresh.tips;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravel.utils.DimenUtils;
import com.minovex.library.common.R;
import com.minovex.library.common.base.BaseRecyclerFragment;

public class ImageTips implements Tips {

    private final ImageView imageView;
    private final BaseRecyclerFragment<?> fragment;
    private final RecyclerView recyclerView;

    public ImageTips(BaseRecyclerFragment<?> fragment) {
        this.fragment = fragment;
        // Captured once here, so it is null if this is built before the fragment's view exists.
        this.recyclerView = fragment.getRecyclerView();
        this.imageView = new ImageView(fragment.getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.upload_tips);
        imageView.setPadding(0, DimenUtils.dpToPx(fragment.getActivity(), 10), 0, DimenUtils.dpToPx(fragment.getActivity(), 10));
        // RecyclerView.LayoutParams let the image sit as a list row at full width and 40dp high.
        // With 10dp of padding at the top and bottom, 20dp is left for the image itself.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(fragment.getActivity(), 40));
        imageView.setLayoutParams(params);
    }
}
