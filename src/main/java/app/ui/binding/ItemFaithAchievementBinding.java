/*
 * Maps the item_faith_achievement layout onto a binding whose FrameLayout root holds one
 * FaithAchievementAwardItem found by id. inflate hands the unattached root to bind, which returns
 * the binding or throws when that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.selravel.faithachieve.view.FaithAchievementAwardItem;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the item_faith_achievement layout by id.
 */
public final class ItemFaithAchievementBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FaithAchievementAwardItem achievementView;

    private ItemFaithAchievementBinding(FrameLayout rootView, FaithAchievementAwardItem achievementView) {
        this.rootView = rootView;
        this.achievementView = achievementView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemFaithAchievementBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemFaithAchievementBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so addView below runs once and only
        // when asked.
        View root = layoutInflater.inflate(R.layout.item_faith_achievement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFaithAchievementBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.achievementView;
            // findViewById searches the given view and its descendants; the cast assumes the view
            // with this id has the award item type.
            FaithAchievementAwardItem achievementView = (FaithAchievementAwardItem) view.findViewById(id);
            if (achievementView == null) {
                break missingId;
            }

            return new ItemFaithAchievementBinding((FrameLayout) view, achievementView);
        }
        // getResourceName turns the integer id into its package:type/entry name, giving a readable
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
