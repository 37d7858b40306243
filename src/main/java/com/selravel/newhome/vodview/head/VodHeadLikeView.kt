/*
 * Draws the like and share controls of a VOD header through the view binding, as the UI the
 * presenter drives. updateLike either plays the like animation or snaps it to its end, or rewinds
 * it. Counts are shown in compact form. reset restores hidden state, icons, alpha, text tint and
 * the gradient background before each new bind.
 */
package com.selravel.newhome.vodview.head

import bible.app.ui.binding.VodHeadBinding
import com.selravel.base.theme.ThemeHelper
import com.selravel.home.model.VodInfo
import com.selravel.utils.NumberFormatter
import lib.ui.ext.ImageUtils
import com.selravel.utils.ViewUtils
import kjv.bible.tik.en.R

class VodHeadLikeView(private val binding: VodHeadBinding) : VodHeadUi {

    private val theme = ThemeHelper.getInstance()
    private val context = binding.root.context

    /**
     * Animates only when asked, when the icon is on screen and still at its first frame; otherwise
     * it jumps to the finished liked frame, so an item that is already liked never replays.
     */
    private fun playLikeAnimation(isAnimation: Boolean) {
        if (isAnimation && binding.ivLike.isShown && binding.ivLike.progress == 0f) {
            binding.ivLike.playAnimation()
        } else {
            binding.ivLike.cancelAnimation()
            binding.ivLike.progress = 1f
        }
    }

    private fun resetLikeAnimation() {
        binding.ivLike.cancelAnimation()
        binding.ivLike.progress = 0f
    }

    override fun updateLike(vodInfo: VodInfo, isAnimation: Boolean) {
        if (vodInfo.iLiked) {
            playLikeAnimation(isAnimation)
        } else {
            resetLikeAnimation()
        }
    }

    override fun updateLikeCount(vodInfo: VodInfo) {
        binding.tvLike.text = NumberFormatter.formatCompact(vodInfo.likeCount)
    }

    override fun updateShareCount(vodInfo: VodInfo) {
        binding.tvShare.text = NumberFormatter.formatCompact(vodInfo.shareCount)
    }

    /**
     * Hides the operation area and reapplies the theme's icons, alpha and colours, so a reused
     * view shows no leftover state from an earlier item.
     */
    override fun reset() {
        ViewUtils.gone(binding.headOperateCl, true)
        ImageUtils.setImageRes(binding.shareImg, R.drawable.icon_share_with_shadow)
        binding.ivLike.setAnimation(R.raw.like)
        binding.shareImg.alpha = theme.resolveFloat(context, R.attr.imageAlpha)
        binding.ivLike.alpha = theme.resolveFloat(context, R.attr.imageAlpha)
        theme.tintTexts(arrayOf(binding.tvShare, binding.tvLike), R.attr.commonTextAntiWhite1, true)

        ThemeHelper.getInstance().setGradientColors(
            binding.headOperateCl, intArrayOf(
                ThemeHelper.getInstance().getColor(R.attr.dailyHeaderGradientTop),
                ThemeHelper.getInstance().getColor(R.attr.dailyHeaderGradientBottom)
            )
        )
    }
}
