/*
 * Binds the activity_quiz_puzzle_challenge layout, whose root must be a LinearLayout, and holds
 * eleven of its child views as public final fields. Either inflate overload creates the root
 * without attaching it, optionally adds it to the parent, and hands it to bind. bind searches for
 * the eleven ids in a fixed order and then casts the root to LinearLayout. Callers reach the quiz
 * views, the Lottie animation view and the counters through the fields, and the whole tree through
 * getRoot.
 */
package app.ui.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selravel.quiz.view.view.QuizJudgeView;
import com.selravel.quiz.view.view.QuizMainInfoView;
import com.selravel.quiz.view.view.QuizSelectTestView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the activity_quiz_puzzle_challenge layout by id.
 */
public final class ActivityQuizPuzzleChallengeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backView;
    public final ProgressBar progressBar;
    public final LinearLayout countLayout;
    public final View countHaloView;
    public final TextView currentCountTv;
    public final TextView totalCountTv;
    public final QuizMainInfoView quizTitleContent;
    public final QuizSelectTestView quizAnswerMain;
    public final QuizJudgeView quizAnswerJudgeView;
    public final LottieAnimationView comboLav;
    public final ImageView shatterAnimatorIv;

    private ActivityQuizPuzzleChallengeBinding(LinearLayout rootView, ImageView backView, ProgressBar progressBar, LinearLayout countLayout, View countHaloView, TextView currentCountTv, TextView totalCountTv, QuizMainInfoView quizTitleContent, QuizSelectTestView quizAnswerMain, QuizJudgeView quizAnswerJudgeView, LottieAnimationView comboLav, ImageView shatterAnimatorIv) {
        this.rootView = rootView;
        this.backView = backView;
        this.progressBar = progressBar;
        this.countLayout = countLayout;
        this.countHaloView = countHaloView;
        this.currentCountTv = currentCountTv;
        this.totalCountTv = totalCountTv;
        this.quizTitleContent = quizTitleContent;
        this.quizAnswerMain = quizAnswerMain;
        this.quizAnswerJudgeView = quizAnswerJudgeView;
        this.comboLav = comboLav;
        this.shatterAnimatorIv = shatterAnimatorIv;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, which Java allows as a covariant
     * override.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container and the caller must add it somewhere.
     */
    public static ActivityQuizPuzzleChallengeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityQuizPuzzleChallengeBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true, so the inflated
        // root rather than the parent is returned and bound. A non-null parent still supplies
        // layout params for the root.
        View root = layoutInflater.inflate(R.layout.activity_quiz_puzzle_challenge, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps root as the bound view. Passing true with a null parent
            // throws a NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityQuizPuzzleChallengeBinding bind(View view) {
        int id;
        // Once any of the eleven lookups returns null, the remaining ones are skipped. For
        // instance, if quizAnswerMain is absent, the first seven views are found, id is left at
        // R.id.quizAnswerMain and the exception names that resource.
        missingId: {
            id = R.id.backView;
            ImageView backView = (ImageView) view.findViewById(id);
            if (backView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) view.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.countLayout;
            LinearLayout countLayout = (LinearLayout) view.findViewById(id);
            if (countLayout == null) {
                break missingId;
            }

            id = R.id.countHaloView;
            // countHaloView is kept as a plain View, so any view class with this id passes.
            View countHaloView = view.findViewById(id);
            if (countHaloView == null) {
                break missingId;
            }

            id = R.id.currentCountTv;
            TextView currentCountTv = (TextView) view.findViewById(id);
            if (currentCountTv == null) {
                break missingId;
            }

            id = R.id.totalCountTv;
            TextView totalCountTv = (TextView) view.findViewById(id);
            if (totalCountTv == null) {
                break missingId;
            }

            id = R.id.quizTitleContent;
            QuizMainInfoView quizTitleContent = (QuizMainInfoView) view.findViewById(id);
            if (quizTitleContent == null) {
                break missingId;
            }

            id = R.id.quizAnswerMain;
            QuizSelectTestView quizAnswerMain = (QuizSelectTestView) view.findViewById(id);
            if (quizAnswerMain == null) {
                break missingId;
            }

            id = R.id.quizAnswerJudgeView;
            QuizJudgeView quizAnswerJudgeView = (QuizJudgeView) view.findViewById(id);
            if (quizAnswerJudgeView == null) {
                break missingId;
            }

            id = R.id.comboLav;
            LottieAnimationView comboLav = (LottieAnimationView) view.findViewById(id);
            if (comboLav == null) {
                break missingId;
            }

            id = R.id.shatterAnimatorIv;
            ImageView shatterAnimatorIv = (ImageView) view.findViewById(id);
            if (shatterAnimatorIv == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a root that is not a LinearLayout fails
            // with ClassCastException only when every child was found.
            return new ActivityQuizPuzzleChallengeBinding((LinearLayout) view, backView, progressBar, countLayout, countHaloView, currentCountTv, totalCountTv, quizTitleContent, quizAnswerMain, quizAnswerJudgeView, comboLav, shatterAnimatorIv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
