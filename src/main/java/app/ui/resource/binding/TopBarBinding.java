/*
 * Binds the top_bar layout: a StatusBarView named statusBar, the topBarBackIv ImageView, the
 * topBarTitleTv TextView and topBarDividerLine as a plain View. inflate binds the parent it was
 * given, and getRoot returns that parent; bind on its own needs a view under which all four ids
 * exist.
 */
package app.ui.resource.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selravel.widget.StatusBarView;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the top_bar layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class TopBarBinding implements ViewBinding {
    private final View rootView;
    public final StatusBarView statusBar;
    public final ImageView topBarBackIv;
    public final TextView topBarTitleTv;
    public final View topBarDividerLine;

    private TopBarBinding(View rootView, StatusBarView statusBar, ImageView topBarBackIv, TextView topBarTitleTv, View topBarDividerLine) {
        this.rootView = rootView;
        this.statusBar = statusBar;
        this.topBarBackIv = topBarBackIv;
        this.topBarTitleTv = topBarTitleTv;
        this.topBarDividerLine = topBarDividerLine;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Throws NullPointerException with the message "parent" when parent is null, before inflating.
     */
    public static TopBarBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.top_bar, parent);
        return bind(parent);
    }

    public static TopBarBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.statusBar;
            // The cast throws ClassCastException if the view with this id is of another class. A
            // null result passes the cast and is caught by the check below.
            StatusBarView statusBar = (StatusBarView) view.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.topBarBackIv;
            ImageView topBarBackIv = (ImageView) view.findViewById(id);
            if (topBarBackIv == null) {
                break missingId;
            }

            id = R.id.topBarTitleTv;
            TextView topBarTitleTv = (TextView) view.findViewById(id);
            if (topBarTitleTv == null) {
                break missingId;
            }

            id = R.id.topBarDividerLine;
            // No cast is needed here, so any kind of view with this id is accepted as long as it
            // exists.
            View topBarDividerLine = view.findViewById(id);
            if (topBarDividerLine == null) {
                break missingId;
            }

            return new TopBarBinding(view, statusBar, topBarBackIv, topBarTitleTv, topBarDividerLine);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
