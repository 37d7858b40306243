/*
 * Wraps a search edit field with a clear icon and a themed background. Typing goes through a
 * SearchTextWatcher built with this view. The clear icon empties the text, shows the cursor, calls
 * the clear listener and then opens the keyboard. Callers set the text, hint, listeners, cursor
 * and keyboard through the public methods.
 */
package com.selravel.widget

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.res.binding.CommonSearchBinding
import com.selravel.base.theme.ThemeHelper
import com.minovex.library.base.KeyboardUtils
import kjv.bible.tik.en.R

class CommonSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val TAG = CommonSearchView::class.java.simpleName
    /**
     * Internal so that other code in the same module can reach the views directly.
     */
    internal val binding = CommonSearchBinding.inflate(LayoutInflater.from(context), this)
    private val themeManager = ThemeHelper.getInstance()
    val textWatcher: TextWatcher = SearchTextWatcher(this)
    private var clearListener: (() -> Unit)? = null
    /**
     * These two listeners are only stored in this class. They are internal so that other code in
     * the module can read them.
     */
    internal var editEmptyListener: ((Boolean) -> Unit)? = null
    internal var inputListener: ((CharSequence) -> Unit)? = null

    init {
        binding.searchEdit.addTextChangedListener(textWatcher)
        binding.clearIcon.setOnClickListener(::onClearClick)
        binding.searchEdit.setOnClickListener(::onEditClick)
        themeManager.setBackgroundColor(binding.searchBg, themeManager.getColor(R.attr.commonEditViewBg))
    }

    private fun onClearClick(view: View) {
        //点击清楚按钮，清楚文案,光标重回顶部
        binding.searchEdit.setText("")
        setCursorVisible(true)
        clearListener?.invoke()
        showKeyboard()
    }

    private fun onEditClick(view: View) {
        setCursorVisible(true)
        // Tapping the field moves the cursor to the end of the current text.
        val editNum = binding.searchEdit.text.toString().length
        binding.searchEdit.setSelection(editNum)
    }

    fun hideKeyboard() {
        KeyboardUtils.hide(context, binding.searchEdit)
    }

    fun setSearchText(text: String, cursorVisible: Boolean) {
        binding.searchEdit.setText(text)
        // The selection is set after setText so the cursor lands at the end; text.length is always
        // a valid index there.
        binding.searchEdit.setSelection(text.length)
        setCursorVisible(cursorVisible)
    }

    fun setHint(text: String) {
        binding.searchEdit.hint = text
    }

    fun setShapeBackgroundColor(color: Int) {
        themeManager.tintBackground(binding.searchBg, color, true)
    }

    fun setClearListener(listener: () -> Unit) {
        this.clearListener = listener
    }

    fun setCursorVisible(show: Boolean) {
        binding.searchEdit.isCursorVisible = show
    }

    fun showKeyboard() {
        KeyboardUtils.show(context, binding.searchEdit)
    }

    fun getText(): String {
        // The text is trimmed, so "  grace " returns "grace". setSearchText stores the text
        // untrimmed.
        return binding.searchEdit.text.toString().trim()
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.searchEdit.setOnEditorActionListener(listener)
    }

    fun setInputListener(inputListener: (CharSequence) -> Unit) {
        this.inputListener = inputListener
    }

    fun setEditEmptyListener(editEmptyListener: (Boolean) -> Unit) {
        this.editEmptyListener = editEmptyListener
    }
}
