/*
 * Reads and writes one KjvApiConfigBean, stored as JSON in Prefs, and always works from a fresh
 * read. Each setter goes through update: getLocalConfig loads the bean, a lambda changes it, and
 * saveConfig writes the whole bean back. Nothing is cached, so two setters called in a row, as in
 * setVodReminder, each do their own load and store. The isSyncServer flag is laid over the bean on
 * every load. getRecord fills in the quiz start date the first time it is asked for.
 */
package app.study.stats

import app.core.bible.data.state.MarkerDbHelper
import app.prefs.Prefs
import com.minovex.library.base.GsonUtil
import com.selravel.bean.KjvApiConfigBean
import com.selravel.utils.DateUtils

/**
 * Store of the user's reminder settings (KjvApiConfigBean), kept as JSON in Prefs and synced with
 * the server by KjvConfigSync. Each local change stamps the group's modify time and marks the
 * config as not yet uploaded.
 */
object FaithAchievementRepo {
    /**
     * Holds the JSON of the whole bean; in this object it is the only place the settings
     * themselves are kept.
     */
    private const val KEY_LOCAL_CONFIG = "key_kjv_config_local"
    /**
     * Neither read nor written in this object; it is only handed out through getSyncPrefKey.
     */
    private const val KEY_SYNC_CONFIG = "key_kjv_config_sync"
    // isSyncServer is transient in the bean, so Gson does not keep it: it has its own pref.
    private const val KEY_SYNC_SERVER = "key_kjv_config_is_sync_server"
    /**
     * Written by markSyncPending and setSyncedFlags; nothing in this object reads it back, and
     * saveConfig does not touch it.
     */
    private const val KEY_SYNC_PENDING = "key_kjv_config_sync_pending"

    fun getLocalPrefKey(): String = KEY_LOCAL_CONFIG

    fun getSyncPrefKey(): String = KEY_SYNC_CONFIG

    fun getLocalConfig(): KjvApiConfigBean {
        val json = Prefs.getString(KEY_LOCAL_CONFIG, "")
        val config = (if (json.isNullOrEmpty()) null else GsonUtil.fromJson(json, KjvApiConfigBean::class.java))
            ?: KjvApiConfigBean()
        // Until the reader's text size is saved here, it is the size the reader shows.
        if (config.bibleFontSize == null) config.bibleFontSize = MarkerDbHelper.textAppearance.fontSize
        // Set on every load from its own pref, with false as the default, so a config never marked
        // synced reads as not synced.
        config.isSyncServer = Prefs.getBoolean2(KEY_SYNC_SERVER, false)
        return config
    }

    fun getConfig(): KjvApiConfigBean = getLocalConfig()

    /**
     * The config as the quiz and achievement records read it: with no first quiz date stored yet,
     * today is saved as that date, the first week the quiz trophies show.
     */
    fun getRecord(): KjvApiConfigBean {
        val config = getConfig()
        // On the first call with no stored date, today's date is written, and the sync flag is
        // cleared because markChanged is true; later calls find the date and write nothing.
        if (config.firstToQuizDate.isNullOrEmpty()) {
            config.firstToQuizDate = DateUtils.getTodayString()
            // This does a second load and store; the bean returned below is the earlier load with
            // the date set only in memory, which matches what was just stored.
            saveFirstToQuizDate(config.firstToQuizDate, true)
        }
        return config
    }

    fun setSyncedFlags(syncServer: Boolean, syncPending: Boolean) {
        Prefs.putBoolean(KEY_SYNC_SERVER, syncServer)
        markSyncPending(syncPending)
    }

    fun markSyncPending(pending: Boolean) {
        Prefs.putBoolean(KEY_SYNC_PENDING, pending)
    }

    /**
     * The lambda changes the loaded bean in place, and markChanged is passed on so that saveConfig
     * alone decides whether the sync flag is cleared.
     */
    private fun update(markChanged: Boolean, change: (KjvApiConfigBean) -> Unit) {
        val config = getLocalConfig()
        change(config)
        saveConfig(config, markChanged)
    }

    // Day (amen) reminder

