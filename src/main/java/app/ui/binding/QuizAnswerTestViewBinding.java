/*
 * Exposes three views of quiz_answer_test_view as typed fields. Only a two-argument inflate
 * exists, because the views need an existing parent to live in; bind then searches that parent,
 * and a missing view ends in an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the quiz_answer_test_view layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class QuizAnswerTestViewBinding implements ViewBinding {
    /**
     * Typed only as View, since the root is whatever view the caller supplied.
     */
    private final View rootView;
    public final View answerBg;
    public final TextView answerTv;
    public final ImageView answerResultIv;

    private QuizAnswerTestViewBinding(View rootView, View answerBg, TextView answerTv, ImageView answerResultIv) {
        this.rootView = rootView;
        this.answerBg = answerBg;
        this.answerTv = answerTv;
        this.answerResultIv = answerResultIv;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static QuizAnswerTestViewBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // A null parent throws NullPointerException with the message parent before anything is
        // inflated.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches to a non-null root, so the views join the parent here
        // and no addView follows.
        layoutInflater.inflate(R.layout.quiz_answer_test_view, parent);
        return bind(parent);
    }

    public static QuizAnswerTestViewBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.answerBg;
            // answerBg keeps the plain View type, so no cast is made and any view class with this
            // id is accepted.
            View answerBg = view.findViewById(id);
            if (answerBg == null) {
                break missingId;
            }

            id = R.id.answerTv;
            TextView answerTv = (TextView) view.findViewById(id);
            if (answerTv == null) {
                break missingId;
            }

            id = R.id.answerResultIv;
            ImageView answerResultIv = (ImageView) view.findViewById(id);
            if (answerResultIv == null) {
                break missingId;
            }

            return new QuizAnswerTestViewBinding(view, answerBg, answerTv, answerResultIv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
