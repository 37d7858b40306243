/*
 * Binds the views of the merge layout faith_achievement_item by searching the parent they were
 * merged into. These are a background view, an icon, a title text, and a count layout with its
 * text. Inflation needs a parent, since a merge layout has no root of its own, and that parent
 * becomes the binding root. bind throws naming the first absent id, so every field of a returned
 * binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the faith_achievement_item layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class FaithAchievementItemBinding implements ViewBinding {
    private final View rootView;
    /**
     * Taken as a plain View with no cast, so any view type with this id is accepted.
     */
    public final View faithAchievementBg;
    public final ImageView faithAchievementIv;
    public final TextView faithAchievementTitleTv;
    public final LinearLayout faithAchievementCountLayout;
    public final TextView faithAchievementCountTv;

    private FaithAchievementItemBinding(View rootView, View faithAchievementBg, ImageView faithAchievementIv, TextView faithAchievementTitleTv, LinearLayout faithAchievementCountLayout, TextView faithAchievementCountTv) {
        this.rootView = rootView;
        this.faithAchievementBg = faithAchievementBg;
        this.faithAchievementIv = faithAchievementIv;
        this.faithAchievementTitleTv = faithAchievementTitleTv;
        this.faithAchievementCountLayout = faithAchievementCountLayout;
        this.faithAchievementCountTv = faithAchievementCountTv;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * A null parent fails at once through requireNonNull with the message parent. After the views
     * are merged in, bind searches the whole parent, so if it already held views with these ids,
     * those may be returned instead.
     */
    public static FaithAchievementItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.faith_achievement_item, parent);
        return bind(parent);
    }

    /**
     * Checks the five ids in declared order and stops at the first one absent. For example, with
     * both faithAchievementIv and faithAchievementCountTv missing, only faithAchievementIv is
     * reported.
     */
    public static FaithAchievementItemBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.faithAchievementBg;
            View faithAchievementBg = view.findViewById(id);
            if (faithAchievementBg == null) {
                break missingId;
            }

            id = R.id.faithAchievementIv;
            ImageView faithAchievementIv = (ImageView) view.findViewById(id);
            if (faithAchievementIv == null) {
                break missingId;
            }

            id = R.id.faithAchievementTitleTv;
            TextView faithAchievementTitleTv = (TextView) view.findViewById(id);
            if (faithAchievementTitleTv == null) {
                break missingId;
            }

            id = R.id.faithAchievementCountLayout;
            LinearLayout faithAchievementCountLayout = (LinearLayout) view.findViewById(id);
            if (faithAchievementCountLayout == null) {
                break missingId;
            }

            id = R.id.faithAchievementCountTv;
            TextView faithAchievementCountTv = (TextView) view.findViewById(id);
            if (faithAchievementCountTv == null) {
                break missingId;
            }

            // The root is the searched view itself, so no cast is needed for it.
            return new FaithAchievementItemBinding(view, faithAchievementBg, faithAchievementIv, faithAchievementTitleTv, faithAchievementCountLayout, faithAchievementCountTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
