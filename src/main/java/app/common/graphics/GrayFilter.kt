package app.common.graphics

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

/**
 * Draws the image with the given colour saturation (0 is fully gray, 1 unchanged) and sets the
 * view's alpha.
 */
fun applyGrayFilter(view: ImageView, saturation: Float, alpha: Float) {
    val matrix = ColorMatrix()
    matrix.setSaturation(saturation)
    view.colorFilter = ColorMatrixColorFilter(matrix)
    view.alpha = alpha
}
