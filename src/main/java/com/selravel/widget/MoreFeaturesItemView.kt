/*
 * Builds a settings-style row from XML attributes: an optional icon, a title and a right arrow
 * with an optional size override. It also has a dot that can be toggled. Theme colors are applied
 * only when setUIStyle or applyDefaultStyle is called.
 */
package com.selravel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.resource.StyleableIds
import app.ui.res.binding.MoreFeaturesBinding
import com.bumptech.glide.Glide
import com.selravel.base.theme.ThemeHelper
import com.selravel.utils.ViewUtils
import kjv.bible.tik.en.R

class MoreFeaturesItemView @JvmOverloads @SuppressLint(
    "CustomViewStyleable"
) constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var binding: MoreFeaturesBinding

    val TAG = MoreFeaturesItemView::class.java.simpleName

    init {
        binding = MoreFeaturesBinding.inflate(LayoutInflater.from(context), this)

        // Index 0 is the icon, 1 the arrow image, 2 and 3 the arrow height and width, 4 whether to
        // show the arrow and 5 the title.
        val array = context.obtainStyledAttributes(attrs, StyleableIds.MoreFeatures)

        val iconResId = array.getResourceId(0, 0)
        // With no icon, the icon view is hidden; otherwise Glide loads the resource.
        if (iconResId == 0) {
            binding.featureIcon.visibility = View.GONE
        } else {
            Glide.with(context).load(iconResId).into(binding.featureIcon)
        }

        val title = array.getString(5)
        binding.featureTitle.setText(title)

        val rightIconWidth = array.getDimension(3, 0f)
        val rightIconHeight = array.getDimension(2, 0f)

        // If only one dimension is set, the other becomes 0.
        if (rightIconWidth != 0f || rightIconHeight != 0f) {
            val layoutParams = binding.featureArrowIv.layoutParams
            layoutParams.width = rightIconWidth.toInt()
            layoutParams.height = rightIconHeight.toInt()
        }

        // When no arrow image is given, me_more2 is used.
        val arrowRes = array.getResourceId(1, R.drawable.me_more2)
        binding.featureArrowIv.setImageResource(arrowRes)

        // The arrow is shown unless the attribute sets it to false.
        val isShowArrow = array.getBoolean(4, true)
        ViewUtils.setVisible(binding.featureArrowIv, isShowArrow)

        array.recycle()
    }

    fun applyDefaultStyle() {
        setUIStyle(true)
    }

    fun setDotVisible(visible: Boolean) {
        ViewUtils.setVisible(binding.featureDotIv, visible)
    }

    fun setRightIv(drawable: Drawable) {
        binding.featureArrowIv.setImageDrawable(drawable)
    }

    /**
     * The icon, title and dot are always tinted. The arrow is tinted only when verification is
     * true, so a drawable set with setRightIv can keep its own colors.
     */
    fun setUIStyle(verification: Boolean) {
        val themeHelper = ThemeHelper.getInstance()

        themeHelper.tintImageSrcIn(binding.featureIcon, R.attr.imageColor666, true)

        if (verification) {
            themeHelper.tintImageSrcIn(binding.featureArrowIv, R.attr.imageColor666, true)
        }

        themeHelper.tintText(binding.featureTitle, R.attr.commonTextContentLight, true)
        themeHelper.tintBackground(binding.featureDotIv, R.attr.commonDotRed, true)
    }
}
