/*
 * Maps the quiz_free_test layout onto typed fields: a LinearLayout root holding a level title,
 * score text, ProgressBar, QuizMainInfoView, QuizSelectTestView and a LottieAnimationView. Both
 * inflate overloads go through bind, which returns only when all six children are present and
 * otherwise throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selravel.quiz.view.view.QuizMainInfoView;
import com.selravel.quiz.view.view.QuizSelectTestView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the quiz_free_test layout by id.
 */
public final class QuizFreeTestBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView levelTitle;
    public final TextView scoreText;
    public final ProgressBar progressBar;
    /**
     * Declared as QuizMainInfoView, so the layout must put a view of that class under this id;
     * bind casts without a type check.
     */
    public final QuizMainInfoView questionView;
    public final QuizSelectTestView answerView;
    public final LottieAnimationView comboLav;

    private QuizFreeTestBinding(LinearLayout rootView, TextView levelTitle, TextView scoreText, ProgressBar progressBar, QuizMainInfoView questionView, QuizSelectTestView answerView, LottieAnimationView comboLav) {
        this.rootView = rootView;
        this.levelTitle = levelTitle;
        this.scoreText = scoreText;
        this.progressBar = progressBar;
        this.questionView = questionView;
        this.answerView = answerView;
        this.comboLav = comboLav;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static QuizFreeTestBinding inflate(LayoutInflater layoutInflater) {
        // Shortcut for inflating with no parent and no attachment, leaving the root without layout
        // parameters from a container.
        return inflate(layoutInflater, null, false);
    }

    public static QuizFreeTestBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout's root; with true
        // the inflater would return the parent, and bind would then cast the parent.
        View root = layoutInflater.inflate(R.layout.quiz_free_test, parent, false);
        if (attachToParent) {
            // Attachment happens only when requested; a null parent with attachToParent true
            // throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuizFreeTestBinding bind(View view) {
        int id;
        // Lookups stop at the first null: with progressBar missing, id is left at
        // R.id.progressBar, questionView, answerView and comboLav are never searched, and the
        // message names progressBar.
        missingId: {
            id = R.id.levelTitle;
            TextView levelTitle = (TextView) view.findViewById(id);
            if (levelTitle == null) {
                break missingId;
            }

            id = R.id.scoreText;
            TextView scoreText = (TextView) view.findViewById(id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) view.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.questionView;
            QuizMainInfoView questionView = (QuizMainInfoView) view.findViewById(id);
            if (questionView == null) {
                break missingId;
            }

            id = R.id.answerView;
            QuizSelectTestView answerView = (QuizSelectTestView) view.findViewById(id);
            if (answerView == null) {
                break missingId;
            }

            id = R.id.comboLav;
            // A view class other than LottieAnimationView under this id throws ClassCastException,
            // not the missing-view exception.
            LottieAnimationView comboLav = (LottieAnimationView) view.findViewById(id);
            if (comboLav == null) {
                break missingId;
            }

            return new QuizFreeTestBinding((LinearLayout) view, levelTitle, scoreText, progressBar, questionView, answerView, comboLav);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
