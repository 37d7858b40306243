/*
 * A blank view whose width follows the parent's measure spec and whose height is fixed to the
 * status bar height reported by DimenUtils.
 */
package com.selravel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.selravel.utils.DimenUtils

class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    val TAG = StatusBarView::class.java.simpleName
    /**
     * 24 is only the starting value. The init block, declared after this field, replaces it with
     * DimenUtils' value during construction.
     */
    var statusBarHeight = 24

    private fun init(context: Context) {
        statusBarHeight = DimenUtils.getStatusBarHeight(context)
    }

    private fun measureSize(measureSpec: Int): Int {
        return MeasureSpec.getSize(measureSpec)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = measureSize(widthMeasureSpec)
        setMeasuredDimension(widthSize, statusBarHeight)
    }

    init {
        init(context)
    }
}
