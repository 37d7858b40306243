/*
 * Defines one table entry: its id, name and tips string resources, type tag and ordered stages.
 */
package com.selravel.faithachieve.model

data class FaithAchievementRewardData(
    val achievementId: String,
    val achievementName: Int,
    val achievementType: String,
    val stageDetailTips: Int,
    val achievementStages: List<FaithAchievementStageData>
)
