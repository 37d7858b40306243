/*
 * Shows a drawable resource in an ImageView by its id.
 */
package lib.ui.ext;

import android.widget.ImageView;

public class ImageUtils {
    public static void setImageRes(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
