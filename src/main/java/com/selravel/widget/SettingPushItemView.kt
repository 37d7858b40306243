/*
 * Renders a settings row with a title, an on/off switch image and a result text that is visible
 * only while the switch is on. setStatus is what updates the image and the result visibility. A
 * switch tap only flips `open` and reports the new value to the time-open listener, without
 * changing the image. The title comes from the first attribute of the SettingItemView styleable,
 * or later from setTitle.
 */
package com.selravel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resource.StyleableIds
import app.ui.resource.binding.SettingPushItemBinding
import com.selravel.base.theme.ThemeHelper
import kjv.bible.tik.en.R

class SettingPushItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val TAG = SettingPushItemView::class.java.simpleName
    lateinit var binding: SettingPushItemBinding
    var openDrawable: Drawable? = null
    var closeDrawable: Drawable? = null
    var open = false
    private var timeOpenListener: ((open: Boolean) -> Unit)? = null

    @SuppressLint("CustomViewStyleable")
    private fun init(context: Context, attrs: AttributeSet?) {
        // Passing `this` as the parent adds the inflated views directly to this layout.
        binding = SettingPushItemBinding.inflate(LayoutInflater.from(getContext()), this)

        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.SettingItemView)
        val title = typedArray.getString(0)
        binding.titleTv.text = title

        typedArray.recycle()

        //初始化资源
        val themeHelper = ThemeHelper.getInstance()
        // The init block runs after the property initializers, so both drawables are still null
        // here and the defaults are always loaded. The open icon is loaded directly and the closed
        // icon through the theme attribute.
        openDrawable = openDrawable ?: ContextCompat.getDrawable(context, R.drawable.icon_switch_open)
        closeDrawable = closeDrawable ?: themeHelper.resolveDrawable(context, R.attr.switchClose)
    }

    fun setResultContent(resultContent: String) {
        binding.resultTv.text = resultContent
    }

    fun setStatus(status: Boolean) {
        open = status
        if (status) {
            binding.switchIv.setImageDrawable(openDrawable)
            binding.resultTv.visibility = View.VISIBLE
            binding.resultIndicator.visibility = View.VISIBLE
        } else {
            binding.switchIv.setImageDrawable(closeDrawable)
            binding.resultTv.visibility = View.GONE
            binding.resultIndicator.visibility = View.GONE
        }
    }

    fun setTimeOpenListener(setTimeOpenListener: (open: Boolean) -> Unit) {
        timeOpenListener = setTimeOpenListener
        // The click listener is attached only when this setter is called, so before that a tap on
        // the switch does nothing.
        binding.switchIv.setOnClickListener {
            open = !open
            timeOpenListener?.invoke(open)
        }
    }

    fun setTimeSetListener(timeSetListener: OnClickListener) {
        binding.resultTv.setOnClickListener(timeSetListener)
    }

    fun setTitle(title: String) {
        binding.titleTv.text = title
    }

    init {
        init(context, attrs)
    }
}
