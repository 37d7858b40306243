/*
 * Binds a header layout. inflate creates it, and bind finds ten views under its ConstraintLayout
 * root: an image, a zoom tip, a like group built around a Lottie animation and a share group. bind
 * returns a binding only when every one is present. getRoot returns the outer ConstraintLayout,
 * and headOperateCl is a second, nested ConstraintLayout that is held separately.
 */
package bible.app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the vod_head layout by id.
 */
public final class VodHeadBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivImg;
    public final TextView tvZoomTip;
    public final ConstraintLayout headOperateCl;
    public final ImageView ivLikeBg;
    /**
     * ivLike is a LottieAnimationView, not an ImageView, so its lookup in bind casts to that
     * class.
     */
    public final LottieAnimationView ivLike;
    public final TextView tvLike;
    public final LinearLayout shareLayout;
    /**
     * ivShare and shareImg are two separate ImageViews with distinct ids; both must exist for bind
     * to succeed.
     */
    public final ImageView ivShare;
    public final ImageView shareImg;
    public final TextView tvShare;

    private VodHeadBinding(ConstraintLayout rootView, ImageView ivImg, TextView tvZoomTip, ConstraintLayout headOperateCl, ImageView ivLikeBg, LottieAnimationView ivLike, TextView tvLike, LinearLayout shareLayout, ImageView ivShare, ImageView shareImg, TextView tvShare) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.tvZoomTip = tvZoomTip;
        this.headOperateCl = headOperateCl;
        this.ivLikeBg = ivLikeBg;
        this.ivLike = ivLike;
        this.tvLike = tvLike;
        this.shareLayout = shareLayout;
        this.ivShare = ivShare;
        this.shareImg = shareImg;
        this.tvShare = tvShare;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VodHeadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static VodHeadBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that bind gets the ConstraintLayout root; the parent
        // is used only for layout parameters unless attachToParent adds the view afterwards.
        View root = layoutInflater.inflate(R.layout.vod_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VodHeadBinding bind(View view) {
        int id;
        // For example, if shareLayout is missing, bind passes the first six lookups, then breaks
        // with id holding shareLayout, so the exception names it. The four later views are never
        // searched.
        missingId: {
            id = R.id.ivImg;
            ImageView ivImg = (ImageView) view.findViewById(id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.tvZoomTip;
            TextView tvZoomTip = (TextView) view.findViewById(id);
            if (tvZoomTip == null) {
                break missingId;
            }

            id = R.id.headOperateCl;
            ConstraintLayout headOperateCl = (ConstraintLayout) view.findViewById(id);
            if (headOperateCl == null) {
                break missingId;
            }

            id = R.id.ivLikeBg;
            ImageView ivLikeBg = (ImageView) view.findViewById(id);
            if (ivLikeBg == null) {
                break missingId;
            }

            id = R.id.ivLike;
            LottieAnimationView ivLike = (LottieAnimationView) view.findViewById(id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.tvLike;
            TextView tvLike = (TextView) view.findViewById(id);
            if (tvLike == null) {
                break missingId;
            }

            id = R.id.shareLayout;
            LinearLayout shareLayout = (LinearLayout) view.findViewById(id);
            if (shareLayout == null) {
                break missingId;
            }

            id = R.id.ivShare;
            ImageView ivShare = (ImageView) view.findViewById(id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.shareImg;
            ImageView shareImg = (ImageView) view.findViewById(id);
            if (shareImg == null) {
                break missingId;
            }

            id = R.id.tvShare;
            TextView tvShare = (TextView) view.findViewById(id);
            if (tvShare == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a view of another class passed to bind
            // fails with ClassCastException.
            return new VodHeadBinding((ConstraintLayout) view, ivImg, tvZoomTip, headOperateCl, ivLikeBg, ivLike, tvLike, shareLayout, ivShare, shareImg, tvShare);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
