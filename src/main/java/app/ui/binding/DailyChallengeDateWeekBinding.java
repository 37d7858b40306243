/*
 * Wraps an inflated daily_challenge_date_week view tree. It holds a content container, a rotating
 * light view, a month image, the week range text, previous and next week buttons and the week view
 * itself. The inflate methods create the tree and pass its root to bind, and bind can also be
 * given a tree inflated elsewhere. bind checks every id in order and throws on the first one
 * absent, so all seven fields are non-null in any binding it returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import com.selravel.quiz.view.widget.DailyChallengeWeekView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.minovex.animator.view.RotatingLightView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the daily_challenge_date_week layout by id.
 */
public final class DailyChallengeDateWeekBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout contentContainer;
    public final RotatingLightView rotatingLight;
    public final ImageView monthImage;
    public final TextView weekRangeText;
    public final ImageView previousWeekButton;
    public final ImageView nextWeekButton;
    public final DailyChallengeWeekView dateWeekView;

    private DailyChallengeDateWeekBinding(LinearLayout rootView, LinearLayout contentContainer, RotatingLightView rotatingLight, ImageView monthImage, TextView weekRangeText, ImageView previousWeekButton, ImageView nextWeekButton, DailyChallengeWeekView dateWeekView) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.rotatingLight = rotatingLight;
        this.monthImage = monthImage;
        this.weekRangeText = weekRangeText;
        this.previousWeekButton = previousWeekButton;
        this.nextWeekButton = nextWeekButton;
        this.dateWeekView = dateWeekView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent is given, so the root is inflated without layout params from any container and is
     * not attached.
     */
    public static DailyChallengeDateWeekBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent supplies layout params only. It must be non-null when attachToParent is true,
     * since addView is then called on it.
     */
    public static DailyChallengeDateWeekBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.daily_challenge_date_week, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup overwrites id before searching, so when a view is missing, id names that view.
     * With weekRangeText absent, the lookups for the three views after it never run and the
     * message names weekRangeText.
     */
    public static DailyChallengeDateWeekBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.contentContainer;
            LinearLayout contentContainer = (LinearLayout) view.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.rotatingLight;
            RotatingLightView rotatingLight = (RotatingLightView) view.findViewById(id);
            if (rotatingLight == null) {
                break missingId;
            }

            id = R.id.monthImage;
            ImageView monthImage = (ImageView) view.findViewById(id);
            if (monthImage == null) {
                break missingId;
            }

            id = R.id.weekRangeText;
            TextView weekRangeText = (TextView) view.findViewById(id);
            if (weekRangeText == null) {
                break missingId;
            }

            id = R.id.previousWeekButton;
            ImageView previousWeekButton = (ImageView) view.findViewById(id);
            if (previousWeekButton == null) {
                break missingId;
            }

            id = R.id.nextWeekButton;
            ImageView nextWeekButton = (ImageView) view.findViewById(id);
            if (nextWeekButton == null) {
                break missingId;
            }

            id = R.id.dateWeekView;
            // Uses the generic findViewById, so the result type is inferred from the variable and
            // checked when assigned, without an explicit cast.
            DailyChallengeWeekView dateWeekView = view.findViewById(id);
            if (dateWeekView == null) {
                break missingId;
            }

            // The root must be a LinearLayout. It is cast only after all seven lookups succeed.
            return new DailyChallengeDateWeekBinding((LinearLayout) view, contentContainer, rotatingLight, monthImage, weekRangeText, previousWeekButton, nextWeekButton, dateWeekView);
        }
        // Reached only when a lookup breaks out of the block, never after the return above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
