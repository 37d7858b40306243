/*
 * Displays FaithAchievementRewardBean items with BaseQuickAdapter. Each row gets its own
 * ItemFaithAchievementBinding, and every item is handed to AchievementViewHolder.bind when the row
 * is bound.
 */
package com.selravel.faithachieve.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemFaithAchievementBinding
import com.selravel.faithachieve.model.FaithAchievementRewardBean
import com.chad.library.adapter.base.BaseQuickAdapter

class AchievementAdapter(data: List<FaithAchievementRewardBean>) :

    BaseQuickAdapter<FaithAchievementRewardBean, AchievementViewHolder>(data) {
    private val TAG = AchievementAdapter::class.java.simpleName
    override fun convert(helper: AchievementViewHolder, item: FaithAchievementRewardBean) {
        helper.bind(item)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding = ItemFaithAchievementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AchievementViewHolder(binding)
    }
}
