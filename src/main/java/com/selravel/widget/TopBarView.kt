/*
 * A top bar with a back icon, title, divider and status-bar spacer. It is configured once from the
 * TopBarView styleable attributes during construction and can be adjusted later through setters.
 * The back action goes to a Callback set through setBackListener; until then the icon has no click
 * handler.
 */
package com.selravel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resource.StyleableIds
import app.ui.resource.binding.TopBarBinding
import com.selravel.base.compat.Callback
import com.selravel.base.theme.ThemeHelper
import kjv.bible.tik.en.R
import com.selravel.utils.ViewUtils

class TopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val TAG = TopBarView::class.java.simpleName
    val binding: TopBarBinding

    init {
        binding = TopBarBinding.inflate(LayoutInflater.from(getContext()), this)
        // Styleable indices used: 0 is the back icon (default icon_back_black1), 1 shows the
        // divider (default true), 2 shows the status bar (default true), 3 is a color list and 4
        // is the title.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TopBarView)
        val back = typedArray.getResourceId(
            0,
            R.drawable.icon_back_black1
        )
        val title = typedArray.getString(4)
        val hasDivider = typedArray.getBoolean(1, true)
        val hasStatusBar = typedArray.getBoolean(2, true)

        val colorStateList = typedArray.getColorStateList(3)

        typedArray.recycle()
        // The background is always set from the theme attribute; no styleable attribute overrides
        // it.
        setBackgroundColor(ThemeHelper.getInstance().getColor(R.attr.commonNavbarBackgroundWhite))

        binding.topBarBackIv.setImageResource(back)
        binding.topBarTitleTv.text = title
        ViewUtils.setVisible(binding.topBarDividerLine, hasDivider)
        ViewUtils.setVisible(binding.statusBar, hasStatusBar)

        // When a color list is given, only its default color is used, for both the title text and
        // the back icon tint; its other states are ignored.
        if (colorStateList != null) {
            setTitleColor(colorStateList.defaultColor)
            setBackTintColor(colorStateList.defaultColor)
        }
    }

    fun setBackListener(backListener: Callback) {
        binding.topBarBackIv.setOnClickListener { v: View? ->
            backListener.onComplete()
        }
    }

    fun setBackTintColor(color: Int) {
        binding.topBarBackIv.setColorFilter(color)
    }

    fun setDividerBackgroundColor(color: Int) {
        binding.topBarDividerLine.setBackgroundColor(color)
    }

    fun setTitle(title: String) {
        binding.topBarTitleTv.text = title
    }

    fun setTitleColor(color: Int) {
        binding.topBarTitleTv.setTextColor(color)
    }

    val titleView: TextView
        get() = binding.topBarTitleTv
}
