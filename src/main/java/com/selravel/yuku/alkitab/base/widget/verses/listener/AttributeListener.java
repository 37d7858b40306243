package com.selravel.yuku.alkitab.base.widget.verses.listener;

/**
 * Set on VersesRecyclerView by the screen that shows it, for the verses' markers (bookmarks,
 * notes, highlights).
 */
public interface AttributeListener {
}
