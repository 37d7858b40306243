package com.selravel.faithachieve.calculate

import com.selravel.bean.db.model.FaithAchievement
import com.selravel.bean.repository.FavouriteRepository
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.faithachieve.model.AchievementConfig
import com.selravel.faithachieve.model.FaithAchievementStageBean
import com.minovex.adsdk.common.util.Logger
import java.util.Calendar

object FavouriteAchievementCalculator : AchievementCalculator() {
    private var favouriteTitles = listOf<String>()
    private val TAG = "faith_achievement"

    override fun loadData() {
        favouriteTitles = FavouriteRepository.getFavouritesSortedByTitle().map { it.title }
    }

    override fun hasNoData(): Boolean {
        return favouriteTitles.isEmpty()
    }

    override fun prepareData() {
    }

    override fun calculateAndSave() {
        // A threshold is reached when it does not exceed the number of favourites. Its stage holds
        // the title at that position, not a date, so thresholds must be at least 1. Example:
        // thresholds 1, 10, 50 with 12 favourites give (1, 1st title) and (10, 10th title).
        val countThresholdDate = AchievementConfig.collectorThresholds.toList().mapNotNull { threshold ->
            if (threshold <= favouriteTitles.size) {
                threshold to favouriteTitles[threshold - 1]
            } else {
                null
            }
        }.toMap()

        val bean = FaithAchievement()
        bean.id = "achievement_8"
        bean.count = favouriteTitles.size
        bean.createTime = Calendar.getInstance().timeInMillis
        bean.stages = countThresholdDate.map { FaithAchievementStageBean(it.key, it.value) }
        AchievementManager.saveUserAchievement(bean)
        Logger.log(
            TAG,
            "calculate finish bean : $bean"
        )
    }

	/**
	 * Exposes TAG; the other calculators log under it.
	 */
	val tag: String
		get() = TAG

}
