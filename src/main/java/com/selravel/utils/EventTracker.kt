/*
 * Sends analytics milestones for new users, keeping Prefs counters and flags so that each event is
 * logged at most once. Install age is counted in calendar days from the package's
 * firstInstallTime, falling back to today. Most track methods do nothing once that age passes 2
 * days; otherwise they bump a stored counter and log events at set counts. trackOpenApp logs a
 * first-open event after the install day and per-day retention events through trackStartActive,
 * whose stored flag stops each day's event from repeating.
 */
package com.selravel.utils

import com.selravel.base.App
import app.prefs.Prefs
import com.minovex.adsdk.common.util.Logger
import app.analytics.AnalyticsEvents

object EventTracker {
    private val TAG = EventTracker::class.java.simpleName

    /**
     * 是否安装超过2天
     */
    private fun isLongInstalled(): Boolean {
        val diffDays = DateUtils.daysBetweenStrings(getInstallDate(),DateUtils.getTodayString())
        // Installs 0, 1 or 2 days old still count as new; 3 days or more returns true.
        return diffDays > 2
    }

    private fun trackStartActive(diffDays: Int, otherKey: String?) {
        // The argument 2 gives flag key is_send_grt_2r_active and event grt_2r_active.
        // trackOpenApp passes 2, 3, 5 or 7.
        val sentKey = "is_send_grt_%dr_active".format(diffDays)
        if (Prefs.getBoolean2(sentKey, false)) return
        Logger.e(TAG, "traceStartActive: $diffDays")
        Prefs.putBoolean(sentKey, true)
        val key = "grt_%dr_active".format(diffDays)
        AnalyticsEvents.logEvent(key)
        AnalyticsEvents.logInternalEvent(key)
        // A null otherKey skips the third event.
        otherKey?.let { AnalyticsEvents.logSimpleEvent(it) }
    }

    fun getInstallDate(): String {
        return try{
            // Formatted as yyyyMMdd to match today's string. If the lookup fails, today is used,
            // so the day difference becomes 0.
            DateUtils.formatLongMillis(App.appContext.packageManager.getPackageInfo(App.appContext.packageName, 0).firstInstallTime, "yyyyMMdd")
        } catch(e:Exception){
            e.printStackTrace()
            DateUtils.getTodayString()
        }
    }

    fun getLastSource(): String {
        return Prefs.getString("vod_last_source", "void")
    }

    fun trackReadVodFourTimes() {
        if (isLongInstalled()) return
        var count = Prefs.getInt("read_vod_four_time_key", 0)
        // Stored values go 1, 2, 3, 4; the third call fires the events. From the fifth call on,
        // the method returns without writing.
        if (count >= 4) return
        Prefs.putInt("read_vod_four_time_key", ++count)
        if (count == 3) {
            AnalyticsEvents.logEvent("grt_7r_end_3times_3d")
            AnalyticsEvents.logInternalEvent("grt_7r_end_3times_3d")
            AnalyticsEvents.logSimpleEvent("fb_mobile_add_to_cart")
        }
    }

    fun saveLastSource(source: String) {
        Logger.e(TAG, "saveHomeLastSource = $source")
        Prefs.putString("vod_last_source", source)
    }

    fun trackCheckButtonCount() {
        // 安装不超过2天
        if (isLongInstalled()) return
        val maxClickCount = 7
        // The increment comes before the cap check, so the stored value stops at 7 and the eighth
        // call onward writes nothing.
        var clickCount = Prefs.getInt("vod_checkbtn_count_grt_key", 0) + 1
        if (clickCount > maxClickCount) return
        Prefs.putInt("vod_checkbtn_count_grt_key", clickCount)
        // 只埋2-6的点击的事件
        if (clickCount in 2..6) {
            // Counts 2 to 6 go to logEvent. Only counts 3 to 6 also go to the internal and simple
            // events.
            AnalyticsEvents.logEvent("grt_7r_amen_%dtimes_3d".format(clickCount))
            when (clickCount) {
                2 -> {
                    // 第2次点击不用在新统计中埋点
                }
                3 -> {
                    AnalyticsEvents.logInternalEvent("grt_7r_amen_%dtimes_3d".format(clickCount))
                    AnalyticsEvents.logSimpleEvent("fb_mobile_complete_registration")
                }
                4 -> {
                    AnalyticsEvents.logInternalEvent("grt_7r_amen_%dtimes_3d".format(clickCount))
                    AnalyticsEvents.logSimpleEvent("Donate")
                }
                5 -> {
                    AnalyticsEvents.logInternalEvent("grt_7r_amen_%dtimes_3d".format(clickCount))
                    AnalyticsEvents.logSimpleEvent("fb_mobile_rate")
                }
                6 -> {
                    AnalyticsEvents.logInternalEvent("grt_7r_amen_%dtimes_3d".format(clickCount))
                    AnalyticsEvents.logSimpleEvent("fb_mobile_content_view")
                }
                else -> {}
            }
        }
    }

