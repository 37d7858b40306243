/*
 * Binds the dod_item merge layout: its views are inflated straight into the given parent, and the
 * parent becomes the binding's root. Thirteen child views are looked up, covering an image with a
 * fallback view, date, title and content text, a read button, a like row with a Lottie animation
 * and count, a share row with icon and count, and a capture container. bind throws a
 * NullPointerException naming the first id it cannot find. Because the root is the parent, lookups
 * search everything under that parent and not only the views this layout added.
 */
package app.ui.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selravel.home.view.widget.DodFallbackView;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the dod_item layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class DodItemBinding implements ViewBinding {
    /**
     * Typed as View rather than a layout class, because it is whatever parent the merge was
     * inflated into.
     */
    private final View rootView;
    public final ImageView imageView;
    public final DodFallbackView emptyView;
    public final TextView dateText;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView readButton;
    public final LinearLayout likeButton;
    public final LottieAnimationView likeAnimation;
    public final TextView likeCountText;
    public final LinearLayout shareButton;
    public final ImageView shareIcon;
    public final TextView shareCountText;
    public final LinearLayout shareCaptureView;

    private DodItemBinding(View rootView, ImageView imageView, DodFallbackView emptyView, TextView dateText, TextView titleText, TextView contentText, TextView readButton, LinearLayout likeButton, LottieAnimationView likeAnimation, TextView likeCountText, LinearLayout shareButton, ImageView shareIcon, TextView shareCountText, LinearLayout shareCaptureView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.emptyView = emptyView;
        this.dateText = dateText;
        this.titleText = titleText;
        this.contentText = contentText;
        this.readButton = readButton;
        this.likeButton = likeButton;
        this.likeAnimation = likeAnimation;
        this.likeCountText = likeCountText;
        this.shareButton = shareButton;
        this.shareIcon = shareIcon;
        this.shareCountText = shareCountText;
        this.shareCaptureView = shareCaptureView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Only a parent-taking inflate is offered, because a merge layout needs a parent to receive
     * its views.
     */
    public static DodItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // Fails fast with a NullPointerException carrying the message parent, before any inflation
        // happens.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, inflate attaches the merged views to parent
        // directly. If this runs twice on one parent, the parent holds two sets of the same ids,
        // and which one each lookup returns is up to findViewById.
        layoutInflater.inflate(R.layout.dod_item, parent);
        return bind(parent);
    }

    /**
     * The id variable is set before every lookup, so the thrown message names the first of the
     * thirteen ids that is absent. For example, with everything present except likeAnimation, the
     * error names R.id.likeAnimation, and the like count and share views are never checked.
     */
    public static DodItemBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.imageView;
            ImageView imageView = (ImageView) view.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            // No cast is written here; the generic findViewById takes its type from the
            // DodFallbackView variable.
            DodFallbackView emptyView = view.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = (TextView) view.findViewById(id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.contentText;
            TextView contentText = (TextView) view.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.readButton;
            TextView readButton = (TextView) view.findViewById(id);
            if (readButton == null) {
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

            id = R.id.shareCaptureView;
            LinearLayout shareCaptureView = (LinearLayout) view.findViewById(id);
            if (shareCaptureView == null) {
                break missingId;
            }

            // The view is stored as the root without a cast, so any View that contains all the ids
            // can be bound.
            return new DodItemBinding(view, imageView, emptyView, dateText, titleText, contentText, readButton, likeButton, likeAnimation, likeCountText, shareButton, shareIcon, shareCountText, shareCaptureView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
