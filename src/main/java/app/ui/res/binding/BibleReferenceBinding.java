/*
 * Looks up the three TextViews of the bible_reference layout, firstRef, separator and secondRef,
 * and keeps them as public final fields. inflate hands the parent it was given on to bind, so
 * getRoot returns the caller's own view; bind can also be run alone on any view that already
 * contains those three children.
 */
package app.ui.res.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the bible_reference layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class BibleReferenceBinding implements ViewBinding {
    private final View rootView;
    public final TextView firstRef;
    public final TextView separator;
    public final TextView secondRef;

    private BibleReferenceBinding(View rootView, TextView firstRef, TextView separator, TextView secondRef) {
        this.rootView = rootView;
        this.firstRef = firstRef;
        this.separator = separator;
        this.secondRef = secondRef;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * A null parent fails here with a NullPointerException whose message is "parent", before any
     * inflation takes place.
     */
    public static BibleReferenceBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.bible_reference, parent);
        return bind(parent);
    }

    public static BibleReferenceBinding bind(View view) {
        int id;
        // id is set before each lookup, so when a lookup returns null the break lands on the throw
        // with id still naming that view; with firstRef present and separator absent, the message
        // names R.id.separator.
        missingId: {
            id = R.id.firstRef;
            TextView firstRef = (TextView) view.findViewById(id);
            if (firstRef == null) {
                break missingId;
            }

            id = R.id.separator;
            TextView separator = (TextView) view.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.secondRef;
            TextView secondRef = (TextView) view.findViewById(id);
            if (secondRef == null) {
                break missingId;
            }

            return new BibleReferenceBinding(view, firstRef, separator, secondRef);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
