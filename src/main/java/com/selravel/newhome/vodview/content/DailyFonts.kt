package com.selravel.newhome.vodview.content

import android.widget.TextView
import com.selravel.yuku.alkitab.base.util.FontUtils

/**
 * Sets the font of a daily text: 2 the title font (Nunito Sans ExtraBold), any other the content
 * font (Nunito Sans SemiBold). A font not loaded yet leaves the text's font as it is.
 */
internal fun TextView.setFont(type: Int) {
    val fonts = FontUtils.getInstance()
    val font = if (type == 2) fonts.nunitoSansExtraBoldTypeface else fonts.nunitoSansSemiBoldTypeface
    if (font != null) {
        typeface = font
    }
}