    @JvmStatic
    fun setAmenDayRemindEnabled(enabled: Boolean, markChanged: Boolean) = update(markChanged) {
        it.setAmenDayRemindIsOpen(enabled)
        // With markChanged false, neither this time nor the sync flag moves, so the change is
        // stored but not flagged for upload.
        if (markChanged) it.amenDayRemindModifyTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun saveAmenDayRemindTime(hour: Int, minute: Int, markChanged: Boolean) = update(markChanged) {
        it.amenDayRemindTimeHour = hour
        it.amenDayRemindTimeMinute = minute
        if (markChanged) it.amenDayRemindModifyTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun setVodReminder(hour: Int, minute: Int, enabled: Boolean) {
        // The time is saved before the switch, in two separate writes; both stamp
        // amenDayRemindModifyTime, so the later stamp from setAmenDayRemindEnabled is the one
        // kept.
        saveAmenDayRemindTime(hour, minute, true)
        setAmenDayRemindEnabled(enabled, true)
    }

    @JvmStatic
    fun setVodReminderEnabled(enabled: Boolean, markChanged: Boolean) = setAmenDayRemindEnabled(enabled, markChanged)

    // Night (amen) reminder

    @JvmStatic
    fun setAmenNightRemindEnabled(enabled: Boolean, markChanged: Boolean) = update(markChanged) {
        it.setAmenNightRemindIsOpen(enabled)
        if (markChanged) it.amenNightRemindModifyTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun saveAmenNightRemindTime(hour: Int, minute: Int, markChanged: Boolean) = update(markChanged) {
        it.amenNightRemindTimeHour = hour
        it.amenNightRemindTimeMinute = minute
        if (markChanged) it.amenNightRemindModifyTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun setNightReminder(hour: Int, minute: Int, enabled: Boolean) {
        saveAmenNightRemindTime(hour, minute, true)
        setAmenNightRemindEnabled(enabled, true)
    }

    @JvmStatic
    fun setNightReminderEnabled(enabled: Boolean, markChanged: Boolean) = setAmenNightRemindEnabled(enabled, markChanged)

    // Plan reminder

    @JvmStatic
    fun setPlanRemindEnabled(enabled: Boolean, markChanged: Boolean) = update(markChanged) {
        it.setPlanRemindIsOpen(enabled)
        if (markChanged) it.planRemindModifyTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun savePlanRemindTime(hour: Int, minute: Int, markChanged: Boolean) = update(markChanged) {
        it.planRemindTimeHour = hour
        it.planRemindTimeMinute = minute
        if (markChanged) it.planRemindModifyTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun setPlanReminder(hour: Int, minute: Int, enabled: Boolean) {
        savePlanRemindTime(hour, minute, true)
        setPlanRemindEnabled(enabled, true)
    }

    @JvmStatic
    fun setPlanReminderEnabled(enabled: Boolean, markChanged: Boolean) = setPlanRemindEnabled(enabled, markChanged)

    // Quiz reminder

    @JvmStatic
    fun setQuizReminder(hour: Int, minute: Int, enabled: Boolean) = update(true) {
        // Unlike the other groups' combined setters, this writes hour, minute and switch in a
        // single load and store, and it always counts as a change.
        it.quizRemindTimeHour = hour
        it.quizRemindTimeMinute = minute
        it.setQuizRemindIsOpen(enabled)
        it.quizRemindModifyTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun setQuizReminderEnabled(enabled: Boolean, markChanged: Boolean) = update(markChanged) {
        it.setQuizRemindIsOpen(enabled)
        if (markChanged) it.quizRemindModifyTime = System.currentTimeMillis()
    }

    // Other synced settings

    fun saveConfig(config: KjvApiConfigBean, markChanged: Boolean) {
        // The whole bean is written each time; a false markChanged leaves the sync flag as it was
        // rather than setting it true.
        Prefs.putString(KEY_LOCAL_CONFIG, GsonUtil.toJson(config))
        if (markChanged) {
            Prefs.putBoolean(KEY_SYNC_SERVER, false)
        }
    }

    /**
     * Changes only the upload flag; unlike setSyncedFlags, it leaves the pending flag alone.
     */
    fun setSyncFlag(syncServer: Boolean) {
        Prefs.putBoolean(KEY_SYNC_SERVER, syncServer)
    }

    fun saveFirstToQuizDate(date: String?, markChanged: Boolean) = update(markChanged) {
        // No modify time is stamped for this value, so only the sync flag records the change.
        it.firstToQuizDate = date
    }

    fun saveFirstLoginTime(markChanged: Boolean, time: String?) = update(markChanged) {
        it.firstLoginTime = time
    }

    fun saveShareCount(count: Int, markChanged: Boolean) = update(markChanged) {
        it.shareCount = count
    }

    fun saveBibleFontType(fontType: String?, markChanged: Boolean) = update(markChanged) {
        it.bibleFontTypeByAndroid = fontType
        if (markChanged) it.bibleFontTypeModifyTime = System.currentTimeMillis()
    }

    fun saveBibleFontSize(fontSize: Float?, markChanged: Boolean) = update(markChanged) {
        // Storing null makes getLocalConfig fall back to the reader's current text size on the
        // next load.
        it.bibleFontSize = fontSize
        if (markChanged) it.bibleFontSizeModifyTime = System.currentTimeMillis()
    }

    fun saveBibleTheme(theme: Int, markChanged: Boolean) = update(markChanged) {
        it.bibleTheme = theme
        if (markChanged) it.bibleThemeModifyTime = System.currentTimeMillis()
    }
}
