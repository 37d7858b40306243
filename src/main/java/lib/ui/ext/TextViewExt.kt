package lib.ui.ext

import android.widget.TextView

fun TextView.setTextValue(value: CharSequence?) {
    text = value
}
