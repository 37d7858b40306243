/*
 * Maps the quiz_daily_puzzle layout, a FrameLayout root with seventeen children found by id, onto
 * public final fields. Both inflate overloads funnel into bind, which looks the children up one by
 * one in a fixed order and builds the binding only after all seventeen are found; the first absent
 * one stops the search and is named in the exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selravel.quiz.view.view.QuizPuzzleView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the quiz_daily_puzzle layout by id.
 */
public final class QuizDailyPuzzleBinding implements ViewBinding {
    /**
     * Private root returned by getRoot; every other field is a view found under it.
     */
    private final FrameLayout rootView;
    /**
     * contentBackgroundView and brownBgView are held as plain View, so this binding does not fix
     * their classes.
     */
    public final View contentBackgroundView;
    public final View brownBgView;
    public final ConstraintLayout dsResultContentCl;
    public final TextView dayTv;
    public final TextView monthTv;
    public final TextView dcPuzzleTitleTv;
    public final TextView dcPuzzleDescTv;
    public final ImageView rewardIv;
    public final FrameLayout puzzleContainer;
    public final QuizPuzzleView puzzleView;
    public final ImageView shatterAnimatorIv;
    public final ConstraintLayout bottomOperateCl;
    public final TextView startPuzzleTv;
    public final LinearLayout countDownTimeCl;
    public final TextView countDownLabelTv;
    public final TextView countDownTimeTv;
    public final TextView freeQuizTv;

