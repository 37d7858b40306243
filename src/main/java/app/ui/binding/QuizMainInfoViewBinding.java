/*
 * Exposes six views of the quiz_main_info_view merge layout: two plain Views, a LinearLayout, two
 * TextViews and an ImageView. inflate requires a parent, adds the layout's views into it and calls
 * bind on it; bind works on any view that contains these ids and throws naming the first absent
 * one.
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
 * Holds the views of the quiz_main_info_view layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class QuizMainInfoViewBinding implements ViewBinding {
    private final View rootView;
    /**
     * quizBgView and quizExtraView are typed as plain View, so bind does not cast them and the
     * layout may use any class for them.
     */
    public final View quizBgView;
    public final LinearLayout contentView;
    public final TextView quizIndexTv;
    public final TextView quizTitleTv;
    public final View quizExtraView;
    public final ImageView audioControllerIv;

    private QuizMainInfoViewBinding(View rootView, View quizBgView, LinearLayout contentView, TextView quizIndexTv, TextView quizTitleTv, View quizExtraView, ImageView audioControllerIv) {
        this.rootView = rootView;
        this.quizBgView = quizBgView;
        this.contentView = contentView;
        this.quizIndexTv = quizIndexTv;
        this.quizTitleTv = quizTitleTv;
        this.quizExtraView = quizExtraView;
        this.audioControllerIv = audioControllerIv;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static QuizMainInfoViewBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // Needed because the merge layout's children must go into an existing container; null here
        // throws NullPointerException with the message parent.
        Objects.requireNonNull(parent, "parent");
        // Called without an attach flag: given a non-null parent the inflater attaches, so the
        // views are already inside parent when bind runs.
        layoutInflater.inflate(R.layout.quiz_main_info_view, parent);
        // The binding is built from parent, so getRoot later returns the caller's container along
        // with any other children it holds.
        return bind(parent);
    }

    public static QuizMainInfoViewBinding bind(View view) {
        int id;
        // Lookup order is quizBgView, contentView, quizIndexTv, quizTitleTv, quizExtraView,
        // audioControllerIv; a missing contentView, for example, breaks out with id at
        // R.id.contentView and nothing after it is searched.
        missingId: {
            id = R.id.quizBgView;
            View quizBgView = view.findViewById(id);
            if (quizBgView == null) {
                break missingId;
            }

            id = R.id.contentView;
            LinearLayout contentView = (LinearLayout) view.findViewById(id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.quizIndexTv;
            TextView quizIndexTv = (TextView) view.findViewById(id);
            if (quizIndexTv == null) {
                break missingId;
            }

            id = R.id.quizTitleTv;
            TextView quizTitleTv = (TextView) view.findViewById(id);
            if (quizTitleTv == null) {
                break missingId;
            }

            id = R.id.quizExtraView;
            View quizExtraView = view.findViewById(id);
            if (quizExtraView == null) {
                break missingId;
            }

            id = R.id.audioControllerIv;
            ImageView audioControllerIv = (ImageView) view.findViewById(id);
            if (audioControllerIv == null) {
                break missingId;
            }

            return new QuizMainInfoViewBinding(view, quizBgView, contentView, quizIndexTv, quizTitleTv, quizExtraView, audioControllerIv);
        }
        // Thrown as NullPointerException, the same exception type each binding here raises for a
        // missing view, with the id shown by resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
