package com.selravel.faithachieve.calculate

import com.selravel.bean.db.model.FaithAchievement
import com.selravel.bean.repository.FavouriteRepository
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.faithachieve.model.AchievementConfig
import com.selravel.faithachieve.model.FaithAchievementStageBean
import com.selravel.utils.DateUtils
import com.minovex.adsdk.common.util.Logger
import java.util.Calendar

object FavouriteAchievementCalculator : AchievementCalculator() {
    private var favouriteDates = listOf<String>()
    private val TAG = "faith_achievement"

    override fun loadData() {
        favouriteDates = FavouriteRepository.getFavouritesByCreateTime()
            .map { DateUtils.formatLongMillis(it.createTime, "yyyyMMdd") }
    }

    override fun hasNoData(): Boolean {
        return favouriteDates.isEmpty()
    }

    override fun prepareData() {
    }

    override fun calculateAndSave() {
        // A threshold is reached when it does not exceed the number of favourites. Its stage is
        // dated by the day the favourite at that position was added, so thresholds must be at
        // least 1. Example: thresholds 1, 10, 50 with 12 favourites give (1, day of the 1st) and
        // (10, day of the 10th).
        val countThresholdDate = AchievementConfig.collectorThresholds.toList().mapNotNull { threshold ->
            if (threshold <= favouriteDates.size) {
                threshold to favouriteDates[threshold - 1]
            } else {
                null
            }
        }.toMap()

        val bean = FaithAchievement()
        bean.id = "achievement_8"
        bean.count = favouriteDates.size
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
