package com.selravel.widget

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget

/**
 * Shows the loaded drawable in the ImageView tinted with the given color.
 */
class TintImageViewTarget(view: ImageView, private val color: Int) : DrawableImageViewTarget(view) {

    override fun setResource(resource: Drawable?) {
        resource?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        super.setResource(resource)
    }
}
