/*
 * Binds the views of the merge layout faith_achievement_detail_item by searching the parent they
 * were merged into. These are an image, a date text, and a progress group with its bar and text.
 * Only the two-argument inflate exists, since a merge layout needs a parent to receive its views.
 * bind throws naming the first absent id, so a returned binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the faith_achievement_detail_item layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class FaithAchievementDetailItemBinding implements ViewBinding {
    private final View rootView;
    public final ImageView faithAchievementDetailIv;
    public final TextView faithAchievementDateTv;
    /**
     * A ConstraintLayout Group, so setting its visibility applies to every view it references in
     * the layout.
     */
    public final Group progressGroup;
    public final ProgressBar progressBar;
    public final TextView progressTv;

    private FaithAchievementDetailItemBinding(View rootView, ImageView faithAchievementDetailIv, TextView faithAchievementDateTv, Group progressGroup, ProgressBar progressBar, TextView progressTv) {
        this.rootView = rootView;
        this.faithAchievementDetailIv = faithAchievementDetailIv;
        this.faithAchievementDateTv = faithAchievementDateTv;
        this.progressGroup = progressGroup;
        this.progressBar = progressBar;
        this.progressTv = progressTv;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * requireNonNull makes a null parent fail at once with the message parent. The inflater then
     * adds the merged views to the parent and bind searches that parent, so any earlier views
     * there with the same ids may be found instead.
     */
    public static FaithAchievementDetailItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.faith_achievement_detail_item, parent);
        return bind(parent);
    }

    /**
     * Checks the five ids in declared order, so with both progressGroup and progressTv missing
     * only progressGroup is reported.
     */
    public static FaithAchievementDetailItemBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.faithAchievementDetailIv;
            ImageView faithAchievementDetailIv = (ImageView) view.findViewById(id);
            if (faithAchievementDetailIv == null) {
                break missingId;
            }

            id = R.id.faithAchievementDateTv;
            TextView faithAchievementDateTv = (TextView) view.findViewById(id);
            if (faithAchievementDateTv == null) {
                break missingId;
            }

            id = R.id.progressGroup;
            Group progressGroup = (Group) view.findViewById(id);
            if (progressGroup == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) view.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressTv;
            TextView progressTv = (TextView) view.findViewById(id);
            if (progressTv == null) {
                break missingId;
            }

            // The binding root is the searched view itself, uncast, so any view containing all
            // five ids is accepted.
            return new FaithAchievementDetailItemBinding(view, faithAchievementDetailIv, faithAchievementDateTv, progressGroup, progressBar, progressTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
