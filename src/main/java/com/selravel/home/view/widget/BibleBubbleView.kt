/*
 * A speech-bubble view made of a text label and an arrow image. The constructor reads three styled
 * attributes, position, bias and text, and then rebuilds constraints. Position 1 puts the arrow
 * above the text. Position 2 rotates it and puts it below. In both cases bias slides the arrow
 * horizontally across the text's width. setText changes the label later without touching the
 * layout.
 */
package com.selravel.home.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.resource.StyleableIds
import app.ui.binding.BibleBubbleBinding

class BibleBubbleView : ConstraintLayout {

    val TAG: String = BibleBubbleView::class.java.simpleName

    private val binding = BibleBubbleBinding.inflate(LayoutInflater.from(context),this)
    private val constraintSet = ConstraintSet()

    /**
     * 显示位置  1 正面 2反面
     */
    private var position = 2

    /**
     * 居左居右
     */
    private var bias = 0.5f

    private var text = ""

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context,attrs,defStyleAttr){
        // Indices 0, 1 and 2 follow the order of the attributes in the styleable array. Missing
        // attributes keep the field defaults.
        val array = context.obtainStyledAttributes(attrs,StyleableIds.BibleBubbleView)
        position = array.getInt(0,position)
        bias = array.getFloat(1,bias)
        text = array.getString(2) ?: ""
        array.recycle()
        binding.bubbleTextTv.text = text
        applyConstraints()

    }


    private fun applyConstraints(){
        when(position){
            1 ->{
                // Cloning copies the layout's current constraints, so only the connections set
                // here change.
                constraintSet.clone(this)
                constrainSides(binding.bubbleArrowIv.id,binding.bubbleTextTv.id)
                constraintSet.connect(binding.bubbleArrowIv.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(binding.bubbleTextTv.id, ConstraintSet.TOP, binding.bubbleArrowIv.id, ConstraintSet.BOTTOM)
                // Because both arrow sides are tied to the text's sides, bias 0 puts the arrow at
                // the text start, 1 at its end and 0.5 in the center.
                constraintSet.setHorizontalBias(binding.bubbleArrowIv.id, bias)
            }
            2 ->{
                // Rotated 180 degrees so the arrow points down from below the text.
                binding.bubbleArrowIv.rotation = 180f
                constraintSet.clone(this)
                constraintSet.connect(binding.bubbleArrowIv.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                constraintSet.connect(binding.bubbleTextTv.id, ConstraintSet.BOTTOM, binding.bubbleArrowIv.id, ConstraintSet.TOP)
                constrainSides(binding.bubbleArrowIv.id,binding.bubbleTextTv.id)
                constraintSet.setHorizontalBias(binding.bubbleArrowIv.id, bias)
            }
        }
        constraintSet.applyTo(this)
    }

    /**
     * Ties both horizontal sides of startId to the matching sides of endId, which centers it on
     * endId unless a bias is set.
     */
    private fun constrainSides(startId:Int,endId:Int){
        constraintSet.connect(startId, ConstraintSet.START, endId, ConstraintSet.START)
        constraintSet.connect(startId, ConstraintSet.END, endId, ConstraintSet.END)
    }

    /**
     * The text field is kept in sync with the label.
     */
    fun setText(resId:Int){
        text = resources.getString(resId)
        binding.bubbleTextTv.setText(resId)
    }

    companion object {
    }
}
