/*
 * Wraps an inflated faith_achievement_detail view tree. It exposes a mask view, a content panel, a
 * close image, a reward image, title and description texts and a stage container. Callers inflate
 * through either inflate method or pass an existing root to bind. bind either fills all seven
 * fields or throws, naming the first missing id, so no field of a returned binding is null.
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

import kjv.bible.tik.en.R;

/**
 * Holds the views of the faith_achievement_detail layout by id.
 */
public final class FaithAchievementDetailBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Held as a plain View, so any view type carrying this id satisfies the binding.
     */
    public final View faithRewardMaskBg;
    public final LinearLayout faithRewardContentBg;
    public final ImageView faithRewardCloseIv;
    public final ImageView faithRewardIv;
    public final TextView faithRewardTitleTv;
    public final TextView faithRewardDescTv;
    public final LinearLayout faithRewardStageLl;

    private FaithAchievementDetailBinding(FrameLayout rootView, View faithRewardMaskBg, LinearLayout faithRewardContentBg, ImageView faithRewardCloseIv, ImageView faithRewardIv, TextView faithRewardTitleTv, TextView faithRewardDescTv, LinearLayout faithRewardStageLl) {
        this.rootView = rootView;
        this.faithRewardMaskBg = faithRewardMaskBg;
        this.faithRewardContentBg = faithRewardContentBg;
        this.faithRewardCloseIv = faithRewardCloseIv;
        this.faithRewardIv = faithRewardIv;
        this.faithRewardTitleTv = faithRewardTitleTv;
        this.faithRewardDescTv = faithRewardDescTv;
        this.faithRewardStageLl = faithRewardStageLl;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no container, so the root has no parent layout params and must be added to a
     * container by the caller.
     */
    public static FaithAchievementDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing the parent with attach set to false lets the inflater build layout params for it
     * while still returning the inflated root for bind. The root is then added by hand when
     * attachToParent is true, which needs a non-null parent.
     */
    public static FaithAchievementDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.faith_achievement_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the ids in the order the fields are declared. The first absent id stops the search,
     * so later views are not looked up.
     */
    public static FaithAchievementDetailBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.faithRewardMaskBg;
            View faithRewardMaskBg = view.findViewById(id);
            if (faithRewardMaskBg == null) {
                break missingId;
            }

            id = R.id.faithRewardContentBg;
            LinearLayout faithRewardContentBg = (LinearLayout) view.findViewById(id);
            if (faithRewardContentBg == null) {
                break missingId;
            }

            id = R.id.faithRewardCloseIv;
            ImageView faithRewardCloseIv = (ImageView) view.findViewById(id);
            if (faithRewardCloseIv == null) {
                break missingId;
            }

            id = R.id.faithRewardIv;
            ImageView faithRewardIv = (ImageView) view.findViewById(id);
            if (faithRewardIv == null) {
                break missingId;
            }

            id = R.id.faithRewardTitleTv;
            TextView faithRewardTitleTv = (TextView) view.findViewById(id);
            if (faithRewardTitleTv == null) {
                break missingId;
            }

            id = R.id.faithRewardDescTv;
            TextView faithRewardDescTv = (TextView) view.findViewById(id);
            if (faithRewardDescTv == null) {
                break missingId;
            }

            id = R.id.faithRewardStageLl;
            LinearLayout faithRewardStageLl = (LinearLayout) view.findViewById(id);
            if (faithRewardStageLl == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type fails here with
            // ClassCastException rather than the missing-id error.
            return new FaithAchievementDetailBinding((FrameLayout) view, faithRewardMaskBg, faithRewardContentBg, faithRewardCloseIv, faithRewardIv, faithRewardTitleTv, faithRewardDescTv, faithRewardStageLl);
        }
        // The message carries the resource name of whichever id was held when the break ran.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
