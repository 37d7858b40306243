/*
 * Draws text with an outline by keeping a hidden TextView whose paint strokes the glyphs in the
 * stroke color. That helper is drawn onto this view's canvas before the normal fill text. It
 * copies gravity, typeface and text size once at construction. It then receives this view's layout
 * params, measure specs and bounds, and its text is synced on each measure.
 */
package com.selravel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.resource.StyleableIds
import com.minovex.adsdk.common.util.Logger

class StrokeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    val TAG = StrokeTextView::class.java.simpleName
    private var outlineTextView: TextView? = null
    private var strokeWidth = 0f
    private fun init(attrs: AttributeSet?, context: Context) {
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.StrokeTextView)
        // Index 1 of the styleable is the stroke width in pixels and index 0 is the stroke color;
        // both default to 0 when absent.
        strokeWidth = obtainStyledAttributes.getDimension(1, 0f)
        val strokeColor = obtainStyledAttributes.getColor(0, 0)
        outlineTextView = TextView(context)
        val paint = outlineTextView?.paint
        paint?.strokeJoin = Paint.Join.ROUND
        paint?.strokeWidth = strokeWidth
        paint?.style = Paint.Style.STROKE
        outlineTextView?.setTextColor(strokeColor)
        outlineTextView?.gravity = gravity
        if (this.typeface != null) {
            outlineTextView?.typeface = this.typeface
        }
        outlineTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize)
        obtainStyledAttributes.recycle()
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        // The null checks cover calls made before init assigns the helper.
        if (outlineTextView != null) {
            outlineTextView?.layoutParams = params
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The outline is drawn first and the fill second, so the fill sits on top and only the
        // outer part of the stroke stays visible around each glyph.
        if (outlineTextView != null) outlineTextView?.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (outlineTextView != null) outlineTextView?.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        Logger.e(TAG, "widthSize = $widthSize")
        if (outlineTextView != null) {
            // Copying the text here keeps the outline in step after setText, since only
            // setOutlineText otherwise changes it. postInvalidate schedules a redraw with the new
            // outline.
            if (outlineTextView?.text != this.text) {
                outlineTextView?.text = text
                postInvalidate()
            }
            outlineTextView?.measure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setOutlineText(resId: CharSequence) {
        if (outlineTextView != null) outlineTextView?.text = resId
    }

    init {
        init(attrs, context)
    }
}
