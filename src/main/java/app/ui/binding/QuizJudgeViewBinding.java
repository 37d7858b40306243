/*
 * Exposes the views of the quiz_judge_view merge layout as two matching groups, each a
 * ConstraintLayout with a TextView and an ImageView, named true and false. inflate adds them to a
 * required parent and binds that parent; bind can also be called on a parent that already holds
 * them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the quiz_judge_view layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class QuizJudgeViewBinding implements ViewBinding {
    /**
     * The view passed to bind, which after inflate is the caller's parent; it is typed View
     * because any container may serve.
     */
    private final View rootView;
    public final ConstraintLayout trueCl;
    public final TextView trueTv;
    public final ImageView trueIv;
    public final ConstraintLayout falseCl;
    public final TextView falseTv;
    public final ImageView falseIv;

    private QuizJudgeViewBinding(View rootView, ConstraintLayout trueCl, TextView trueTv, ImageView trueIv, ConstraintLayout falseCl, TextView falseTv, ImageView falseIv) {
        this.rootView = rootView;
        this.trueCl = trueCl;
        this.trueTv = trueTv;
        this.trueIv = trueIv;
        this.falseCl = falseCl;
        this.falseTv = falseTv;
        this.falseIv = falseIv;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static QuizJudgeViewBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // Fails fast with a NullPointerException carrying the message parent when parent is null,
        // before any inflation.
        Objects.requireNonNull(parent, "parent");
        // Attaches directly since the root is non-null, so no addView call or attachToParent flag
        // exists here.
        layoutInflater.inflate(R.layout.quiz_judge_view, parent);
        return bind(parent);
    }

    public static QuizJudgeViewBinding bind(View view) {
        int id;
        // The six lookups run through the true group first, then the false group; if falseTv is
        // absent, trueCl, trueTv, trueIv and falseCl have already been found, the break leaves id
        // at R.id.falseTv and that name is reported.
        missingId: {
            id = R.id.trueCl;
            ConstraintLayout trueCl = (ConstraintLayout) view.findViewById(id);
            if (trueCl == null) {
                break missingId;
            }

            id = R.id.trueTv;
            TextView trueTv = (TextView) view.findViewById(id);
            if (trueTv == null) {
                break missingId;
            }

            id = R.id.trueIv;
            ImageView trueIv = (ImageView) view.findViewById(id);
            if (trueIv == null) {
                break missingId;
            }

            id = R.id.falseCl;
            ConstraintLayout falseCl = (ConstraintLayout) view.findViewById(id);
            if (falseCl == null) {
                break missingId;
            }

            id = R.id.falseTv;
            TextView falseTv = (TextView) view.findViewById(id);
            if (falseTv == null) {
                break missingId;
            }

            id = R.id.falseIv;
            ImageView falseIv = (ImageView) view.findViewById(id);
            if (falseIv == null) {
                break missingId;
            }

            // Every field is non-null here; view itself is stored as the root without a cast.
            return new QuizJudgeViewBinding(view, trueCl, trueTv, trueIv, falseCl, falseTv, falseIv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
