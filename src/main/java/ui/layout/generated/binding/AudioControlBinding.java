/*
 * Wraps the audio_control layout, whose views are inflated straight into a required parent that
 * then serves as the binding's root. inflate attaches the views and calls bind on that parent.
 * bind searches it for twenty-two child views in a fixed order. The private constructor is reached
 * only after all of them are found. If any lookup fails, bind throws naming the first missing id,
 * so a returned binding never has a null field.
 */
package ui.layout.generated.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the audio_control layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class AudioControlBinding implements ViewBinding {
    /**
     * The view passed to bind, stored without a cast, so its type is only View. When built through
     * inflate, this is the caller's parent.
     */
    private final View rootView;
    /**
     * Each public field holds the descendant found under the id of the same name. The fields are
     * final and set only in the constructor.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView ivBackground;
    public final TextView tvTitle;
    public final ImageView closeView;
    public final TextView tvClose;
    /**
     * Declared as View, not a subclass, so the lookup for divider accepts any view class.
     */
    public final View divider;
    public final ImageView ivPlayingAnim;
    public final TextView tvCurrentTime;
    public final SeekBar seekBar;
    public final TextView tvDuration;
    public final ImageView ivPrevious;
    public final ImageView ivPlay;
    public final ImageView ivNext;
    public final LinearLayout loadingLayout;
    public final ImageView ivLoading;
    public final TextView tvLoadingProgress;
    public final ImageView ivSingleCycle;
    public final ImageView ivTimer;
    public final TextView tvTimer;
    public final TextView tvSpeed;
    public final ImageView soundChangeIv;
    public final ImageView ivDownload;

    /**
     * Private. bind passes the root it was given plus each view it found, in field order.
     */
    private AudioControlBinding(View rootView, ConstraintLayout contentLayout, ImageView ivBackground, TextView tvTitle, ImageView closeView, TextView tvClose, View divider, ImageView ivPlayingAnim, TextView tvCurrentTime, SeekBar seekBar, TextView tvDuration, ImageView ivPrevious, ImageView ivPlay, ImageView ivNext, LinearLayout loadingLayout, ImageView ivLoading, TextView tvLoadingProgress, ImageView ivSingleCycle, ImageView ivTimer, TextView tvTimer, TextView tvSpeed, ImageView soundChangeIv, ImageView ivDownload) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ivBackground = ivBackground;
        this.tvTitle = tvTitle;
        this.closeView = closeView;
        this.tvClose = tvClose;
        this.divider = divider;
        this.ivPlayingAnim = ivPlayingAnim;
        this.tvCurrentTime = tvCurrentTime;
        this.seekBar = seekBar;
        this.tvDuration = tvDuration;
        this.ivPrevious = ivPrevious;
        this.ivPlay = ivPlay;
        this.ivNext = ivNext;
        this.loadingLayout = loadingLayout;
        this.ivLoading = ivLoading;
        this.tvLoadingProgress = tvLoadingProgress;
        this.ivSingleCycle = ivSingleCycle;
        this.ivTimer = ivTimer;
        this.tvTimer = tvTimer;
        this.tvSpeed = tvSpeed;
        this.soundChangeIv = soundChangeIv;
        this.ivDownload = ivDownload;
    }

    /**
     * Returns the root given to bind, not a view created by this class.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Has no overload without a parent, because the layout's views need a parent to be attached
     * to.
     */
    public static AudioControlBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // Throws NullPointerException with the message "parent" before any inflation when no
        // parent is given.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, this form of inflate attaches the views to parent as they are
        // created. The returned view is ignored, since parent is already known.
        layoutInflater.inflate(R.layout.audio_control, parent);
        // Binds the parent itself. Every lookup in bind then covers all of the parent's
        // descendants, not only the ones just inflated.
        return bind(parent);
    }

    /**
     * view may be any view that contains the audio_control children. Its own class is not checked,
     * because the root is never cast.
     */
    public static AudioControlBinding bind(View view) {
        // Outside the labeled block, so the throw can read which id was being looked up when a
        // break left the block.
        int id;
        // Each null check below breaks out of this block. Only the return inside it avoids
        // reaching the throw.
        missingId: {
            // Each lookup sets id first, so id always names the view currently being searched for.
            // findViewById checks the given view and all of its descendants.
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) view.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView ivBackground = (ImageView) view.findViewById(id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) view.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.closeView;
            ImageView closeView = (ImageView) view.findViewById(id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.tvClose;
            TextView tvClose = (TextView) view.findViewById(id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.divider;
            // No cast, matching the View-typed field, so whatever view carries this id is
            // accepted.
            View divider = view.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ivPlayingAnim;
            ImageView ivPlayingAnim = (ImageView) view.findViewById(id);
            if (ivPlayingAnim == null) {
                break missingId;
            }

            id = R.id.tvCurrentTime;
            TextView tvCurrentTime = (TextView) view.findViewById(id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = R.id.seekBar;
            // Like the other typed lookups, a view that exists under this id but is not a SeekBar
            // fails here with ClassCastException, not with the missing-view message.
            SeekBar seekBar = (SeekBar) view.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = (TextView) view.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.ivPrevious;
            ImageView ivPrevious = (ImageView) view.findViewById(id);
            if (ivPrevious == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = (ImageView) view.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.ivNext;
            ImageView ivNext = (ImageView) view.findViewById(id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.loadingLayout;
            LinearLayout loadingLayout = (LinearLayout) view.findViewById(id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            ImageView ivLoading = (ImageView) view.findViewById(id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.tvLoadingProgress;
            TextView tvLoadingProgress = (TextView) view.findViewById(id);
            if (tvLoadingProgress == null) {
                break missingId;
            }

            id = R.id.ivSingleCycle;
            ImageView ivSingleCycle = (ImageView) view.findViewById(id);
            if (ivSingleCycle == null) {
                break missingId;
            }

            id = R.id.ivTimer;
            ImageView ivTimer = (ImageView) view.findViewById(id);
            if (ivTimer == null) {
                break missingId;
            }

            id = R.id.tvTimer;
            TextView tvTimer = (TextView) view.findViewById(id);
            if (tvTimer == null) {
                break missingId;
            }

            id = R.id.tvSpeed;
            TextView tvSpeed = (TextView) view.findViewById(id);
            if (tvSpeed == null) {
                break missingId;
            }

            id = R.id.soundChangeIv;
            ImageView soundChangeIv = (ImageView) view.findViewById(id);
            if (soundChangeIv == null) {
                break missingId;
            }

            id = R.id.ivDownload;
            ImageView ivDownload = (ImageView) view.findViewById(id);
            if (ivDownload == null) {
                break missingId;
            }

            // Reached only after all twenty-two lookups returned a view. The root is passed as
            // given, without a cast.
            return new AudioControlBinding(view, contentLayout, ivBackground, tvTitle, closeView, tvClose, divider, ivPlayingAnim, tvCurrentTime, seekBar, tvDuration, ivPrevious, ivPlay, ivNext, loadingLayout, ivLoading, tvLoadingProgress, ivSingleCycle, ivTimer, tvTimer, tvSpeed, soundChangeIv, ivDownload);
        }
        // For example, if ivPlay is missing, the lookups before it succeed and the break leaves id
        // equal to R.id.ivPlay. The message then ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
