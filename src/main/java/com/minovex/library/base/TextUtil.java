package com.minovex.library.base;

import android.text.Html;
import android.text.Spanned;

public class TextUtil {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Reads the text as HTML; line breaks written as "\n" are kept as line breaks.
     */
    public static Spanned fromHtml(String text) {
        return Html.fromHtml(text.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned formatText(String text) {
        return fromHtml(text);
    }
}
