package com.selravel.widget

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget

/**
 * A Glide target that shows the loaded drawable tinted with one color (SRC_IN keeps its shape).
 */
class TintImageViewTarget(view: ImageView, private val color: Int) : DrawableImageViewTarget(view) {

    override fun setResource(resource: Drawable?) {
        resource?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        super.setResource(resource)
    }
}
