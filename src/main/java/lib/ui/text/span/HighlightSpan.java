package lib.ui.text.span;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.LineHeightSpan;
import android.text.style.UpdateAppearance;

/**
 * Marks its text like a highlighter, behind the text in the text's colour at low opacity, and
 * keeps its lines at least the given height so the marks of two lines don't touch.
 */
public class HighlightSpan extends CharacterStyle implements UpdateAppearance, LineHeightSpan {

    private final int height;

    public HighlightSpan(int height) {
        this.height = height;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.bgColor = (tp.getColor() & 0x00ffffff) | 0x33000000;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int extra = height - (fm.descent - fm.ascent);
        if (extra > 0) {
            fm.descent += extra;
            fm.bottom += extra;
        }
    }
}
