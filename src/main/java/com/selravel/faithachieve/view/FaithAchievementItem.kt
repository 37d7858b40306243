/*
 * A clickable achievement badge tile for a list of achievements. The constructor draws the themed
 * gradient background and adds a multiply filter in night mode. bindData stores the bean, loads
 * its image and title, and then either shows a reward count or grays the badge out. A click opens
 * FaithAchievementDetailDialog for the stored achievement id. bindData must run before any click,
 * or the click only logs an error.
 */
package com.selravel.faithachieve.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.study.stats.NightModeHelper
import app.common.graphics.applyGrayFilter
import com.minovex.adsdk.common.util.Logger
import com.bumptech.glide.Glide
import com.selravel.base.theme.ThemeHelper
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.faithachieve.model.AchievementConfig
import com.selravel.faithachieve.model.FaithAchievementItemBean
import kjv.bible.tik.en.R
import app.ui.binding.FaithAchievementItemBinding

/**
 * Spiritual achievements item
 */

class FaithAchievementItem : ConstraintLayout {

    private val TAG = "faith_achievement"

    /**
     * Inflated with this view as parent, so the layout is attached directly into the tile.
     */
    val binding = FaithAchievementItemBinding.inflate(LayoutInflater.from(context),this)

    /**
     * Set only by bindData. onItemClick checks isInitialized before reading it.
     */
    lateinit var mFaithAchievementItemBean:FaithAchievementItemBean

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        setOnClickListener {
            onItemClick()
        }
        val themeHelper = ThemeHelper.getInstance()
        // Passes border start/end colors first, then background start/end colors, for the badge
        // background layers.
        themeHelper.setBackgroundLayerGradientColors(
            binding.faithAchievementBg,
            arrayOf(
        
                intArrayOf(
                    themeHelper.getColor(R.attr.meFaithAwardedBadgerBorderStart),
                    themeHelper.getColor(R.attr.meFaithAwardedBadgerBorderEnd)
                ),
                intArrayOf(
                    themeHelper.getColor(R.attr.meFaithAwardedBadgerBgStart),
                    themeHelper.getColor(R.attr.meFaithAwardedBadgerBgEnd)
                )
            )
        )
        // The background is read after the gradient is set, so the multiply filter tints the
        // themed drawable in night mode only.
        val background = binding.faithAchievementBg.background
        if (NightModeHelper.getInstance().isNightMode()) {
            background.colorFilter = PorterDuffColorFilter(
                themeHelper.getColor(
                    R.attr.multiplyBlend
                ),
                PorterDuff.Mode.MULTIPLY
            )
        }
    }

    /**
     * Click event
     *
     */

    private fun onItemClick(){
        if (::mFaithAchievementItemBean.isInitialized) {
            FaithAchievementDetailDialog(context
                , mFaithAchievementItemBean.achievementId).show()
        } else {
            Logger.e(TAG, "mFaithAchievementItemBean no init, please init it by setData()")
        }
    }

    /**
     * With withProgress true the count may show. With it false the count is hidden, the title
     * dimmed and the image grayed.
     */
    fun bindData (withProgress:Boolean, faithAchievementItemBean: FaithAchievementItemBean){
        mFaithAchievementItemBean = faithAchievementItemBean
        Glide.with(this).load(faithAchievementItemBean.resId)
            .into(binding.faithAchievementIv)
        binding.faithAchievementTitleTv.text = resources.getString(faithAchievementItemBean.titleRes)
        if (withProgress){
            // The config entry is matched by achievementId. If none matches, the count layout is
            // left as inflated.
            AchievementConfig.achievements.firstOrNull{
                it.achievementId == mFaithAchievementItemBean.achievementId
            }?.apply {
                // The count shows only for cycle-type achievements rewarded more than once. For
                // example, 5 gives "⨯ 5", 150 gives "150 +", and 1 hides the layout.
                if (AchievementManager.isCycleType(achievementType) && mFaithAchievementItemBean.rewardCount > 1){
                    binding.faithAchievementCountTv.text = if (mFaithAchievementItemBean.rewardCount > 99){
                        mFaithAchievementItemBean.rewardCount.toString() + " +"
                    }else{
                        "⨯ ${mFaithAchievementItemBean.rewardCount}"
                    }

                }else{

                    binding.faithAchievementCountLayout.visibility = GONE
                }
            }
        }else{
            binding.faithAchievementCountLayout.visibility = GONE
            binding.faithAchievementTitleTv.setTextColor(
                ThemeHelper.getInstance()
                    .getColor(R.attr.commonTextInstructionDark)
            )
            applyGrayFilter(binding.faithAchievementIv, 0f, 0.4f)
        }


    }

}
