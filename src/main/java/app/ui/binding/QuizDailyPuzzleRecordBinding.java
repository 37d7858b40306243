/*
 * Maps the quiz_daily_puzzle_record layout onto a LinearLayout root with a collect text, a
 * RecyclerView and a nested LayoutEmptyBinding. bind finds the two direct views, then finds the
 * included empty layout and binds it through LayoutEmptyBinding.bind, so one call yields both
 * bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the quiz_daily_puzzle_record layout by id.
 */
public final class QuizDailyPuzzleRecordBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView collectText;
    public final RecyclerView recyclerView;
    /**
     * Nested binding rather than a View: the empty layout's container, icon, text and action are
     * reached through it.
     */
    public final LayoutEmptyBinding emptyLayout;

    private QuizDailyPuzzleRecordBinding(LinearLayout rootView, TextView collectText, RecyclerView recyclerView, LayoutEmptyBinding emptyLayout) {
        this.rootView = rootView;
        this.collectText = collectText;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static QuizDailyPuzzleRecordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static QuizDailyPuzzleRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.quiz_daily_puzzle_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuizDailyPuzzleRecordBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.collectText;
            TextView collectText = (TextView) view.findViewById(id);
            if (collectText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            // Only the included root is checked here; its own children are checked by
            // LayoutEmptyBinding.bind on the next step.
            View emptyLayoutView = view.findViewById(id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            // A child missing inside the empty layout makes this call throw with that child's id,
            // which escapes unchanged instead of passing through the break below; the included
            // root must also be a FrameLayout for its cast.
            LayoutEmptyBinding emptyLayout = LayoutEmptyBinding.bind(emptyLayoutView);

            // Built only after the nested binding succeeded, so emptyLayout is never null.
            return new QuizDailyPuzzleRecordBinding((LinearLayout) view, collectText, recyclerView, emptyLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
