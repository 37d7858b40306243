/*
 * Shows one quarter of a jigsaw picture as stacked layers: the color piece, a grayscale copy of
 * the same bitmap, a mask drawable at 0.7 alpha and a block icon. bindShatter fills these layers
 * and, once the view is laid out, places the block by the quarter index. playExitAnimation then
 * reveals the color piece, or resetToStart jumps to that state without animation, and
 * playDisappearAnimation later fades the piece away. Night mode tint is applied at construction
 * and again through applyThemeTint.
 */
package com.selravel.quiz.view.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.QuizPuzzleItemBinding
import com.bumptech.glide.Glide
import com.selravel.base.theme.ThemeHelper
import app.study.stats.NightModeHelper
import com.selravel.utils.ViewUtils
import kjv.bible.tik.en.R

class QuizPuzzleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val TAG: String = QuizPuzzleItemView::class.java.simpleName

    val binding = QuizPuzzleItemBinding.inflate(LayoutInflater.from(context), this)

    fun setBlockVisible(visible: Boolean) {
        ViewUtils.setVisible(binding.quizPuzzleBlockIv, visible)
    }

    val themeSystem = ThemeHelper.getInstance()

    /**
     * Kotlin runs property initializers and init blocks in source order, so binding and
     * themeSystem are already assigned here; moving this block above them would read them
     * unassigned.
     */
    init {
        applyThemeTint()
    }

    /**
     * Unrevealed state: gray copy opaque, mask at 0.7 to match playExitAnimation's start value,
     * and the color piece hidden and back at scale 1 after any playDisappearAnimation.
     */
    private fun resetShatterLayers() {
        binding.puzzleGrayShatterIv.alpha = 1f
        binding.puzzleShatterMaskIv.alpha = 0.7f
        binding.puzzleShatterIv.alpha = 0f
        binding.puzzleShatterIv.scaleX = 1f
        binding.puzzleShatterIv.scaleY = 1f
        setBlockVisible(true)
    }

    private fun setBlockPosition(x: Float, y: Float) {
        binding.quizPuzzleBlockIv.x = x
        binding.quizPuzzleBlockIv.y = y
    }

    /**
     * Saturation 0 turns the matrix into a grayscale conversion, so the gray layer shows the same
     * bitmap without color.
     */
    private fun setShatterGray(bitmap: Bitmap) {
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.puzzleGrayShatterIv.colorFilter = filter
        binding.puzzleGrayShatterIv.setImageBitmap(bitmap)
    }

    /**
     * The else branch clears the filter so that switching back to day mode removes an earlier
     * night tint.
     */
    fun applyThemeTint() {
        if (NightModeHelper.getInstance().isNightMode()) {
            themeSystem
                .tintImage(binding.puzzleShatterIv, R.attr.multiplyBlend, true)
        } else {
            binding.puzzleShatterIv.colorFilter = null
        }
    }

    private fun hideShatterLayers() {
        binding.puzzleGrayShatterIv.alpha = 0f
        binding.puzzleShatterMaskIv.alpha = 0f
    }

    /**
     * Fades the color piece out while growing it 6%, letting whatever lies beneath show through.
     */
    fun playDisappearAnimation(duration: Long) {
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.puzzleShatterIv, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(binding.puzzleShatterIv, View.SCALE_X, 1f, 1.06f),
                ObjectAnimator.ofFloat(binding.puzzleShatterIv, View.SCALE_Y, 1f, 1.06f)
            )
            this.duration = duration
            start()
        }
    }

    /**
     * Sets the same end values playExitAnimation reaches, applied at once and with the block
     * hidden.
     */
    fun resetToStart() {
        setBlockVisible(false)
        hideShatterLayers()
        binding.puzzleShatterIv.alpha = 1f
    }

    /**
     * The three animators share one duration, so the listener on the mask alone marks the end of
     * the whole reveal.
     */
    fun playExitAnimation(duration: Long, endListener: () -> Unit) {
        ObjectAnimator.ofFloat(binding.puzzleShatterMaskIv, View.ALPHA, 0.7f, 0f).apply {
            this.duration = duration
            addListener(EndAnimatorListener(endListener))
            start()
        }
        ObjectAnimator.ofFloat(binding.puzzleGrayShatterIv, View.ALPHA, 1f, 0f).apply {
            this.duration = duration
            start()
        }
        ObjectAnimator.ofFloat(binding.puzzleShatterIv, View.ALPHA, 0f, 1f).apply {
            this.duration = duration
            start()
        }
    }

    fun bindShatter(imageBmp: Bitmap, shatterMaskRes: Int, index: Int) {
        resetShatterLayers()
        binding.puzzleShatterIv.setImageBitmap(imageBmp)
        setShatterGray(imageBmp)
        binding.puzzleShatterMaskIv.setImageResource(shatterMaskRes)
        Glide.with(this)
            .load(R.drawable.icon_quiz_puzzle_block)
            .into(binding.quizPuzzleBlockIv)
        // Deferred until after layout, since width and height are 0 before it. Half the shorter
        // side is the inset of the block center from the corner the index names (0 top left, 1 top
        // right, 2 bottom left, 3 bottom right). Example: a 300x200 view with a 40 px block gives
        // inset 100 and half-block 20, so index 0 puts the block at (80, 80) and index 3 at (180,
        // 80). Other indexes leave it in place.
        post {
            val blockWidth = width.toFloat()
            val blockHeight = height.toFloat()
            val blockCenterX = width.coerceAtMost(height) / 2f
            val blockSizePx = binding.quizPuzzleBlockIv.width / 2f
            when (index) {
                0 -> setBlockPosition(blockCenterX - blockSizePx, blockCenterX - blockSizePx)
                1 -> setBlockPosition(blockWidth - blockCenterX - blockSizePx, blockCenterX - blockSizePx)
                2 -> setBlockPosition(blockCenterX - blockSizePx, blockHeight - blockCenterX - blockSizePx)
                3 -> setBlockPosition(
                    blockWidth - blockCenterX - blockSizePx,
                    blockHeight - blockCenterX - blockSizePx
                )
            }
        }
    }

    /**
     * Adds half the block width on both axes to the block's on-screen top-left; before layout the
     * width is 0, so the result is the top-left itself.
     */
    fun getCenter(): PointF {
        val blockSizePx = binding.quizPuzzleBlockIv.width / 2f
        val loc = IntArray(2)
        binding.quizPuzzleBlockIv.getLocationOnScreen(loc)
        return PointF((loc[0] + blockSizePx), (loc[1] + blockSizePx))
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel too, so a cancelled animation still
     * runs endListener.
     */
    class EndAnimatorListener(private val endListener: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            endListener.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