    /**
     * Only stores references; being private, every instance comes from bind with all views
     * present.
     */
    private QuizDailyPuzzleBinding(FrameLayout rootView, View contentBackgroundView, View brownBgView, ConstraintLayout dsResultContentCl, TextView dayTv, TextView monthTv, TextView dcPuzzleTitleTv, TextView dcPuzzleDescTv, ImageView rewardIv, FrameLayout puzzleContainer, QuizPuzzleView puzzleView, ImageView shatterAnimatorIv, ConstraintLayout bottomOperateCl, TextView startPuzzleTv, LinearLayout countDownTimeCl, TextView countDownLabelTv, TextView countDownTimeTv, TextView freeQuizTv) {
        this.rootView = rootView;
        this.contentBackgroundView = contentBackgroundView;
        this.brownBgView = brownBgView;
        this.dsResultContentCl = dsResultContentCl;
        this.dayTv = dayTv;
        this.monthTv = monthTv;
        this.dcPuzzleTitleTv = dcPuzzleTitleTv;
        this.dcPuzzleDescTv = dcPuzzleDescTv;
        this.rewardIv = rewardIv;
        this.puzzleContainer = puzzleContainer;
        this.puzzleView = puzzleView;
        this.shatterAnimatorIv = shatterAnimatorIv;
        this.bottomOperateCl = bottomOperateCl;
        this.startPuzzleTv = startPuzzleTv;
        this.countDownTimeCl = countDownTimeCl;
        this.countDownLabelTv = countDownLabelTv;
        this.countDownTimeTv = countDownTimeTv;
        this.freeQuizTv = freeQuizTv;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static QuizDailyPuzzleBinding inflate(LayoutInflater layoutInflater) {
        // Without a parent, the root gets no layout parameters from a container; whoever adds it
        // later must supply them.
        return inflate(layoutInflater, null, false);
    }

    public static QuizDailyPuzzleBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the inflater return the layout's own root; with true
        // it would return the parent, and bind would then cast and search the parent instead.
        View root = layoutInflater.inflate(R.layout.quiz_daily_puzzle, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here, after
            // inflation has already happened.
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuizDailyPuzzleBinding bind(View view) {
        int id;
        // The labelled block gives every failed lookup one shared exit: break skips the
        // constructor and lands on the throw, with id still holding the last id assigned.
        missingId: {
            id = R.id.contentBackgroundView;
            View contentBackgroundView = view.findViewById(id);
            if (contentBackgroundView == null) {
                break missingId;
            }

            id = R.id.brownBgView;
            View brownBgView = view.findViewById(id);
            if (brownBgView == null) {
                break missingId;
            }

            id = R.id.dsResultContentCl;
            ConstraintLayout dsResultContentCl = (ConstraintLayout) view.findViewById(id);
            if (dsResultContentCl == null) {
                break missingId;
            }

            id = R.id.dayTv;
            TextView dayTv = (TextView) view.findViewById(id);
            if (dayTv == null) {
                break missingId;
            }

            id = R.id.monthTv;
            TextView monthTv = (TextView) view.findViewById(id);
            if (monthTv == null) {
                break missingId;
            }

            id = R.id.dcPuzzleTitleTv;
            TextView dcPuzzleTitleTv = (TextView) view.findViewById(id);
            if (dcPuzzleTitleTv == null) {
                break missingId;
            }

            id = R.id.dcPuzzleDescTv;
            TextView dcPuzzleDescTv = (TextView) view.findViewById(id);
            if (dcPuzzleDescTv == null) {
                break missingId;
            }

            // If both rewardIv and freeQuizTv were absent, the search breaks here and freeQuizTv
            // is never looked up, so only rewardIv appears in the message.
            id = R.id.rewardIv;
            ImageView rewardIv = (ImageView) view.findViewById(id);
            if (rewardIv == null) {
                break missingId;
            }

            id = R.id.puzzleContainer;
            FrameLayout puzzleContainer = (FrameLayout) view.findViewById(id);
            if (puzzleContainer == null) {
                break missingId;
            }

            id = R.id.puzzleView;
            // The cast to QuizPuzzleView throws ClassCastException if the view under this id is of
            // another class; that error is not turned into the missing-view message.
            QuizPuzzleView puzzleView = (QuizPuzzleView) view.findViewById(id);
            if (puzzleView == null) {
                break missingId;
            }

            id = R.id.shatterAnimatorIv;
            ImageView shatterAnimatorIv = (ImageView) view.findViewById(id);
            if (shatterAnimatorIv == null) {
                break missingId;
            }

            id = R.id.bottomOperateCl;
            ConstraintLayout bottomOperateCl = (ConstraintLayout) view.findViewById(id);
            if (bottomOperateCl == null) {
                break missingId;
            }

            id = R.id.startPuzzleTv;
            TextView startPuzzleTv = (TextView) view.findViewById(id);
            if (startPuzzleTv == null) {
                break missingId;
            }

            id = R.id.countDownTimeCl;
            // countDownTimeCl is cast to LinearLayout, so the layout must declare this id on a
            // LinearLayout or a subclass of it.
            LinearLayout countDownTimeCl = (LinearLayout) view.findViewById(id);
            if (countDownTimeCl == null) {
                break missingId;
            }

            id = R.id.countDownLabelTv;
            TextView countDownLabelTv = (TextView) view.findViewById(id);
            if (countDownLabelTv == null) {
                break missingId;
            }

            id = R.id.countDownTimeTv;
            TextView countDownTimeTv = (TextView) view.findViewById(id);
            if (countDownTimeTv == null) {
                break missingId;
            }

            id = R.id.freeQuizTv;
            TextView freeQuizTv = (TextView) view.findViewById(id);
            if (freeQuizTv == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned non-null; the root is cast to
            // FrameLayout.
            return new QuizDailyPuzzleBinding((FrameLayout) view, contentBackgroundView, brownBgView, dsResultContentCl, dayTv, monthTv, dcPuzzleTitleTv, dcPuzzleDescTv, rewardIv, puzzleContainer, puzzleView, shatterAnimatorIv, bottomOperateCl, startPuzzleTv, countDownTimeCl, countDownLabelTv, countDownTimeTv, freeQuizTv);
        }
        // getResourceName resolves the numeric id to its package:type/entry form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
