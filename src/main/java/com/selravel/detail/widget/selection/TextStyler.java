/*
 * The builder gathers the style, and the constructor applies it right away: it makes the view
 * selectable, sets the highlight colour and installs a selection callback. That callback keeps a
 * copied flag for each action mode. The copy item puts the selection on the clipboard, tells the
 * listener and ends the mode. Ending a mode that copied nothing reports a cancel instead.
 */
package com.selravel.detail.widget.selection;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Makes a text view's text selectable in the selection colour and reports copies to its
 * CopyListener. The system selection draws a plain background, so only the background colour is
 * applied to it; radius and stroke colour are kept with the style.
 */
public class TextStyler {

    private final TextView textView;
    private final int backgroundColor;
    private final float radius;
    private final int strokeColor;
    private CopyListener copyListener;

    /**
     * A colour never set on the builder stays 0, which as an ARGB int makes the highlight fully
     * transparent.
     */
    private TextStyler(Builder builder) {
        textView = builder.textView;
        backgroundColor = builder.backgroundColor;
        radius = builder.radius;
        strokeColor = builder.strokeColor;
        textView.setTextIsSelectable(true);
        textView.setHighlightColor(backgroundColor);
        textView.setCustomSelectionActionModeCallback(new SelectionCallback());
    }

    public TextStyler setCopyListener(CopyListener copyListener) {
        this.copyListener = copyListener;
        return this;
    }

    private CharSequence selectedText() {
        // The ends are ordered because a selection dragged backwards has its start after its end:
        // 7 and 3 give subSequence(3, 7). With no selection, -1 is clamped to 0, which gives an
        // empty sequence.
        int start = Math.max(0, Math.min(textView.getSelectionStart(), textView.getSelectionEnd()));
        int end = Math.max(0, Math.max(textView.getSelectionStart(), textView.getSelectionEnd()));
        return textView.getText().subSequence(start, end);
    }

    private class SelectionCallback implements ActionMode.Callback {
        private boolean copied;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Reset for each new mode, so a copy in an earlier mode can't hide a cancel in a later
            // one.
            copied = false;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Any other item returns false, which leaves it to the view's own handling.
            if (item.getItemId() != android.R.id.copy) {
                return false;
            }
            CharSequence content = selectedText();
            ClipboardManager clipboard = (ClipboardManager) textView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
            // Set before finish, because ending the mode runs onDestroyActionMode, which reports a
            // cancel unless copied is true.
            copied = true;
            if (copyListener != null) {
                copyListener.onCopied(content);
            }
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Reports whatever is selected at the moment the mode ends.
            if (!copied && copyListener != null) {
                copyListener.onCopyCancelled(selectedText());
            }
        }
    }

    public static class Builder {
        private final TextView textView;
        private int backgroundColor;
        private float radius;
        private int strokeColor;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public TextStyler build() {
            return new TextStyler(this);
        }
    }
}
