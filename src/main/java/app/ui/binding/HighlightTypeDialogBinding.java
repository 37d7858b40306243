/*
 * Maps the highlight_type_dialog layout onto typed fields: a LinearLayout root and five children
 * found by id. Both inflate overloads end in bind, which either returns a binding with every field
 * non-null or throws on the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the highlight_type_dialog layout by id.
 */
public final class HighlightTypeDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout contentBackground;
    public final TextView titleText;
    public final EditText selectionText;
    public final LinearLayout colorContainer;
    public final TextView confirmButton;

    private HighlightTypeDialogBinding(LinearLayout rootView, LinearLayout contentBackground, TextView titleText, EditText selectionText, LinearLayout colorContainer, TextView confirmButton) {
        this.rootView = rootView;
        this.contentBackground = contentBackground;
        this.titleText = titleText;
        this.selectionText = selectionText;
        this.colorContainer = colorContainer;
        this.confirmButton = confirmButton;
    }

    /**
     * Narrows the return type to LinearLayout, so callers reach the private root without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static HighlightTypeDialogBinding inflate(LayoutInflater layoutInflater) {
        // A null parent gives the inflater no container to build layout parameters from, so the
        // root's layout_ attributes are not applied.
        return inflate(layoutInflater, null, false);
    }

    public static HighlightTypeDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false, using the parent only for layout parameters, then adds the
        // root itself; attachToParent true with a null parent throws at addView.
        View root = layoutInflater.inflate(R.layout.highlight_type_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HighlightTypeDialogBinding bind(View view) {
        int id;
        // Every step sets id before searching, so breaking out of this labelled block leaves id on
        // the first missing view, which the throw reports by resource name; views after it are not
        // searched.
        missingId: {
            id = R.id.contentBackground;
            LinearLayout contentBackground = (LinearLayout) view.findViewById(id);
            if (contentBackground == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.selectionText;
            EditText selectionText = (EditText) view.findViewById(id);
            if (selectionText == null) {
                break missingId;
            }

            id = R.id.colorContainer;
            LinearLayout colorContainer = (LinearLayout) view.findViewById(id);
            if (colorContainer == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            TextView confirmButton = (TextView) view.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            // Casting the root means a view of another type fails with ClassCastException instead
            // of the missing-view error.
            return new HighlightTypeDialogBinding((LinearLayout) view, contentBackground, titleText, selectionText, colorContainer, confirmButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
