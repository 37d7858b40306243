/*
 * Builds a styled copy of a text in which the first case-insensitive match of a keyword is drawn
 * in a given color.
 */
package com.selravel.utils

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import java.util.Locale

object KeywordHighlighter {

    fun highlightKeyword(color: Int, keyWords: String, allWords: String): CharSequence {
        val htmlDescription = SpannableStringBuilder()
        htmlDescription.append(allWords)
        val lowerCase = allWords.lowercase(Locale.ROOT)
        val lowerSearchStr = keyWords.lowercase(Locale.ROOT)
        // Only the first match is colored. The span length comes from the original keyword, so
        // "lord" found at index 4 in "The Lord is" colors indices 4 to 8.
        val startIndex = lowerCase.indexOf(lowerSearchStr)
        if (startIndex == -1) return htmlDescription

        htmlDescription.setSpan(
            ForegroundColorSpan(color),
            startIndex,
            startIndex + keyWords.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return htmlDescription
    }
}
