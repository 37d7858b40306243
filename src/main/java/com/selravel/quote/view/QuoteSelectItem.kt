/*
 * Themed row that shows an icon and a title taken from its QuoteSelectItem XML attributes and
 * reports the title text on request.
 */
package com.selravel.quote.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.selravel.base.theme.ThemeHelper
import kjv.bible.tik.en.R
import lib.app.android.binding.QuoteSelectBinding

class QuoteSelectItem : ConstraintLayout {

    /**
     * Property initializers run after the super constructor and before the constructor body, so
     * the binding is ready when attributes are applied below.
     */
    val binding = QuoteSelectBinding.inflate(LayoutInflater.from(context),this)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        ThemeHelper.getInstance().tintBackground(this, R.attr.commonBackgroundWhite, true)
        val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.QuoteSelectItem)
        // Indices 1 and 0 are positions in the QuoteSelectItem styleable array. A missing icon
        // gives 0, which keeps the layout's own image.
        val iconRes = attributeArray.getResourceId(1, 0)
        if (iconRes != 0) {
            binding.icon.setImageResource(iconRes)
        }
        val textStr = attributeArray.getString(0)
        if (textStr != null) {
            binding.title.text = textStr
        }
        // Recycled only after both values have been read.
        attributeArray.recycle()
    }

    fun getText():String{
        return binding.title.text.toString()
    }

}
