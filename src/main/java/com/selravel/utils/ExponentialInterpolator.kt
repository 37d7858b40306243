/*
 * Interpolator built from a two-part curve in computeCurve and scaled so that input 1 gives output
 * 1.
 */
package com.selravel.utils

import android.view.animation.Interpolator

/**
 * 基于指数曲线的插值器
 */
class ExponentialInterpolator : Interpolator {
    private val tag = ExponentialInterpolator::class.java.simpleName
    override fun getInterpolation(t: Float): Float {
        val interpolateVal = normalizer * computeCurve(t)
        return if (interpolateVal > 0) interpolateVal + offset else interpolateVal
    }

    companion object {
        private val normalizer: Float
        private val offset: Float

        /**
         * The input is stretched to x = ratio * 8. Below x = 1 (t < 0.125) the first formula
         * applies, otherwise the second. At t = 0 the result is 0.
         */
        private fun computeCurve(ratio: Float): Float {
            val x = ratio * 8f
            val expX = Math.exp(-x.toDouble()).toFloat()
            return if (x < 1) x - (1 - expX) else 0.36787945f + 0.63212055f * (1 - Math.exp(1.0 - x).toFloat())
        }

        init {
            // Dividing by the curve's value at ratio 1 makes getInterpolation(1) equal 1 before
            // the offset is added.
            normalizer = 1f / computeCurve(1f)
            // The offset is 1 minus the scaled end value, so only float rounding keeps it from
            // being 0. It is added to positive outputs only.
            offset = 1f - normalizer * computeCurve(1f)
        }
    }


}
