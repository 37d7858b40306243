/*
 * Formats counts compactly: a value at or above a unit's threshold is divided by it, rounded to
 * one decimal and suffixed, and smaller values print as plain integers.
 */
package com.selravel.utils

import java.math.BigDecimal
import java.math.RoundingMode

object NumberFormatter {
    private val TAG = NumberFormatter::class.java.simpleName
    @JvmField
    val kiloUnit = 1000.0 to "k"

    @JvmStatic
    fun formatWithUnit(input: Long, unit: Pair<Double, String>): String {
        val numericValue = input.toDouble()
        val result = when {
            numericValue >= unit.first -> {
                val scaledValue = numericValue / unit.first
                // HALF_UP at scale 1 turns 1250 into 1.25 and then "1.3k". 1000 prints as "1.0k",
                // because a Float always shows a decimal.
                val roundedToOneDecimal = BigDecimal(scaledValue)
                    .setScale(1, RoundingMode.HALF_UP)
                    .toFloat()
                "$roundedToOneDecimal${unit.second}"
            }
            else -> input.toString()
        }
        return result
    }

    @JvmStatic
    fun formatCompact(input: Long) = formatWithUnit(input, kiloUnit)
}
