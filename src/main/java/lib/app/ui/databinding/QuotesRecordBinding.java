/*
 * Binds the views of the quotes_record layout, whose root is a LinearLayout, to typed fields,
 * including a nested binding for the empty-state include. inflate builds the layout under an
 * optional parent and passes the layout's root to bind. bind looks up each id in a fixed order and
 * either returns the binding or throws for the first id it cannot find. The include's inner views
 * are resolved by CommonEmptyBinding.bind from the view found under the emptyView id, not by
 * lookups here.
 */
package lib.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.CommonEmptyBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the quotes_record layout by id.
 */
public final class QuotesRecordBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backView;
    public final TextView monthText;
    public final View headerShadow;
    public final LinearLayout contentLayout;
    public final LinearLayout tipsLayout;
    public final ImageView happyIcon;
    public final ImageView sadIcon;
    public final TextView tipsText;
    public final TextView defaultTipsView;
    public final RecyclerView recordList;
    public final LinearLayout emptyLayout;
    /**
     * A second binding built over the view under the emptyView id, not a view itself.
     */
    public final CommonEmptyBinding emptyView;

    private QuotesRecordBinding(LinearLayout rootView, ImageView backView, TextView monthText, View headerShadow, LinearLayout contentLayout, LinearLayout tipsLayout, ImageView happyIcon, ImageView sadIcon, TextView tipsText, TextView defaultTipsView, RecyclerView recordList, LinearLayout emptyLayout, CommonEmptyBinding emptyView) {
        this.rootView = rootView;
        this.backView = backView;
        this.monthText = monthText;
        this.headerShadow = headerShadow;
        this.contentLayout = contentLayout;
        this.tipsLayout = tipsLayout;
        this.happyIcon = happyIcon;
        this.sadIcon = sadIcon;
        this.tipsText = tipsText;
        this.defaultTipsView = defaultTipsView;
        this.recordList = recordList;
        this.emptyLayout = emptyLayout;
        this.emptyView = emptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static QuotesRecordBinding inflate(LayoutInflater layoutInflater) {
        // Without a parent, the root is left detached and gets no parent layout params.
        return inflate(layoutInflater, null, false);
    }

    public static QuotesRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Attach false returns the layout's own root, which bind needs, while parent still
        // supplies layout params.
        View root = layoutInflater.inflate(R.layout.quotes_record, parent, false);
        // Attaching needs a non-null parent; true with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, each storing its id first, so a null result leaves id naming the
     * missing view for the message. A view found under an id but of the wrong class throws
     * ClassCastException at its cast instead of the missing-view error.
     */
    public static QuotesRecordBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.backView;
            ImageView backView = (ImageView) view.findViewById(id);
            if (backView == null) {
                break missingId;
            }

            id = R.id.monthText;
            TextView monthText = (TextView) view.findViewById(id);
            if (monthText == null) {
                break missingId;
            }

            id = R.id.headerShadow;
            // Kept as a plain View, so any view class under this id is accepted.
            View headerShadow = view.findViewById(id);
            if (headerShadow == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = (LinearLayout) view.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tipsLayout;
            LinearLayout tipsLayout = (LinearLayout) view.findViewById(id);
            if (tipsLayout == null) {
                break missingId;
            }

            id = R.id.happyIcon;
            ImageView happyIcon = (ImageView) view.findViewById(id);
            if (happyIcon == null) {
                break missingId;
            }

            id = R.id.sadIcon;
            ImageView sadIcon = (ImageView) view.findViewById(id);
            if (sadIcon == null) {
                break missingId;
            }

            id = R.id.tipsText;
            TextView tipsText = (TextView) view.findViewById(id);
            if (tipsText == null) {
                break missingId;
            }

            id = R.id.defaultTipsView;
            TextView defaultTipsView = (TextView) view.findViewById(id);
            if (defaultTipsView == null) {
                break missingId;
            }

            id = R.id.recordList;
            // Only found here; nothing in this binding sets the list's adapter or layout manager.
            RecyclerView recordList = (RecyclerView) view.findViewById(id);
            if (recordList == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            LinearLayout emptyLayout = (LinearLayout) view.findViewById(id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.emptyView;
            // The view found under this id is what the nested binding searches inside, so the
            // include's root must carry this id.
            View emptyViewView = view.findViewById(id);
            if (emptyViewView == null) {
                break missingId;
            }
            // Called outside the null checks, so whatever the nested bind throws passes straight
            // out of this method.
            CommonEmptyBinding emptyView = CommonEmptyBinding.bind(emptyViewView);

            // The cast requires the view passed to bind to be a LinearLayout, or it throws
            // ClassCastException after all lookups succeed.
            return new QuotesRecordBinding((LinearLayout) view, backView, monthText, headerShadow, contentLayout, tipsLayout, happyIcon, sadIcon, tipsText, defaultTipsView, recordList, emptyLayout, emptyView);
        }
        // Reached only by a break; getResourceName gives the id's full resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
