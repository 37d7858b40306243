/*
 * Shows a setting row whose title comes from an XML attribute and can be replaced later. Its
 * description is set only from code.
 */
package com.selravel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.resource.StyleableIds
import app.ui.res.binding.SettingItemBinding

class SettingItemView @JvmOverloads @SuppressLint("CustomViewStyleable") constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var binding: SettingItemBinding

    val TAG = SettingItemView::class.java.simpleName

    init {
        binding = SettingItemBinding.inflate(LayoutInflater.from(context), this)
        // Index 0 of the SettingItemView attributes is the title. A missing title gives null,
        // which leaves the text empty.
        val array = context.obtainStyledAttributes(attrs, StyleableIds.SettingItemView)

        val title = array.getString(0)
        binding.title.text = title

        array.recycle()
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    /**
     * No attribute feeds the description, so it stays as the layout defines it until this is
     * called.
     */
    fun setDescription(description: String) {
        binding.description.text = description
    }
}
