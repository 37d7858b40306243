/*
 * Lays four puzzle pieces over a complete picture and a finish frame, and reveals one piece per
 * step. bindPuzzle stores the image bean, clamps the step index and binds each piece with its
 * mask, marking earlier pieces as revealed; once the index reaches 4 it shows only the complete
 * picture. startPuzzleAnimation reveals the current piece. After the last one it swaps the pieces
 * for the complete picture and pulses the finish frame before calling back. The loading image,
 * verse text, typeface and theme colors are set through separate calls.
 */
package com.selravel.quiz.view.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.layout.binding.QuizPuzzleBinding
import com.bumptech.glide.Glide
import com.selravel.base.theme.ThemeHelper
import com.selravel.quiz.view.entity.PuzzleData
import com.selravel.quiz.view.entity.PuzzleShatterImageBean
import com.selravel.quiz.view.entity.QuizPuzzleContent
import com.minovex.adsdk.common.util.Logger
import ui.background.ButtonBackgrounds
import app.study.stats.NightModeHelper
import kjv.bible.tik.en.R

class QuizPuzzleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val TAG: String = "quiz_puzzle"
    val binding = QuizPuzzleBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Order must match shatterMaskIds and the shatter list, since bindPuzzle reads all three by
     * the same position, and each position is also the corner index passed to bindShatter.
     */
    private val itemViews = mutableListOf<QuizPuzzleItemView>()
    private val shatterMaskIds = listOf(
        R.drawable.icon_puiz_puzzle_mask_left_top,
        R.drawable.icon_puiz_puzzle_mask_right_top,
        R.drawable.icon_puiz_puzzle_mask_left_bottom,
        R.drawable.icon_puiz_puzzle_mask_right_bottom,
    )
    /**
     * Assigned only in bindPuzzle; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mPuzzleShatterImageBean: PuzzleShatterImageBean
    /**
     * Pieces below this index are revealed and this one is next; a value of 4 or more means the
     * puzzle is complete.
     */
    private var currentIndex: Int = 0
    private val themeSystem = ThemeHelper.getInstance()
    private val blankBackground =
        ContextCompat.getDrawable(context, R.drawable.bg_radius_ffffff_full_8)

    init {
        // 初始化4个块的视图
        itemViews.add(binding.puzzleItemLeftTop)          // 左上
        itemViews.add(binding.puzzleItemRightTop)         // 右上
        itemViews.add(binding.puzzleItemLeftBottom)       // 左下
        itemViews.add(binding.puzzleItemRightBottom)      // 右下
        // SRC_IN keeps the drawable's shape and alpha but replaces its color with quizPuzzleBg;
        // the filter is set once here, while applyTheme only reassigns the drawable.
        blankBackground?.let {
            it.colorFilter = PorterDuffColorFilter(
                themeSystem.getColor(R.attr.quizPuzzleBg),
                PorterDuff.Mode.SRC_IN
            )
        }
        applyTheme()
    }

    /**
     * Can be rerun after a theme change: it redoes both strokes, the night tint of the complete
     * picture and each piece's tint.
     */
    fun applyTheme() {
        themeSystem.setBackgroundStroke(
            binding.puzzleStrokeView,
            resources.getDimension(R.dimen.qb_px_10).toInt(),
            themeSystem.getColor(R.attr.quizBgBrown),
        )
        themeSystem.setBackgroundStroke(
            binding.puzzleFinishedIv,
            resources.getDimension(R.dimen.qb_px_20).toInt(),
            themeSystem.getColor(R.attr.quizJigsawFinishedLight),
        )
        binding.puzzleBackgroundView.background = blankBackground
        // 黑夜模式下改变完整图片的颜色
        if (NightModeHelper.getInstance().isNightMode()) {
            themeSystem.tintImage(
                binding.puzzleCompleteIv, R.attr.multiplyBlend, true,
            )
        } else {
            binding.puzzleCompleteIv.clearColorFilter()
        }
        itemViews.forEach { it.applyThemeTint() }
    }

    fun hideLoading() {
        binding.loadingIv.visibility = View.GONE
    }

    fun showLoading() {
        binding.loadingIv.visibility = View.VISIBLE
        Glide.with(context)
            .load(ButtonBackgrounds.getQuizPlaceholderDrawable(context, R.drawable.icon_loading_bg))
            .into(binding.loadingIv)
    }

    fun setContent(quizPuzzleContent: QuizPuzzleContent, index: Int) {
        val defaultImages = listOf(
            R.drawable.icon_quiz_puzzle_default_1,
            R.drawable.icon_quiz_puzzle_default_2,
        )
        // Alternates between two default backgrounds; for example, index 5 gives 5 % 2 = 1, the
        // second image.
        val finalIndex = index % defaultImages.size
        binding.puzzleViewImageLl.setBackgroundResource(defaultImages[finalIndex])
        binding.referenceTv.text = quizPuzzleContent.reference
        binding.verseTv.text = quizPuzzleContent.verse
    }

    fun bindPuzzle(puzzleImageBean: PuzzleShatterImageBean, puzzleData: PuzzleData) {
        Logger.log(TAG, "puzzleData == $puzzleData")
        Logger.log(TAG, "puzzleImageBean == $puzzleImageBean")
        // Loading is hidden before the checks, so a null or recycled whole image returns with the
        // loader hidden and the earlier puzzle state untouched.
        hideLoading()
        if (puzzleImageBean.wholeImage == null) {
            return
        }
        puzzleImageBean.wholeImage?.let {
            if (it.isRecycled) {
                return@bindPuzzle
            }
        }
        mPuzzleShatterImageBean = puzzleImageBean
        currentIndex = puzzleData.index
        // A negative step such as -1 becomes 0, the first piece.
        if (currentIndex < 0) {
            currentIndex = 0
        }
        binding.puzzleCompleteIv.setImageBitmap(puzzleImageBean.wholeImage)
        // Below 4 the pieces cover a transparent complete picture, and shatterList must hold at
        // least four bitmaps. Item alpha is reset to 1 because the finished branch sets it to 0.
        if (currentIndex < itemViews.size) {
            binding.puzzleCompleteIv.alpha = 0f
            itemViews.forEachIndexed { index, view ->
                view.alpha = 1f
                view.bindShatter(
                    mPuzzleShatterImageBean.shatterList[index],
                    shatterMaskIds[index],
                    index
                )
            }
            updateItemVisibility(puzzleData)
        } else {
            itemViews.forEach {
                it.alpha = 0f
            }
            binding.puzzleCompleteIv.alpha = 1f
        }
    }

    /**
     * With currentIndex 2, pieces 0 and 1 jump to revealed and piece 2 shows its block only if
     * blockVisible. Piece 3 keeps the unrevealed state bindShatter gave it.
     */
    private fun updateItemVisibility(puzzleData: PuzzleData) {
        itemViews.forEachIndexed { index, it ->
            if (index < currentIndex) {
                it.resetToStart()
            } else if (index == currentIndex) {
                it.setBlockVisible(puzzleData.blockVisible)
            }
        }
    }

    fun startPuzzleAnimation(runAnimatorFinish: () -> Unit) {
        // 索引超出块的数量时，直接走完成流程
        if (currentIndex >= itemViews.size) {
            playFinishAnimation(runAnimatorFinish)
            return
        }

        // The 680 ms reveal leads to the finish sequence only for the fourth piece; other steps
        // call runAnimatorFinish directly, and currentIndex itself is not advanced here.
        if(currentIndex < itemViews.size){
            val currentItem = itemViews[currentIndex]
            currentItem.playExitAnimation(680){
                if(currentIndex == 3){
                    fadeInShatterImage()
                    playFinishAnimation(runAnimatorFinish)
                }else{
                    runAnimatorFinish.invoke()
                }
            }
        }
    }

    /**
     * Finish frame timeline from the call: alpha is forced to 1 and the frame grows to 1.06 from
     * 370 to 570 ms, then holds. It shrinks back from 1250 to 1450 ms, after which the frame is
     * hidden and runAnimatorFinish runs.
     */
    private fun playFinishAnimation(
        runAnimatorFinish: () -> Unit
    ) {
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.puzzleFinishedIv, ALPHA, 1f, 1f),
                ObjectAnimator.ofFloat(binding.puzzleFinishedIv, SCALE_X, 1f, 1.06f),
                ObjectAnimator.ofFloat(binding.puzzleFinishedIv, SCALE_Y, 1f, 1.06f)
            )
            startDelay = 370
            duration = 200
            start()
        }
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.puzzleFinishedIv, SCALE_X, 1.06f, 1f),
                ObjectAnimator.ofFloat(binding.puzzleFinishedIv, SCALE_Y, 1.06f, 1f)
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    binding.puzzleFinishedIv.alpha = 0f
                    runAnimatorFinish.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            startDelay = 1250
            duration = 200
            start()
        }
    }

    /**
     * All four pieces fade and grow over 600 ms while the complete picture fades in over 560 ms,
     * so the full image replaces the pieces.
     */
    private fun fadeInShatterImage() {
        itemViews.forEach {
            it.playDisappearAnimation(600)
        }
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.puzzleCompleteIv, ALPHA, 0f, 1f),
            )
            duration = 560
            start()
        }
    }

    /**
     * Screen center of the current piece's block, or (0, 0) once no piece remains.
     */
    fun getPointShatter(): PointF {
        if (currentIndex < itemViews.size) {
            val view = itemViews[currentIndex]
            return view.getCenter()
        } else {
            return PointF(0f, 0f)
        }
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap; Bitmap.createBitmap throws
     * for a width or height of 0.
     */
    private fun captureBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * The capture runs from the view's message queue rather than immediately, and each call hands
     * the callback a newly allocated bitmap.
     */
    fun postCapture(callBack: (Bitmap) -> Unit){
        binding.puzzleViewImageLl.post {
            callBack(captureBitmap(binding.puzzleViewImageLl))
        }
    }

    fun setShatterContentTypeface(typeface: Typeface) {
        binding.referenceTv.typeface = typeface
        binding.verseTv.typeface = typeface
    }

    companion object
}
