/*
 * Holds one inflated achievement row and hands each bound FaithAchievementRewardBean to the row's
 * achievementView for display.
 */
package com.selravel.faithachieve.adapter

import app.ui.binding.ItemFaithAchievementBinding
import com.selravel.faithachieve.model.FaithAchievementRewardBean
import com.chad.library.adapter.base.BaseViewHolder

class AchievementViewHolder(private val binding: ItemFaithAchievementBinding) : BaseViewHolder(binding.root) {

    private val TAG = AchievementViewHolder::class.java.simpleName

    fun bind(achievementData: FaithAchievementRewardBean) {
        binding.achievementView.setData(achievementData)
    }
}
