/*
 * Renders one achievement in either an obtained or a pending state, chosen by setData from
 * isReward. Each state loads the medal with Glide and toggles the same pair of views: the date
 * text or the progress group. The obtained state also clears the color filter and resets alpha, so
 * a view bound earlier in the pending state shows at full color.
 */
package com.selravel.faithachieve.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.graphics.applyGrayFilter
import com.selravel.utils.ViewUtils
import com.bumptech.glide.Glide
import com.selravel.base.theme.ThemeHelper
import com.selravel.faithachieve.model.FaithAchievementDetailItemBean
import com.selravel.utils.DateUtils
import com.selravel.yuku.alkitab.base.util.LocaleDateFormatter
import app.ui.binding.FaithAchievementDetailItemBinding
import kjv.bible.tik.en.R
import java.util.Date

/**
 * Description: Shows a single achievement.
 *
 * The item can show two different states:
 * 1. Obtained: medal icon and the date it was obtained.
 * 2. Not obtained: medal icon, progress text, and the current progress bar.
 */
class FaithAchievementDetailItem : ConstraintLayout {

    /**
     * Public, so callers can reach the inflated child views directly.
     */
    val binding = FaithAchievementDetailItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Chains through to the three-argument constructor so the progress colors are always applied.
     */
    constructor(context: Context) : this(context, null)

    //Constructor of custom view
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    //Constructor of custom view
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Progress colors are set once here, not on every bind.
        ThemeHelper.getInstance().setProgressColors(
            binding.progressBar,
            intArrayOf(ThemeHelper.getInstance().getColor(R.attr.commonProgressLine), ThemeHelper.getInstance().getColor(R.attr.commonThemeGreen))
        )
    }

    /**
     * Pending state: gray medal, hidden date, and progress shown as bar and text.
     */
    private fun setNoGetRewardUI(item: FaithAchievementDetailItemBean) {
        applyGrayFilter(binding.faithAchievementDetailIv, 0F, 0.5F)
        Glide.with(this@FaithAchievementDetailItem).load(item.resId).into(binding.faithAchievementDetailIv)
        ViewUtils.setVisible(binding.faithAchievementDateTv, false)
        ViewUtils.setVisible(binding.progressGroup, true)
        // Max is set before progress because ProgressBar clamps progress to the current max;
        // progress 7 with reachCount 10 gives a 7-of-10 bar and the text "7/10".
        binding.progressBar.max = item.reachCount
        binding.progressBar.progress = item.progress
        val text = item.progress.toString() + "/" + item.reachCount
        binding.progressTv.text = text
    }

    private fun setYesGetRewardUI(item: FaithAchievementDetailItemBean) {
        // Undoes the gray look a previous pending bind may have left on this view.
        binding.faithAchievementDetailIv.clearColorFilter()
        binding.faithAchievementDetailIv.alpha = 1F
        Glide.with(this@FaithAchievementDetailItem).load(item.resId).into(binding.faithAchievementDetailIv)
        ViewUtils.setVisible(binding.progressGroup, false)
        ViewUtils.setVisible(binding.faithAchievementDateTv, true)
        val dateStr = formatAchievementDate(item.date)
        binding.faithAchievementDateTv.text = resources.getString(R.string.obtained_on_date, dateStr)
    }

    /**
     * The stored date string is turned into epoch millis by DateUtils, then formatted in the
     * locale's medium date style.
     */
    private fun formatAchievementDate(date: String): String {
        return LocaleDateFormatter.toLocaleDateMedium(Date(DateUtils.parseMillis(date)))
    }

    fun setData(faithAchievementItemBean: FaithAchievementDetailItemBean) {
        if (faithAchievementItemBean.isReward) {
            setYesGetRewardUI(faithAchievementItemBean)
        } else {
            setNoGetRewardUI(faithAchievementItemBean)
        }
    }
}
