/*
 * Maps the activity_plan_result layout onto eleven typed fields plus its FrameLayout root. inflate
 * builds the tree from the layout resource and passes the root to bind. bind finds each child by
 * id in a fixed order and stops at the first one that is absent. Once a binding is returned, every
 * public field holds a non-null view of the declared type. getRoot hands the root to whoever
 * displays it.
 */
package ui.layout.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.minovex.animator.view.RotatingLightView;

import com.airbnb.lottie.LottieAnimationView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the activity_plan_result layout by id.
 */
public final class ActivityPlanResultBinding implements ViewBinding {
    /**
     * The root is kept private and exposed through getRoot. bind casts the supplied view to
     * FrameLayout, so binding a tree with another root type throws ClassCastException.
     */
    private final FrameLayout rootView;
    /**
     * lightView and hintAnimationView have library types, RotatingLightView and
     * LottieAnimationView. bind casts to those classes, so the views with these ids in the layout
     * must be instances of them.
     */
    public final RotatingLightView lightView;
    public final LottieAnimationView hintAnimationView;
    public final ImageView closeButton;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * dailyFinishedLayout and planFinishedLayout are two separate containers in the same tree.
     * Both are required by bind, even if a screen only shows one.
     */
    public final LinearLayout dailyFinishedLayout;
    public final LinearLayout planFinishedLayout;
    public final TextView ratingTitle;
    public final LinearLayout ratingStarsLayout;
    public final TextView mainButton;
    public final TextView remindButton;

    /**
     * Private, so bind is the only way in, which guarantees that no field is ever null.
     */
    private ActivityPlanResultBinding(FrameLayout rootView, RotatingLightView lightView, LottieAnimationView hintAnimationView, ImageView closeButton, TextView titleText, TextView subtitleText, LinearLayout dailyFinishedLayout, LinearLayout planFinishedLayout, TextView ratingTitle, LinearLayout ratingStarsLayout, TextView mainButton, TextView remindButton) {
        this.rootView = rootView;
        this.lightView = lightView;
        this.hintAnimationView = hintAnimationView;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dailyFinishedLayout = dailyFinishedLayout;
        this.planFinishedLayout = planFinishedLayout;
        this.ratingTitle = ratingTitle;
        this.ratingStarsLayout = ratingStarsLayout;
        this.mainButton = mainButton;
        this.remindButton = remindButton;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent and without attaching, which suits a root handed straight to
     * setContentView or a similar call.
     */
    public static ActivityPlanResultBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityPlanResultBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. The root is added manually
        // afterwards, so with attachToParent true a null parent fails in addView.
        View root = layoutInflater.inflate(R.layout.activity_plan_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPlanResultBinding bind(View view) {
        int id;
        // A labelled block replaces nested ifs. Suppose ratingTitle is absent: the seven earlier
        // lookups succeed, id holds R.id.ratingTitle when the break runs, ratingStarsLayout and
        // the later views are never searched, and the exception after the block names ratingTitle.
        missingId: {
            id = R.id.lightView;
            RotatingLightView lightView = (RotatingLightView) view.findViewById(id);
            if (lightView == null) {
                break missingId;
            }

            id = R.id.hintAnimationView;
            LottieAnimationView hintAnimationView = (LottieAnimationView) view.findViewById(id);
            if (hintAnimationView == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = (ImageView) view.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = (TextView) view.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.dailyFinishedLayout;
            LinearLayout dailyFinishedLayout = (LinearLayout) view.findViewById(id);
            if (dailyFinishedLayout == null) {
                break missingId;
            }

            id = R.id.planFinishedLayout;
            LinearLayout planFinishedLayout = (LinearLayout) view.findViewById(id);
            if (planFinishedLayout == null) {
                break missingId;
            }

            id = R.id.ratingTitle;
            TextView ratingTitle = (TextView) view.findViewById(id);
            if (ratingTitle == null) {
                break missingId;
            }

            id = R.id.ratingStarsLayout;
            LinearLayout ratingStarsLayout = (LinearLayout) view.findViewById(id);
            if (ratingStarsLayout == null) {
                break missingId;
            }

            id = R.id.mainButton;
            TextView mainButton = (TextView) view.findViewById(id);
            if (mainButton == null) {
                break missingId;
            }

            id = R.id.remindButton;
            TextView remindButton = (TextView) view.findViewById(id);
            if (remindButton == null) {
                break missingId;
            }

            // Only reached when all eleven lookups found a view. The root cast happens here, after
            // the children have been found.
            return new ActivityPlanResultBinding((FrameLayout) view, lightView, hintAnimationView, closeButton, titleText, subtitleText, dailyFinishedLayout, planFinishedLayout, ratingTitle, ratingStarsLayout, mainButton, remindButton);
        }
        // The message carries the resource name of the id that failed, taken from the resources of
        // the view that was passed in.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
