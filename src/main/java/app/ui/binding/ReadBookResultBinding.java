/*
 * Inflates the read_book_result layout, or wraps a view already built from it, and exposes its six
 * child views as final fields. Both inflate overloads end in bind. bind looks up each id under the
 * given root and throws a NullPointerException naming the first id it cannot find. Every field is
 * set once in the private constructor, so a binding that exists holds all six views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the read_book_result layout by id.
 */
public final class ReadBookResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView closeIv;
    public final TextView titleTv;
    public final ProgressBar progressBar;
    public final TextView percentTv;
    public final TextView tipsTv;
    public final TextView nextBtn;

    private ReadBookResultBinding(LinearLayout rootView, ImageView closeIv, TextView titleTv, ProgressBar progressBar, TextView percentTv, TextView tipsTv, TextView nextBtn) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.titleTv = titleTv;
        this.progressBar = progressBar;
        this.percentTv = percentTv;
        this.tipsTv = tipsTv;
        this.nextBtn = nextBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so the inflated layout gets no layout params from a parent
     * and stays detached.
     */
    public static ReadBookResultBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is passed to inflate with attach set to false so it can still supply layout
     * params while the returned view is the layout's own root. Attaching is then done by addView.
     * Passing attachToParent as true needs a non-null parent, because addView is called on it.
     */
    public static ReadBookResultBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.read_book_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The id variable is set before each lookup, so a labeled break leaves it holding the id that
     * failed. For example, if closeIv is found but titleTv is not, id is R.id.titleTv and the
     * message carries that resource name. A view of the wrong type fails its cast with a
     * ClassCastException instead.
     */
    public static ReadBookResultBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.closeIv;
            ImageView closeIv = (ImageView) view.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = (TextView) view.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) view.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.percentTv;
            TextView percentTv = (TextView) view.findViewById(id);
            if (percentTv == null) {
                break missingId;
            }

            id = R.id.tipsTv;
            TextView tipsTv = (TextView) view.findViewById(id);
            if (tipsTv == null) {
                break missingId;
            }

            id = R.id.nextBtn;
            TextView nextBtn = (TextView) view.findViewById(id);
            if (nextBtn == null) {
                break missingId;
            }

            // The bound view itself must be a LinearLayout for this cast, since it becomes the
            // root.
            return new ReadBookResultBinding((LinearLayout) view, closeIv, titleTv, progressBar, percentTv, tipsTv, nextBtn);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
