/*
 * Wipes a set of stored preferences from a background thread, in one edit. The fixed keys, two
 * date-derived quote keys and every key matching the plan_*_show_time pattern are all queued on
 * the same editor. The changes are committed by a single apply at the end. Nothing changes until
 * that apply runs, so helpers only queue removals and never commit.
 */
package com.selravel.utils

import android.content.SharedPreferences
import com.minovex.adsdk.common.util.Logger
import app.prefs.Prefs

object PrefsCleaner {

    private fun removeTimedPlanKeys(editor: SharedPreferences.Editor) {
        // If the store is unavailable, no plan keys are removed, but the rest of the clearing
        // still goes ahead.
        val keys = Prefs.getStore()?.allKeys() ?: return
        for (key in keys) {
            // Every stored key is logged, not only the ones removed.
            Logger.log("mmkv_key", "key: " + key)
            // For example, "plan_12_show_time" is removed, but "plan_12_show_date" is kept.
            if (key.startsWith("plan_") && key.endsWith("_show_time")) {
                editor.remove(key)
            }
        }
    }

    private fun clearPreferences() {
        val editor: SharedPreferences.Editor = Prefs.edit()
        editor.remove("challenge_date_quiz")
        editor.remove("challenge_date")
        editor.remove("key_complete_vod_dod_time")
        editor.remove("key_show_night_prayer_info")
        editor.remove("key_is_show_ad")
        editor.remove("advertisementLoginTooMany")
        editor.remove("advertisementLoginTooManyTime")
        editor.remove("advertisementOpenRead")
        editor.remove("advertisementOpenReadTime")
        editor.remove("subscribe_topic_key")
        editor.remove("is_open_0268")
        editor.remove("can_test_like_vod")
        editor.remove("can_test_pt_vod")
        editor.remove("user_change_reminder_time")
        editor.remove("amen_from_key")
        editor.remove("quiz_first_show_reference_icon")
        editor.remove("key_from_home_enter_times")
        editor.remove("key_grant_fw_permission")
        editor.remove("cache_splash_last_day_vod")
        editor.remove("cache_splash_vod_data")
        editor.remove("cache_splash_last_day_night_vod")
        editor.remove("cache_splash_night_vod_data")
        editor.remove("check_thought_new_calculation")
        editor.remove("key_show_night_prayer_dialog")
        editor.remove("key_show_night_prayer")
        editor.remove("me_vod_show_ad_time")
        editor.remove("is_show_faith_time_dialog")
        editor.remove("user_first_faith_time")
        editor.remove("user_first_faith_time_show_date")
        editor.remove("key_from_fb")
        editor.remove("key_from_fb_emergency")
        editor.remove("key_from_fb_audio")
        editor.remove("key_from_fb_search")
        editor.remove("key_show_audio_bible_guide_1")
        editor.remove("key_show_search_bible_guide_1")
        editor.remove("app_open_from_vod_night")
        editor.remove("key_new_user_is_show_ad")
        editor.remove("key_reset_push_vod_time")
        editor.remove("key_come_bible_date")
        editor.remove("key_guide_click_read_kjv_show_only")
        editor.remove("into_quote_page")
        editor.remove("show_quote_guid")
        editor.remove("show_quote_tips_time")
        editor.remove("key_enter_vod_date_float")
        editor.remove("pref_tapToEditNote_key")
        editor.remove("pref_keepScreenOn_key")
        editor.remove("current_reading_ari_start")
        editor.remove("current_reading_ari_end")
        editor.remove("copyWithVersionName")
        editor.remove("copyWithVerseNumbers")
        editor.remove("key_is_show_vod_alarm_dot")
        editor.remove("key_is_show_vod_alarm_dot")
        editor.remove("is_show_plan_guide_v2")
        editor.remove("is_show_plan_red_hot")
        editor.remove("inviteFriendOtherUserId")
        editor.remove("dod_day_check_count_map")
        editor.remove("vod_reminder_time_new")
        editor.remove("last_show_quiz_tip_date")
        editor.remove("es_vod_night_test_value")
        editor.remove("key_in_night_vod")
        // This read works even though show_quote_tips_time was queued for removal above, because
        // removals only take effect on apply. Moving apply before this line would make the read
        // return the default 0.
        val showQuoteTime = Prefs.getLong("show_quote_tips_time", 0L)
        // The guide keys are named by the dates one and two days after the stored time. With no
        // stored time, the dates are counted from 0.
        editor.remove("show_quote_guide" + DateUtils.getDateAfterDays(showQuoteTime, 1))
        editor.remove("show_quote_guide" + DateUtils.getDateAfterDays(showQuoteTime, 2))
        // This must come before apply, because it adds its removals to the same editor.
        removeTimedPlanKeys(editor)
        editor.apply()
    }

    private fun runClear() {
        clearPreferences()
    }

    /**
     * Clearing runs on ThreadPoolUtils' pool, not the caller's thread. apply() then writes to disk
     * asynchronously, so the keys may still be on disk when this returns.
     */
    fun clearAsync() {
        // The method reference is passed to the pool as a Runnable, so the call returns at once.
        ThreadPoolUtils.getThreadPool().execute(::runClear)
    }
}
