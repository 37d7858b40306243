/*
 * Exposes the views of the quiz_free_level_result_view merge layout: a RotatingLightView, two
 * images and two texts. inflate requires a parent, adds the layout's children to it and binds that
 * same parent, so getRoot returns the caller's own container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.minovex.animator.view.RotatingLightView;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the quiz_free_level_result_view layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class QuizFreeLevelResultViewBinding implements ViewBinding {
    /**
     * The parent given to inflate, or the view given to bind; other children it already held stay
     * with it.
     */
    private final View rootView;
    public final RotatingLightView resultLightIv;
    public final ImageView resultFirstIv;
    public final ImageView resultSecondIv;
    public final TextView resultMessageTv;
    public final TextView resultNextTv;

    private QuizFreeLevelResultViewBinding(View rootView, RotatingLightView resultLightIv, ImageView resultFirstIv, ImageView resultSecondIv, TextView resultMessageTv, TextView resultNextTv) {
        this.rootView = rootView;
        this.resultLightIv = resultLightIv;
        this.resultFirstIv = resultFirstIv;
        this.resultSecondIv = resultSecondIv;
        this.resultMessageTv = resultMessageTv;
        this.resultNextTv = resultNextTv;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static QuizFreeLevelResultViewBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // Checked up front because a merge layout cannot be inflated without a root to receive its
        // children.
        Objects.requireNonNull(parent, "parent");
        // The return value is ignored: with a non-null root the two-argument inflate attaches and
        // returns the parent, which is already in hand.
        layoutInflater.inflate(R.layout.quiz_free_level_result_view, parent);
        // bind searches the whole parent, so if it already held a view with one of these ids,
        // findViewById may return that one instead.
        return bind(parent);
    }

    public static QuizFreeLevelResultViewBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.resultLightIv;
            // The cast to RotatingLightView fixes the class that the layout must declare under
            // this id.
            RotatingLightView resultLightIv = (RotatingLightView) view.findViewById(id);
            if (resultLightIv == null) {
                break missingId;
            }

            id = R.id.resultFirstIv;
            ImageView resultFirstIv = (ImageView) view.findViewById(id);
            if (resultFirstIv == null) {
                break missingId;
            }

            id = R.id.resultSecondIv;
            ImageView resultSecondIv = (ImageView) view.findViewById(id);
            if (resultSecondIv == null) {
                break missingId;
            }

            id = R.id.resultMessageTv;
            TextView resultMessageTv = (TextView) view.findViewById(id);
            if (resultMessageTv == null) {
                break missingId;
            }

            id = R.id.resultNextTv;
            TextView resultNextTv = (TextView) view.findViewById(id);
            if (resultNextTv == null) {
                break missingId;
            }

            // Unlike the bindings with their own root, the view is stored without a cast, so any
            // View type can serve as root.
            return new QuizFreeLevelResultViewBinding(view, resultLightIv, resultFirstIv, resultSecondIv, resultMessageTv, resultNextTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
