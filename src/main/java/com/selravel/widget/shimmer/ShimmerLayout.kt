package com.selravel.widget.shimmer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selravel.widget.shimmer.builder.ShimmerParams
import kotlin.math.hypot

/**
 * A FrameLayout that sweeps a band of light over its children once startShimmer is called, as set
 * by setShimmer. Nothing is drawn over the children between passes.
 */
class ShimmerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var shimmer: ShimmerParams? = null
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setShimmer(shimmer: ShimmerParams) {
        this.shimmer = shimmer
    }

    /**
     * Does nothing until setShimmer is called. A pass already running starts over.
     */
    fun startShimmer() {
        val params = shimmer ?: return
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = params.duration
            repeatCount = params.repeatCount
            addUpdateListener { invalidate() }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    invalidate()
                }
            })
            start()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val params = shimmer ?: return
        val running = animator ?: return
        if (!running.isRunning || width == 0 || height == 0) return
        val horizontal = params.direction == 0 || params.direction == 2
        val length = (if (horizontal) width else height).toFloat()
        val band = length * params.intensity
        // The band's middle travels from half a band before the start edge to half a band past
        // the far edge, so it enters and leaves fully.
        var middle = -band / 2 + (length + band) * running.animatedFraction
        if (params.direction == 2 || params.direction == 3) middle = length - middle
        val edgeColor = withAlpha(params.highlightColor, params.startAlpha)
        val middleColor = withAlpha(params.highlightColor, params.baseAlpha)
        val colors = intArrayOf(edgeColor, middleColor, edgeColor)
        val start = middle - band / 2
        val end = middle + band / 2
        // Long enough across the band to cover the view at any tilt.
        val across = hypot(width.toFloat(), height.toFloat())
        canvas.save()
        canvas.rotate(params.tilt, width / 2f, height / 2f)
        if (horizontal) {
            paint.shader = LinearGradient(start, 0f, end, 0f, colors, null, Shader.TileMode.CLAMP)
            canvas.drawRect(start, -across, end, height + across, paint)
        } else {
            paint.shader = LinearGradient(0f, start, 0f, end, colors, null, Shader.TileMode.CLAMP)
            canvas.drawRect(-across, start, width + across, end, paint)
        }
        canvas.restore()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    private fun withAlpha(color: Int, alpha: Float): Int {
        return Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
    }
}
