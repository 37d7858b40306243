package lib.common.text;

import android.widget.TextView;

/**
 * Sets a text view's text from a string resource.
 */
public class ViewTextHelper {

    public static void setText(TextView view, int resId) {
        view.setText(resId);
    }
}
