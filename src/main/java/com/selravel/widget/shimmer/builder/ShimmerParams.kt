package com.selravel.widget.shimmer.builder

import android.graphics.Color

/**
 * Settings of a ShimmerLayout pass, set in a chain and handed over with build(). The band of
 * highlightColor is intensity of the view's length wide; its alpha rises from startAlpha at its
 * edges to baseAlpha at its middle. direction: 0 left to right, 1 top to bottom, 2 right to left,
 * 3 bottom to top. tilt turns the band by that many degrees. repeatCount 0 plays it once.
 */
class ShimmerParams {
    var startAlpha = 0f
        private set
    var baseAlpha = 0.3f
        private set
    var duration = 1000L
        private set
    var repeatCount = 0
        private set
    var intensity = 0.3f
        private set
    var tilt = 0f
        private set
    var direction = 0
        private set
    var highlightColor = Color.WHITE
        private set

    fun startAlpha(alpha: Float) = apply { startAlpha = alpha }

    fun baseAlpha(alpha: Float) = apply { baseAlpha = alpha }

    fun duration(millis: Long) = apply { duration = millis }

    fun repeatCount(count: Int) = apply { repeatCount = count }

    fun intensity(value: Float) = apply { intensity = value }

    fun tilt(degrees: Float) = apply { tilt = degrees }

    fun direction(value: Int) = apply { direction = value }

    fun highlightColor(color: Int) = apply { highlightColor = color }

    fun build(): ShimmerParams = this
}
