/*
 * Binds the four named views of the date_select layout, whose root is a LinearLayout, to typed
 * fields. inflate builds the layout under an optional parent and passes the layout's own root to
 * bind. bind looks up each id and either returns the binding or throws for the first id not found.
 */
package lib.app.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the date_select layout by id.
 */
public final class DateSelectBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout dialogRoot;
    public final DateWheelLayout dateWheelLayout;
    public final TextView cancelButton;
    public final TextView confirmButton;

    private DateSelectBinding(LinearLayout rootView, LinearLayout dialogRoot, DateWheelLayout dateWheelLayout, TextView cancelButton, TextView confirmButton) {
        this.rootView = rootView;
        this.dialogRoot = dialogRoot;
        this.dateWheelLayout = dateWheelLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DateSelectBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root gets no layout params from a parent and stays detached.
        return inflate(layoutInflater, null, false);
    }

    public static DateSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets parent supply the root's layout params. It also
        // returns the layout's root rather than the parent, which bind needs, and attaching is
        // then done by hand.
        View root = layoutInflater.inflate(R.layout.date_select, parent, false);
        // Attaching needs a non-null parent; true with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DateSelectBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.dialogRoot;
            LinearLayout dialogRoot = (LinearLayout) view.findViewById(id);
            if (dialogRoot == null) {
                break missingId;
            }

            id = R.id.dateWheelLayout;
            DateWheelLayout dateWheelLayout = (DateWheelLayout) view.findViewById(id);
            if (dateWheelLayout == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            TextView cancelButton = (TextView) view.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            TextView confirmButton = (TextView) view.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a LinearLayout; another class throws
            // ClassCastException here, after every lookup has succeeded.
            return new DateSelectBinding((LinearLayout) view, dialogRoot, dateWheelLayout, cancelButton, confirmButton);
        }
        // Reached only by a break, with id holding the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
