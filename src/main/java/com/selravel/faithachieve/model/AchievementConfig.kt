/*
 * Holds a fixed table of eleven achievements. Each entry has an id, a name string resource, a type
 * tag, a tips string resource and an ordered list of stages. Each stage pairs the count at which
 * it is reached with an icon drawable. The multi-stage entries read their counts from the shared
 * int arrays by index, so each array and its stage list must keep the same length and order.
 * findAchievement is the single lookup by id, and getAchievementName builds on it to resolve a
 * localized name.
 */
package com.selravel.faithachieve.model

import com.selravel.base.App

import kjv.bible.tik.en.R

object AchievementConfig {

    /**
     * Ascending counts for the five stages of achievement_1, read by index 0 to 4. Adding a value
     * here does nothing until a matching stage entry is added below. Stages copy these Int values
     * when the object initializes, so writing into the array later leaves the stages unchanged.
     */
    val streakThresholds = intArrayOf(3, 7, 30, 100, 200)
    /**
     * Feeds the four stages of achievement_2 in order, from 10 up to 365.
     */
    val totalThresholds = intArrayOf(10, 30, 100, 365)
    /**
     * Feeds achievement_8 only. It holds the same values as gospelThresholds, but it is a separate
     * array, so editing one never changes the other.
     */
    val collectorThresholds = intArrayOf(3, 7, 15, 30)
    /**
     * Feeds the four stages of achievement_7 in order.
     */
    val gospelThresholds = intArrayOf(3, 7, 15, 30)

    /**
     * The list order is the search order for findAchievement, so ids must stay unique; a duplicate
     * would hide every later entry with that id. Single-stage entries use literal counts (4, 3, 7,
     * 1) rather than the arrays. Several entries share a type tag, so the tag groups entries
     * rather than identifying one.
     */
    val achievements: List<FaithAchievementRewardData> = listOf(
        FaithAchievementRewardData(
            "achievement_1",
            R.string.streak_connect,
            "fa_continuous",
            R.string.streak_connect_detail_tips,
            listOf(
                FaithAchievementStageData(
                    streakThresholds[0],
                    R.drawable.icon_fa_streak_connect_3
                ),
                FaithAchievementStageData(
                    streakThresholds[1],
                    R.drawable.icon_fa_streak_connect_7
                ),
                FaithAchievementStageData(
                    streakThresholds[2],
                    R.drawable.icon_fa_streak_connect_30
                ),
                FaithAchievementStageData(
                    streakThresholds[3],
                    R.drawable.icon_fa_streak_connect_100
                ),
                FaithAchievementStageData(
                    streakThresholds[4],
                    R.drawable.icon_fa_streak_connect_200
                )
            )
        ),
        FaithAchievementRewardData(
            "achievement_2", R.string.total_connect,
            "fa_accumulation",
            R.string.total_connect_detail_tips,
            listOf(
                FaithAchievementStageData(
                    totalThresholds[0],
                    R.drawable.icon_fa_total_connect_10
                ),
                FaithAchievementStageData(
                    totalThresholds[1],
                    R.drawable.icon_fa_total_connect_30
                ),
                FaithAchievementStageData(
                    totalThresholds[2],
                    R.drawable.icon_fa_total_connect_100
                ),
                FaithAchievementStageData(
                    totalThresholds[3],
                    R.drawable.icon_fa_total_connect_365
                )
            )
        ),
        FaithAchievementRewardData(
            "achievement_3", R.string.perfect_week,
            "fa_cycle",
            R.string.perfect_week_detail_tips,
            listOf(FaithAchievementStageData(4, R.drawable.icon_fa_perfect_week))
        ),
        FaithAchievementRewardData(
            "achievement_4", R.string.pious_week,
            "fa_cycle",
            R.string.pious_week_detail_tips,
            listOf(FaithAchievementStageData(3, R.drawable.icon_fa_pious_week))
        ),
        FaithAchievementRewardData(
            "achievement_5", R.string.morning_prayers,
            "fa_accumulation",
            R.string.morning_prayers_detail_tips,
            listOf(FaithAchievementStageData(7, R.drawable.icon_fa_morning_prayer))
        ),
        FaithAchievementRewardData(
            "achievement_6", R.string.night_prayers,
            "fa_accumulation",
            R.string.night_prayers_detail_tips,
            listOf(FaithAchievementStageData(7, R.drawable.icon_fa_night_prayer))
        ),
        FaithAchievementRewardData(
            "achievement_7", R.string.gospel_spreader,
            "fa_accumulation",
            R.string.gospel_spreader_detail_tips,
            listOf(
                FaithAchievementStageData(
                    gospelThresholds[0],
                    R.drawable.icon_fa_gospel_spreader_3
                ),
                FaithAchievementStageData(
                    gospelThresholds[1],
                    R.drawable.icon_fa_gospel_spreader_7
                ),
                FaithAchievementStageData(
                    gospelThresholds[2],
                    R.drawable.icon_fa_gospel_spreader_15
                ),
                FaithAchievementStageData(
                    gospelThresholds[3],
                    R.drawable.icon_fa_gospel_spreader_30
                )
            )
        ),
        FaithAchievementRewardData(
            "achievement_8", R.string.collector,
            "fa_accumulation", R.string.collector_detail_tips,
            listOf(
                FaithAchievementStageData(
                    collectorThresholds[0],
                    R.drawable.icon_fa_collector_3
                ),
                FaithAchievementStageData(
                    collectorThresholds[1],
                    R.drawable.icon_fa_collector_7
                ),
                FaithAchievementStageData(
                    collectorThresholds[2],
                    R.drawable.icon_fa_collector_15
                ),
                FaithAchievementStageData(
                    collectorThresholds[3],
                    R.drawable.icon_fa_collector_30
                )
            )
        ),
        FaithAchievementRewardData(
            "achievement_9", R.string.amen,
            "fa_accumulation", R.string.amen_detail_tips,
            listOf(FaithAchievementStageData(1, R.drawable.icon_fa_amen))
        ),
        FaithAchievementRewardData(
            "achievement_10", R.string.bible_reader,
            "fa_cycle", R.string.bible_reader_detail_tips,
            listOf(FaithAchievementStageData(1, R.drawable.icon_fa_bible_reader))
        ),
        FaithAchievementRewardData(
            "achievement_11", R.string.new_study_way,
            "fa_accumulation", R.string.new_study_way_detail_tips,
            listOf(FaithAchievementStageData(1, R.drawable.icon_fa_new_study))
        )
    )

    // Returns the localized achievement name, or an empty string for an unknown id
    @JvmStatic
    fun getAchievementName(achievementId: String): String {
        // A missing id yields null from findAchievement, and the elvis operator turns that into
        // the empty string. A known id is resolved through App.mContext at call time. @JvmStatic
        // lets Java callers use this as a static method.
        return findAchievement(achievementId)?.achievementName?.let { App.mContext.getString(it) } ?: ""
    }

    fun findAchievement(achievementId: String): FaithAchievementRewardData? {
        // Scans all entries in list order and returns the first whose id matches exactly, case
        // included. It returns null when none match, e.g. "achievement_12" gives null.
        return achievements.find { it.achievementId == achievementId }
    }

    fun toLegacyId(achievementId: String): String {
        // Only prepends "old_", e.g. "achievement_3" becomes "old_achievement_3". It does not
        // check that the id exists, and an already prefixed id gets a second prefix.
        return "old_$achievementId"
    }
}
