/*
 * Mirrors the search field's text state into its CommonSearchView. On every change it shows the
 * clear icon for non-empty text, or hides it with INVISIBLE (which keeps its space) for empty
 * text. It then reports emptiness and forwards the text; either listener may be null.
 */
package com.selravel.widget

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

class SearchTextWatcher(private val searchView: CommonSearchView) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!TextUtils.isEmpty(s)) {
            searchView.binding.clearIcon.visibility = View.VISIBLE
            searchView.editEmptyListener?.invoke(false)
        } else {
            searchView.binding.clearIcon.visibility = View.INVISIBLE
            searchView.editEmptyListener?.invoke(true)
        }
        searchView.inputListener?.invoke(s)
    }

    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
}
