package com.selravel.faithachieve.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemFaithAchievementBinding
import com.selravel.faithachieve.model.FaithAchievementRewardBean
import d.b.a.c.a.b_2

/**
 * Line items are drawn by AchievementViewHolder; this adapter only inflates the binding and passes
 * each bean through.
 */
class AchievementAdapter(data: List<FaithAchievementRewardBean>) :

    b_2<FaithAchievementRewardBean, AchievementViewHolder>(data) {
    private val TAG = AchievementAdapter::class.java.simpleName
    override fun q(helper: AchievementViewHolder, item: FaithAchievementRewardBean) {
        helper.bind(item)
    }

    override fun X(parent: ViewGroup, viewType: Int): AchievementViewHolder {
        // attachToRoot is false, so the row gets the parent's layout params without being added to
        // the parent here.
        val binding = ItemFaithAchievementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AchievementViewHolder(binding)
    }
}
