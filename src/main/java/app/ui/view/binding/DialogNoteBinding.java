/*
 * Binds the dialog_note layout, a LinearLayout root with an EditText named input and a TextView
 * named submitButton. The inflate overloads create the root detached, optionally add it to the
 * parent, and pass it to bind, which finds both children and keeps the root as getRoot's result.
 */
package app.ui.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the dialog_note layout by id.
 */
public final class DialogNoteBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText input;
    public final TextView submitButton;

    private DialogNoteBinding(LinearLayout rootView, EditText input, TextView submitButton) {
        this.rootView = rootView;
        this.input = input;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogNoteBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is told not to attach, so the layout's own root comes back. It is added to
     * parent only when attachToParent is true, and then parent must not be null.
     */
    public static DialogNoteBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogNoteBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.input;
            EditText input = (EditText) view.findViewById(id);
            if (input == null) {
                break missingId;
            }

            id = R.id.submitButton;
            // submitButton is cast to TextView, so any TextView subclass with this id, such as a
            // Button, is accepted.
            TextView submitButton = (TextView) view.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            return new DialogNoteBinding((LinearLayout) view, input, submitButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