    fun trackVodDetailCount() {
        // 安装不超过2天
        if (isLongInstalled()) return
        val maxVisibleCount = 8
        // Capped like the check-button count, so the stored value stops at 8. Counts 5 to 8 reach
        // logEvent, 6 to 8 the internal event, and only 6 the simple event.
        var visibleCount = Prefs.getInt("screen_vod_detail_count_key", 0) + 1
        if (visibleCount > maxVisibleCount) return
        Prefs.putInt("screen_vod_detail_count_key", visibleCount)
        // 只埋5-8的event
        if (visibleCount in 5..8) {
            AnalyticsEvents.logEvent("grt_7r_start_%dtimes_3d".format(visibleCount))
            if (visibleCount in 6..8) {
                AnalyticsEvents.logInternalEvent("grt_7r_start_%dtimes_3d".format(visibleCount))
            }
            if(visibleCount == 6){
                AnalyticsEvents.logSimpleEvent("fb_mobile_tutorial_completion")
            }
        }
    }

    fun trackAchieveShow() {
        // 安装不超过2天
        if (isLongInstalled()) return
        val maxClickCount = 3
        var clickCount = Prefs.getInt("new_user_show_achieve_times", 0)
        // The check comes before the increment, so a stored 3 passes and is written as 4. Only
        // from the fifth call does the method return early.
        if (clickCount > maxClickCount) return
        Prefs.putInt("new_user_show_achieve_times", ++clickCount)

        if (clickCount == 2) {
            AnalyticsEvents.logEventFiltered("grt_7r_achvshow_2times_3d", null)
        } else if (clickCount == 3) {
            AnalyticsEvents.logEventFiltered("grt_7r_achvshow_3times_3d", null)
        }
    }

    fun trackHomeShow() {
        // 安装不超过2天
        if (isLongInstalled()) return
        val maxClickCount = 12
        var clickCount = Prefs.getInt("new_user_home_show", 0)
        // Same order as trackAchieveShow: the stored value can reach 13, one above maxClickCount,
        // before calls stop writing.
        if (clickCount > maxClickCount) return
        Prefs.putInt("new_user_home_show", ++clickCount)
        if (clickCount == 7) {
            AnalyticsEvents.logEventFiltered("grt_7r_homeshow_7times_3d", null)
        } else if (clickCount == 9) {
            AnalyticsEvents.logEventFiltered("grt_7r_homeshow_9times_3d", null)
        } else if (clickCount == 12) {
            AnalyticsEvents.logEventFiltered("grt_7r_homeshow_12times_3d", null)
        }
    }

    fun trackScreenShow() {
        // 安装不超过2天
        if (isLongInstalled()) return
        val maxClickCount = 13
        var clickCount = Prefs.getInt("new_user_show_scr_show_times", 0)
        // The stored value can reach 14 before calls stop writing, but only counts 9 and 13 log
        // anything.
        if (clickCount > maxClickCount) return
        Prefs.putInt("new_user_show_scr_show_times", ++clickCount)

        if (clickCount == 9) {
            AnalyticsEvents.logEventFiltered("grt_7r_scrshow_9times_3d", null)
        } else if (clickCount == 13) {
            AnalyticsEvents.logEventFiltered("grt_7r_scrshow_13times_3d", null)
        }
    }

    fun trackScroll() {
        // 安装不超过2天
        if (isLongInstalled()) return
        val maxClickCount = 18
        var clickCount = Prefs.getInt("new_user_scroll_times", 0)
        // The stored value can reach 19; events fire only at counts 10, 13 and 18.
        if (clickCount > maxClickCount) return
        Prefs.putInt("new_user_scroll_times", ++clickCount)

        if (clickCount == 10) {
            AnalyticsEvents.logEventFiltered("grt_7r_scroll_10times_3d", null)
        } else if (clickCount == 13) {
            AnalyticsEvents.logEventFiltered("grt_7r_scroll_13times_3d", null)
        } else if (clickCount == 18) {
            AnalyticsEvents.logEventFiltered("grt_7r_scroll_18times_3d", null)
        }
    }

    fun trackOpenApp() {
        // One-time flag for the first open on a day after the install day. diffDays > 0 keeps the
        // install day itself from counting.
        val isLogInstallDay = Prefs.getBoolean2("is_open_app", false)
        val diffDays = DateUtils.daysBetweenStrings(getInstallDate(),DateUtils.getTodayString())
        Logger.e(TAG, "traceOpenApp: $diffDays")
        if (!isLogInstallDay && diffDays > 0) {
            AnalyticsEvents.logEvent("one_start")
            AnalyticsEvents.logSimpleEvent("CustomizeProduct")
            Prefs.putBoolean("is_open_app", true)
        }
        // Offsets are shifted by one: day 1 logs grt_2r_active, day 2 logs 3r, day 4 logs 5r and
        // day 6 logs 7r.
        if (diffDays == 1) {
            trackStartActive(diffDays + 1, "fb_mobile_level_achieved")
        }
        if (diffDays == 2 || diffDays == 4) {
            trackStartActive(diffDays + 1, null)
        }
        if (diffDays == 6) {
            trackStartActive(diffDays + 1, "fb_mobile_add_to_wishlist")
        }
    }
}
