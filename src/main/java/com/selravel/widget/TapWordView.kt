/*
 * A word tile inflated from layout_tap_word, with a text view, an optional dashed underline and a
 * highlight background whose alpha marks selection. setSelect shows or hides the highlight at
 * once, while highLightAnim flashes the same background. The text color and size setters take
 * resource ids and resolve them before applying.
 */
package com.selravel.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ui.resource.ViewIds
import kjv.bible.tik.en.R

/**
 * @description 单词
 */
class TapWordView(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    val TAG = TapWordView::class.java.simpleName
    private var selected = false

    init {
        inflateLayout(context)
    }

    fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_tap_word, this)
    }



    /**
     * Each read builds a new animator, and no duration is set here. The alpha keyframes 0, 1, 1,
     * 1, 0 are spaced evenly, so the background fades in over the first quarter, stays opaque for
     * the middle half and fades out over the last quarter.
     */
    val highLightAnim: ObjectAnimator
        get() = ObjectAnimator.ofFloat(
            findViewById<View>(ViewIds.checkedbackground),
            View.ALPHA,
            0f,
            1f,
            1f,
            1f,
            0f
        )

    fun setDashVisibility(visible: Boolean) {
        if (visible) {
            (findViewById<View>(ViewIds.word_underline) as ImageView).visibility =
                VISIBLE
        } else {
            (findViewById<View>(ViewIds.word_underline) as ImageView).visibility =
                GONE
        }
    }

    fun setSelect(select: Boolean) {
        selected = select
        if (select) {
            findViewById<View>(ViewIds.checkedbackground)!!.alpha = 1f
        } else {
            findViewById<View>(ViewIds.checkedbackground)!!.alpha = 0f
        }
    }

    /**
     * This only records the flag; unlike setSelect, it leaves the highlight alpha as it is.
     */
    fun setTapWordSelect(select: Boolean) {
        selected = select
    }

    fun setText(text: CharSequence) {
        (findViewById<View>(ViewIds.word_text) as CustomFontTextView).text = text
    }

    fun setTextColor(id: Int) {
        (findViewById<View>(ViewIds.word_text) as CustomFontTextView).setTextColor(
            ContextCompat.getColor(context, id)
        )
    }

    /**
     * `id` is a dimension resource converted to pixels and applied in px units, so no further
     * scaling happens.
     */
    fun setTextSize(id: Int) {
        (findViewById<View>(ViewIds.word_text) as CustomFontTextView).setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(id).toFloat()
        )
    }
}
