package lib.ui.text.span;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Scales the height of the line it covers by a factor, e.g. 1.3f adds 30% below that line.
 */
public class LineSpacingSpan implements LineHeightSpan {

    private final float factor;

    public LineSpacingSpan(float factor) {
        this.factor = factor;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int extra = (int) ((fm.descent - fm.ascent) * (factor - 1));
        fm.descent += extra;
        fm.bottom += extra;
    }
}
