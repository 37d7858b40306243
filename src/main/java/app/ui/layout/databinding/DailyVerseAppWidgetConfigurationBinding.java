/*
 * Inflates or wraps the daily_verse_app_widget_configuration layout and exposes eleven controls:
 * back and close images, a version label, a font-size seek bar with its value text, and a
 * transparency check box. It also exposes an alpha container with its own seek bar and value, a
 * dark-theme check box and a save button. Both inflate overloads lead to bind. bind checks the ids
 * in that order and throws a NullPointerException naming the first one missing. All fields are
 * final and set in the private constructor, so a binding never holds a partial set.
 */
package app.ui.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the daily_verse_app_widget_configuration layout by id.
 */
public final class DailyVerseAppWidgetConfigurationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final ImageView closeButton;
    public final TextView versionText;
    public final SeekBar fontSizeSeekBar;
    public final TextView fontSizeValue;
    public final CheckBox transparencyCheckBox;
    public final LinearLayout alphaContainer;
    public final SeekBar alphaSeekBar;
    public final TextView alphaValue;
    public final CheckBox darkThemeCheckBox;
    public final TextView saveButton;

    private DailyVerseAppWidgetConfigurationBinding(LinearLayout rootView, ImageView backButton, ImageView closeButton, TextView versionText, SeekBar fontSizeSeekBar, TextView fontSizeValue, CheckBox transparencyCheckBox, LinearLayout alphaContainer, SeekBar alphaSeekBar, TextView alphaValue, CheckBox darkThemeCheckBox, TextView saveButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.versionText = versionText;
        this.fontSizeSeekBar = fontSizeSeekBar;
        this.fontSizeValue = fontSizeValue;
        this.transparencyCheckBox = transparencyCheckBox;
        this.alphaContainer = alphaContainer;
        this.alphaSeekBar = alphaSeekBar;
        this.alphaValue = alphaValue;
        this.darkThemeCheckBox = darkThemeCheckBox;
        this.saveButton = saveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the root gets no layout params from a container and is not attached
     * anywhere.
     */
    public static DailyVerseAppWidgetConfigurationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached so that bind receives the layout's own root, then attaches it with addView
     * only when asked. attachToParent as true requires a non-null parent.
     */
    public static DailyVerseAppWidgetConfigurationBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.daily_verse_app_widget_configuration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is written to id just before its lookup, so if the lookup fails the labeled break
     * exits with that id still set, and the message is built from its resource name. A view that
     * exists but has a different type, such as a plain TextView under a SeekBar id, fails its cast
     * with ClassCastException instead.
     */
    public static DailyVerseAppWidgetConfigurationBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.backButton;
            ImageView backButton = (ImageView) view.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = (ImageView) view.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.versionText;
            TextView versionText = (TextView) view.findViewById(id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.fontSizeSeekBar;
            SeekBar fontSizeSeekBar = (SeekBar) view.findViewById(id);
            if (fontSizeSeekBar == null) {
                break missingId;
            }

            id = R.id.fontSizeValue;
            TextView fontSizeValue = (TextView) view.findViewById(id);
            if (fontSizeValue == null) {
                break missingId;
            }

            id = R.id.transparencyCheckBox;
            CheckBox transparencyCheckBox = (CheckBox) view.findViewById(id);
            if (transparencyCheckBox == null) {
                break missingId;
            }

            id = R.id.alphaContainer;
            LinearLayout alphaContainer = (LinearLayout) view.findViewById(id);
            if (alphaContainer == null) {
                break missingId;
            }

            // The lookup runs from the root, not from alphaContainer, so the seek bar binds
            // wherever it sits in the layout tree.
            id = R.id.alphaSeekBar;
            SeekBar alphaSeekBar = (SeekBar) view.findViewById(id);
            if (alphaSeekBar == null) {
                break missingId;
            }

            id = R.id.alphaValue;
            TextView alphaValue = (TextView) view.findViewById(id);
            if (alphaValue == null) {
                break missingId;
            }

            id = R.id.darkThemeCheckBox;
            CheckBox darkThemeCheckBox = (CheckBox) view.findViewById(id);
            if (darkThemeCheckBox == null) {
                break missingId;
            }

            id = R.id.saveButton;
            TextView saveButton = (TextView) view.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            // The root passed to bind must be a LinearLayout, or this cast throws.
            return new DailyVerseAppWidgetConfigurationBinding((LinearLayout) view, backButton, closeButton, versionText, fontSizeSeekBar, fontSizeValue, transparencyCheckBox, alphaContainer, alphaSeekBar, alphaValue, darkThemeCheckBox, saveButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
