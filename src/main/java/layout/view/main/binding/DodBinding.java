/*
 * Binds the seventeen views of the dod layout to typed fields, so callers reach them without
 * repeated lookups. inflate adds the layout's views straight into the given parent and passes that
 * parent to bind. bind looks up each id in turn and either builds the binding or throws for the
 * first id it cannot find.
 */
package layout.view.main.binding;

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
 * Holds the views of the dod layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class DodBinding implements ViewBinding {
    /**
     * The view bind searched from, not a view of the layout itself. After inflate it is the parent
     * that received the merged views, which is why it is typed as a plain View.
     */
    private final View rootView;
    public final View headerBackground;
    public final ImageView image;
    public final View jigsawView;
    public final TextView title;
    public final ImageView authorAvatar;
    public final TextView authorName;
    public final LinearLayout contentView;
    public final TextView inspiration;
    public final LinearLayout prayerView;
    public final TextView prayerTitle;
    public final TextView prayer;
    public final TextView amenButton;
    /**
     * Typed as the animation view class, so the view under this id must be of that class or the
     * cast in bind throws ClassCastException.
     */
    public final LottieAnimationView likeAnimation;
    public final TextView likeCount;
    public final LinearLayout shareButton;
    public final ImageView shareIcon;
    public final TextView shareCount;

    /**
     * Private, so instances come only from bind, which passes non-null views only.
     */
    private DodBinding(View rootView, View headerBackground, ImageView image, View jigsawView, TextView title, ImageView authorAvatar, TextView authorName, LinearLayout contentView, TextView inspiration, LinearLayout prayerView, TextView prayerTitle, TextView prayer, TextView amenButton, LottieAnimationView likeAnimation, TextView likeCount, LinearLayout shareButton, ImageView shareIcon, TextView shareCount) {
        this.rootView = rootView;
        this.headerBackground = headerBackground;
        this.image = image;
        this.jigsawView = jigsawView;
        this.title = title;
        this.authorAvatar = authorAvatar;
        this.authorName = authorName;
        this.contentView = contentView;
        this.inspiration = inspiration;
        this.prayerView = prayerView;
        this.prayerTitle = prayerTitle;
        this.prayer = prayer;
        this.amenButton = amenButton;
        this.likeAnimation = likeAnimation;
        this.likeCount = likeCount;
        this.shareButton = shareButton;
        this.shareIcon = shareIcon;
        this.shareCount = shareCount;
    }

    @Override
    public View getRoot() {
        // For a binding made by inflate this is the caller's parent, which already contains the
        // layout's views, so it is not a new view to add anywhere.
        return this.rootView;
    }

    public static DodBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // A merge layout has no root element of its own and can only be inflated into an existing
        // parent. A null parent is rejected here with its name rather than failing inside the
        // inflater.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, this two-argument inflate attaches, so the layout's views become
        // direct children of parent.
        layoutInflater.inflate(R.layout.dod, parent);
        // Binding from the parent makes the parent the binding's root.
        return bind(parent);
    }

    /**
     * Each step stores its id before searching, so a null result breaks out with id still naming
     * the view that was not found. findViewById checks the view and all its descendants. A view
     * found under an id but of another class throws ClassCastException at its cast instead. The
     * fixed order decides which id is reported: with headerBackground and shareCount both absent,
     * headerBackground is named.
     */
    public static DodBinding bind(View view) {
        int id;
        // Any break jumps past the constructor to the throw after this block; reaching the return
        // means every lookup succeeded.
        missingId: {
            id = R.id.headerBackground;
            View headerBackground = view.findViewById(id);
            if (headerBackground == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) view.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.jigsawView;
            View jigsawView = view.findViewById(id);
            if (jigsawView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) view.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.authorAvatar;
            ImageView authorAvatar = (ImageView) view.findViewById(id);
            if (authorAvatar == null) {
                break missingId;
            }

            id = R.id.authorName;
            TextView authorName = (TextView) view.findViewById(id);
            if (authorName == null) {
                break missingId;
            }

            id = R.id.contentView;
            LinearLayout contentView = (LinearLayout) view.findViewById(id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.inspiration;
            TextView inspiration = (TextView) view.findViewById(id);
            if (inspiration == null) {
                break missingId;
            }

            id = R.id.prayerView;
            LinearLayout prayerView = (LinearLayout) view.findViewById(id);
            if (prayerView == null) {
                break missingId;
            }

            id = R.id.prayerTitle;
            TextView prayerTitle = (TextView) view.findViewById(id);
            if (prayerTitle == null) {
                break missingId;
            }

            id = R.id.prayer;
            TextView prayer = (TextView) view.findViewById(id);
            if (prayer == null) {
                break missingId;
            }

            id = R.id.amenButton;
            TextView amenButton = (TextView) view.findViewById(id);
            if (amenButton == null) {
                break missingId;
            }

            id = R.id.likeAnimation;
            LottieAnimationView likeAnimation = (LottieAnimationView) view.findViewById(id);
            if (likeAnimation == null) {
                break missingId;
            }

            id = R.id.likeCount;
            TextView likeCount = (TextView) view.findViewById(id);
            if (likeCount == null) {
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

            id = R.id.shareCount;
            TextView shareCount = (TextView) view.findViewById(id);
            if (shareCount == null) {
                break missingId;
            }

            // No cast is applied to the root, since a merge layout's parent can be any view.
            return new DodBinding(view, headerBackground, image, jigsawView, title, authorAvatar, authorName, contentView, inspiration, prayerView, prayerTitle, prayer, amenButton, likeAnimation, likeCount, shareButton, shareIcon, shareCount);
        }
        // getResourceName turns the int id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
