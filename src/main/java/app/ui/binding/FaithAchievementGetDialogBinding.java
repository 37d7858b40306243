/*
 * Wraps an inflated faith_achievement_get_dialog view tree, exposing eleven views. These are a
 * background area, a rotating light, a reward image, a shimmer layout, a title framed by two
 * images, a description, ok and view-detail texts, and a close image. Both inflate methods create
 * the tree and pass its root to bind, which may also be called on a tree inflated elsewhere. bind
 * returns a binding only once all eleven ids have been found, and otherwise throws naming the
 * first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.minovex.animator.view.RotatingLightView;
import com.selravel.widget.shimmer.ShimmerLayout;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the faith_achievement_get_dialog layout by id.
 */
public final class FaithAchievementGetDialogBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout bgAreaView;
    public final RotatingLightView lightIv;
    public final ImageView rewardIv;
    public final ShimmerLayout shimmerView;
    public final ImageView achievementTitleLeftIv;
    public final TextView achievementTitleTv;
    public final ImageView achievementTitleRightIv;
    public final TextView faithAchieveDescTv;
    public final TextView okTv;
    public final TextView viewDetailTv;
    public final ImageView closeIv;

    /**
     * Private, so the only way to get an instance is bind, which has already checked every
     * argument for null.
     */
    private FaithAchievementGetDialogBinding(FrameLayout rootView, LinearLayout bgAreaView, RotatingLightView lightIv, ImageView rewardIv, ShimmerLayout shimmerView, ImageView achievementTitleLeftIv, TextView achievementTitleTv, ImageView achievementTitleRightIv, TextView faithAchieveDescTv, TextView okTv, TextView viewDetailTv, ImageView closeIv) {
        this.rootView = rootView;
        this.bgAreaView = bgAreaView;
        this.lightIv = lightIv;
        this.rewardIv = rewardIv;
        this.shimmerView = shimmerView;
        this.achievementTitleLeftIv = achievementTitleLeftIv;
        this.achievementTitleTv = achievementTitleTv;
        this.achievementTitleRightIv = achievementTitleRightIv;
        this.faithAchieveDescTv = faithAchieveDescTv;
        this.okTv = okTv;
        this.viewDetailTv = viewDetailTv;
        this.closeIv = closeIv;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Leaves the root unattached and without parent layout params; the caller decides where it is
     * added.
     */
    public static FaithAchievementGetDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching by hand after inflating keeps the inflated root, not the parent, as the view
     * handed to bind. attachToParent true with a null parent fails at addView.
     */
    public static FaithAchievementGetDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.faith_achievement_get_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the view and all its descendants, so the ids may sit at any depth. A view whose
     * type differs from its field fails with ClassCastException at its cast rather than with the
     * missing-id error.
     */
    public static FaithAchievementGetDialogBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.bgAreaView;
            LinearLayout bgAreaView = (LinearLayout) view.findViewById(id);
            if (bgAreaView == null) {
                break missingId;
            }

            id = R.id.lightIv;
            RotatingLightView lightIv = (RotatingLightView) view.findViewById(id);
            if (lightIv == null) {
                break missingId;
            }

            id = R.id.rewardIv;
            ImageView rewardIv = (ImageView) view.findViewById(id);
            if (rewardIv == null) {
                break missingId;
            }

            id = R.id.shimmerView;
            ShimmerLayout shimmerView = (ShimmerLayout) view.findViewById(id);
            if (shimmerView == null) {
                break missingId;
            }

            id = R.id.achievementTitleLeftIv;
            ImageView achievementTitleLeftIv = (ImageView) view.findViewById(id);
            if (achievementTitleLeftIv == null) {
                break missingId;
            }

            id = R.id.achievementTitleTv;
            TextView achievementTitleTv = (TextView) view.findViewById(id);
            if (achievementTitleTv == null) {
                break missingId;
            }

            id = R.id.achievementTitleRightIv;
            ImageView achievementTitleRightIv = (ImageView) view.findViewById(id);
            if (achievementTitleRightIv == null) {
                break missingId;
            }

            id = R.id.faithAchieveDescTv;
            TextView faithAchieveDescTv = (TextView) view.findViewById(id);
            if (faithAchieveDescTv == null) {
                break missingId;
            }

            id = R.id.okTv;
            TextView okTv = (TextView) view.findViewById(id);
            if (okTv == null) {
                break missingId;
            }

            id = R.id.viewDetailTv;
            TextView viewDetailTv = (TextView) view.findViewById(id);
            if (viewDetailTv == null) {
                break missingId;
            }

            id = R.id.closeIv;
            ImageView closeIv = (ImageView) view.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            // The root itself must be a FrameLayout. It is cast only after all eleven lookups
            // succeed.
            return new FaithAchievementGetDialogBinding((FrameLayout) view, bgAreaView, lightIv, rewardIv, shimmerView, achievementTitleLeftIv, achievementTitleTv, achievementTitleRightIv, faithAchieveDescTv, okTv, viewDetailTv, closeIv);
        }
        // The message carries the resource name of the id held when the break ran, for example the
        // closeIv id if only that view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
