package core.common.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class IconUtils {
    /** Shows the drawable tinted with the color; a mutated copy is tinted, not the shared drawable. */
    public static void setTintedIcon(ImageView imageView, int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), resId);
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        imageView.setImageDrawable(tinted);
    }
}
