/*
 * Wraps the vod_item layout, which is inflated directly into a caller-supplied parent, so the
 * parent itself becomes the binding's root. inflate attaches the layout's views to that parent and
 * then calls bind on the parent. bind finds twelve child views by id in a fixed order and builds
 * the instance only if every one is present. Otherwise it throws with the name of the first
 * missing id. Each public field of a returned instance is therefore non-null.
 */
package ui.layout.app.binding;

import com.selravel.home.view.widget.VodFallbackView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the vod_item layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class VodItemBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever view was passed to bind. No cast is applied
     * to it.
     */
    private final View rootView;
    public final ImageView vodImage;
    public final VodFallbackView fallbackView;
    public final TextView dateText;
    public final TextView verseText;
    public final TextView detailButton;
    public final LinearLayout likeButton;
    public final LottieAnimationView likeAnimation;
    public final TextView likeCountText;
    public final LinearLayout shareButton;
    public final ImageView shareIcon;
    public final TextView shareCountText;
    public final LinearLayout shareImageView;

    /**
     * Private, so instances come only from bind, after every child lookup has succeeded.
     */
    private VodItemBinding(View rootView, ImageView vodImage, VodFallbackView fallbackView, TextView dateText, TextView verseText, TextView detailButton, LinearLayout likeButton, LottieAnimationView likeAnimation, TextView likeCountText, LinearLayout shareButton, ImageView shareIcon, TextView shareCountText, LinearLayout shareImageView) {
        this.rootView = rootView;
        this.vodImage = vodImage;
        this.fallbackView = fallbackView;
        this.dateText = dateText;
        this.verseText = verseText;
        this.detailButton = detailButton;
        this.likeButton = likeButton;
        this.likeAnimation = likeAnimation;
        this.likeCountText = likeCountText;
        this.shareButton = shareButton;
        this.shareIcon = shareIcon;
        this.shareCountText = shareCountText;
        this.shareImageView = shareImageView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The only inflate variant, and it needs a parent: the layout's views have no root of their
     * own and are added as children of the parent.
     */
    public static VodItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // Fails fast with a NullPointerException whose message is "parent", before any inflation.
        // A null parent cannot hold the merged views.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate with a non-null root attaches the inflated views to that root.
        // Its return value is not needed, because bind is given the parent directly.
        layoutInflater.inflate(R.layout.vod_item, parent);
        // The parent is bound, not an inflated root. Lookups therefore search everything under the
        // parent, including any children it already had.
        return bind(parent);
    }

    /**
     * view must contain the vod_item views as descendants. Unlike bindings with a typed root, its
     * own class is not checked.
     */
    public static VodItemBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.vodImage;
            ImageView vodImage = (ImageView) view.findViewById(id);
            if (vodImage == null) {
                break missingId;
            }

            id = R.id.fallbackView;
            // No cast is written here. The generic findViewById infers VodFallbackView from the
            // variable type, and a view of another class still fails with ClassCastException at
            // this assignment.
            VodFallbackView fallbackView = view.findViewById(id);
            if (fallbackView == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = (TextView) view.findViewById(id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.verseText;
            TextView verseText = (TextView) view.findViewById(id);
            if (verseText == null) {
                break missingId;
            }

            id = R.id.detailButton;
            TextView detailButton = (TextView) view.findViewById(id);
            if (detailButton == null) {
                break missingId;
            }

            id = R.id.likeButton;
            LinearLayout likeButton = (LinearLayout) view.findViewById(id);
            if (likeButton == null) {
                break missingId;
            }

            id = R.id.likeAnimation;
            LottieAnimationView likeAnimation = (LottieAnimationView) view.findViewById(id);
            if (likeAnimation == null) {
                break missingId;
            }

            id = R.id.likeCountText;
            TextView likeCountText = (TextView) view.findViewById(id);
            if (likeCountText == null) {
                break missingId;
            }

            id = R.id.shareButton;
            LinearLayout shareButton = (LinearLayout) view.findViewById(id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.shareIcon;
            ImageView shareIcon = (ImageView) view.findViewById(id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.shareCountText;
            TextView shareCountText = (TextView) view.findViewById(id);
            if (shareCountText == null) {
                break missingId;
            }

            id = R.id.shareImageView;
            LinearLayout shareImageView = (LinearLayout) view.findViewById(id);
            if (shareImageView == null) {
                break missingId;
            }

            // view is stored as the root unchanged, so when called from inflate, getRoot returns
            // the caller's parent.
            return new VodItemBinding(view, vodImage, fallbackView, dateText, verseText, detailButton, likeButton, likeAnimation, likeCountText, shareButton, shareIcon, shareCountText, shareImageView);
        }
        // For example, if likeAnimation is missing, id still holds R.id.likeAnimation, and the
        // message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
