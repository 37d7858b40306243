/*
 * Shows a titled group of reward entries. setData stores the bean, sets the title from its reward
 * state, then clears the container and posts a fill. The fill sizes each entry from the
 * container's measured width. The posted Runnable is kept in one field, so a new bind or a detach
 * can cancel a fill that has not run yet.
 */
package com.selravel.faithachieve.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.selravel.faithachieve.model.FaithAchievementRewardBean
import com.selravel.utils.ColorUtils
import com.selravel.utils.KeywordHighlighter
import app.ui.binding.FaithAchievementAwardItemBinding
import kjv.bible.tik.en.R

class FaithAchievementAwardItem : ConstraintLayout {
    /**
     * Inflating with this as the parent attaches the layout directly under this ConstraintLayout.
     */
    private val binding = FaithAchievementAwardItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * setData must run before updateTitle or the posted fill reads this; otherwise accessing it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var rewardBean: FaithAchievementRewardBean

    /**
     * 避免在 layout 尚未测量完成时就读取宽度和添加 item，导致列宽异常。
     */
    private val populateRunnable = Runnable { addRewardItems() }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    //Constructor of custom view
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private fun addRewardItems() {
        // 所有奖励项共用的列宽和 LayoutParams，避免在循环中重复创建。
        val width: Int = binding.awardContainer.width / 3
        val params = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        for (dateString in rewardBean.rewardList) {
            val item = FaithAchievementItem(this.context)
            item.bindData(rewardBean.isReward, dateString)
            binding.awardContainer.addView(item, params)
        }
    }

    private fun rebuildRewardViews() {
        // 每次绑定新数据时都先清空并刷新子 View，避免复用时残留上一份奖励列表。
        binding.awardContainer.removeAllViews()
        // Removing before posting leaves at most one pending fill, so two quick setData calls
        // populate the container only once.
        binding.awardContainer.removeCallbacks(populateRunnable)
        binding.awardContainer.post(populateRunnable)
    }

    fun updateTitle() {
        // 已领取与待领取文案不同，这里根据状态动态计算标题展示内容。
        val title: CharSequence = if (rewardBean!!.isReward) {
            KeywordHighlighter.highlightKeyword(
                ColorUtils.getColor(R.color.color_df9f04),
                rewardBean!!.rewardList.size.toString(),
                resources.getString(R.string.awarded_medals) + "·" + rewardBean!!.rewardList.size
            )
        } else {
            resources.getString(R.string.pending_medals)
        }
        binding.awardTitleTv.text = title
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending fill so it does not add views to a detached layout.
        binding.awardContainer.removeCallbacks(populateRunnable)
    }

    fun setData(rewardBean: FaithAchievementRewardBean) {
        this.rewardBean = rewardBean
        updateTitle()
        rebuildRewardViews()
    }
}
