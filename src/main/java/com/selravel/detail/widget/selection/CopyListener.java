package com.selravel.detail.widget.selection;

/**
 * Told when the selected text of a TextStyler's view is copied, or the selection is left without
 * copying.
 */
public interface CopyListener {

    void onCopied(CharSequence content);

    void onCopyCancelled(CharSequence content);
}
