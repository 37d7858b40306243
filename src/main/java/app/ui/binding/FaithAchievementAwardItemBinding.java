/*
 * Binds the two views of the merge layout faith_achievement_award_item, a title text and a
 * container, by searching the parent they were inflated into. There is no single-argument inflate,
 * because a merge layout cannot be inflated without a parent to receive its views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the faith_achievement_award_item layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class FaithAchievementAwardItemBinding implements ViewBinding {
    /**
     * Typed as View because it is whatever parent the views were merged into, not an element of
     * the layout itself.
     */
    private final View rootView;
    public final TextView awardTitleTv;
    public final LinearLayout awardContainer;

    private FaithAchievementAwardItemBinding(View rootView, TextView awardTitleTv, LinearLayout awardContainer) {
        this.rootView = rootView;
        this.awardTitleTv = awardTitleTv;
        this.awardContainer = awardContainer;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflating with a parent and no attach flag adds the merged views to it at once. bind then
     * searches the whole parent, so views with the same ids already in that parent can be found
     * instead of the new ones.
     */
    public static FaithAchievementAwardItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.faith_achievement_award_item, parent);
        return bind(parent);
    }

    /**
     * Accepts any view whose subtree holds both ids, and that view becomes the root without a
     * cast.
     */
    public static FaithAchievementAwardItemBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.awardTitleTv;
            TextView awardTitleTv = (TextView) view.findViewById(id);
            if (awardTitleTv == null) {
                break missingId;
            }

            id = R.id.awardContainer;
            LinearLayout awardContainer = (LinearLayout) view.findViewById(id);
            if (awardContainer == null) {
                break missingId;
            }

            return new FaithAchievementAwardItemBinding(view, awardTitleTv, awardContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
