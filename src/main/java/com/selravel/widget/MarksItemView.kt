/*
 * Shows an icon and a title read from XML attributes, plus an optional dot. Its colors are applied
 * only when applyTheme is called.
 */
package com.selravel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.resource.StyleableIds
import app.ui.res.binding.MarksItemBinding
import com.selravel.base.theme.ThemeHelper
import com.selravel.utils.ViewUtils
import kjv.bible.tik.en.R

class MarksItemView @JvmOverloads @SuppressLint(
    "CustomViewStyleable"
) constructor(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val TAG = MarksItemView::class.java.simpleName
    val binding: MarksItemBinding =
        MarksItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Uses the same MoreFeatures attributes as MoreFeaturesItemView: index 0 is the icon and
        // index 5 is the title.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.MoreFeatures)
        // A missing icon gives 0, and setImageResource(0) leaves the icon empty.
        val iconResId = typedArray.getResourceId(0, 0)
        binding.icon.setImageResource(iconResId)
        val title = typedArray.getString(5)
        binding.title.text = title
        // Recycled only after all the values have been read, since the array cannot be used
        // afterwards.
        typedArray.recycle()
        this.gravity = Gravity.CENTER_VERTICAL
    }

    fun setDotVisible(visible: Boolean) {
        ViewUtils.setVisible(binding.marksDotIv, visible)
    }

    fun applyTheme() {
        val themeHelper = ThemeHelper.getInstance()
        // The icon's alpha comes from the theme's imageAlpha, so icons can be dimmed per theme.
        binding.icon.alpha = themeHelper.resolveFloat(context, R.attr.imageAlpha)
        themeHelper.tintBackground(binding.marksDotIv, R.attr.commonDotRed, true)
        themeHelper.tintText(binding.title, R.attr.commonTextContentLight, true)
    }

    fun setDrawable(drawable: Drawable) {
        binding.icon.setImageDrawable(drawable)
    }
}
