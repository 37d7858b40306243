package lib.ui.ext

import android.util.TypedValue
import android.view.View
import android.widget.TextView

fun TextView.setTextValue(value: CharSequence?) {
    text = value
}

/** Sets the text size in pixels. */
fun TextView.setFontSize(px: Int) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
}

/** Sets the view's layout height in pixels. */
fun View.setHeight(px: Int) {
    val params = layoutParams ?: return
    params.height = px
    layoutParams = params
}
