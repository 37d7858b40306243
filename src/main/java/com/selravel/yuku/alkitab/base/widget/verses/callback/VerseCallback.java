package com.selravel.yuku.alkitab.base.widget.verses.callback;

/**
 * Set on VersesAdapter by its list; the adapter keeps it for the rows it binds.
 */
public interface VerseCallback {
}
