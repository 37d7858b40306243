/*
 * Gives typed access to the note editor dialog's views. inflate creates the layout and passes its
 * root to bind, which finds the reference text, the edit field and the two buttons under that
 * root. It keeps them in public final fields, and getRoot returns the root for use as the dialog's
 * content. bind either returns a complete binding or throws, so no field of a returned binding is
 * null.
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
 * Holds the views of the dialog_note_editor layout by id.
 */
public final class DialogNoteEditorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView referenceView;
    public final EditText editText;
    public final TextView actionButton;
    public final TextView saveButton;

    private DialogNoteEditorBinding(LinearLayout rootView, TextView referenceView, EditText editText, TextView actionButton, TextView saveButton) {
        this.rootView = rootView;
        this.referenceView = referenceView;
        this.editText = editText;
        this.actionButton = actionButton;
        this.saveButton = saveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogNoteEditorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogNoteEditorBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that bind always receives the layout's own root, not
        // the parent; the parent only supplies layout parameters. With attachToParent true and a
        // null parent, addView throws NullPointerException.
        View root = layoutInflater.inflate(R.layout.dialog_note_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogNoteEditorBinding bind(View view) {
        int id;
        // Each lookup sets id before it searches, so a break leaves id naming the view that was
        // missing. For example, with no editText the message ends in editText's resource name, of
        // the form package:id/editText.
        missingId: {
            id = R.id.referenceView;
            TextView referenceView = (TextView) view.findViewById(id);
            if (referenceView == null) {
                break missingId;
            }

            id = R.id.editText;
            EditText editText = (EditText) view.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.actionButton;
            TextView actionButton = (TextView) view.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.saveButton;
            TextView saveButton = (TextView) view.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of any other class fails here with
            // ClassCastException.
            return new DialogNoteEditorBinding((LinearLayout) view, referenceView, editText, actionButton, saveButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
