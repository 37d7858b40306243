/*
 * Coordinates one run of data sync over a fixed list of sync tasks, and only for a logged-in
 * account. startSync resets the counters, registers the tasks and sends a single message to a new
 * handler thread. That thread either starts the unfinished tasks or completes all of them,
 * depending on the mode. Each task reports through the shared listener, which posts change events
 * on the main thread and counts the reports. When the count reaches the number of tasks, the run
 * gets its final state, a SyncStateEvent and an analytics event. While syncState is TO_SYNC a
 * second run is refused, until the run ends or cancelSync resets it.
 */
package app.sync

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import app.account.Account
import app.analytics.AnalyticsHelper
import app.event.AmenChangedEvent
import app.event.ConfigChangedEvent
import app.event.EventBusManager
import app.event.FavoriteChangedEvent
import app.event.ReadProgressChangedEvent
import app.event.SyncStateEvent
import app.prefs.Prefs
import app.study.stats.BibleBooks
import com.selravel.bean.locate.LocateIdMigration
import com.selravel.faithachieve.calculate.FaithAchievementManager
import com.selravel.yuku.alkitab.base.util.MainThreadHandler
import com.minovex.adsdk.common.util.Logger

object DataSyncManager {

    val tag: String = this::class.java.simpleName

    /**
     * Every registered task gets this same instance, so the counters and flags it changes are
     * shared by all tasks of a run.
     */
    private val syncListener = object : SyncListener {
        // Modules report from the network threads: one report at a time, so that none is lost.
        @Synchronized
        override fun onSyncFinished(
            syncType: String,
            finished: Boolean
        ) {
            // Each report counts once; a task that reported twice would end the run early, and one
            // that never reports leaves syncState at TO_SYNC.
            finishedCount++
            Logger.info(tag, "syncFinishModuleCount $finishedCount")
            // The handler thread only has to deliver its single start message, so the first report
            // already lets it quit; quitSafely still handles any message already due.
            handlerThread?.quitSafely()
            // Change events go to the main thread; a tag with no branch here, such as
            // sync_of_mood, posts no change event, and an amen sync also posts a favorite event.
            when (syncType) {
                "sync_of_amen" -> {
                    MainThreadHandler.runOnMain {
                        postAmenEvent()
                    }
                    MainThreadHandler.runOnMain {
                        postFavoriteEvent()
                    }
                }
                "sync_of_favorite" -> {
                    MainThreadHandler.runOnMain {
                        postFavoriteEvent()
                    }
                }
                "sync_of_bible_read_progress" -> {
                    MainThreadHandler.runOnMain {
                        postProgressEvent()
                    }
                }
                "sync_of_config" -> {
                    MainThreadHandler.runOnMain {
                        postConfigEvent()
                    }
                }
            }

            // Errors also count, so with 9 tasks the 9th report ends the run in whichever callback
            // it arrives; this branch handles the case where it is a finish.
            if (finishedCount >= syncModules.size) {
                // In mode 1 success means every task answers isFinished true; any task that
                // answers false ends the run as FINISH, even without an error.
                if (1 == syncMode) {
                    val find = syncModules.find { it.tag == syncType }
                    find?.let {
                        Logger.info(tag, "syncType:$syncType,  ${find.isFinished()}")
                    }

                    if (allModulesDone()) {
                        onAllSyncDone()
                    } else {
                        finishIfAllDone()
                    }
                } else {
                    val find = syncModules.find { it.tag == syncType }
                    find?.let {
                        Logger.info(tag, "syncType:$syncType,  ${find.finished}")
                    }

                    // In other modes success depends only on whether any error was reported during
                    // the run.
                    if (isFailed) {
                        finishIfAllDone()
                    } else {
                        onAllSyncDone()
                    }
                }

                // The migration runs whenever the count is reached in this callback, after either
                // outcome, but not when the last report is an error.
                LocateIdMigration.runMigration(true)
            }
        }

        @Synchronized
        override fun onSyncError(
            syncType: String,
            t: Throwable
        ) {
            Logger.info(tag, syncType + ":  " + t.message)
            // Only the first error of a run goes to analytics; later ones are only logged.
            val firstError = !isFailed
            isFailed = true
            finishedCount++
            if (firstError) {
                // Mode 1 reports under signin_sync and other modes under general_sync; the label
                // joins the tag with the throwable text, shortened by trimErrorMessage.
                if (syncMode == 1) {
                    AnalyticsHelper.getInstance().trackShelfEvent(
                        "signin_sync",
                        "fail",
                        trimErrorMessage("${syncType}_$t")
                    )
                } else {
                    AnalyticsHelper.getInstance().trackShelfEvent(
                        "general_sync",
                        "fail",
                        trimErrorMessage("${syncType}_$t")
                    )
                }
            }

            Logger.info(tag, "syncFinishModuleCount $finishedCount")
            // An error can be the last report, so the run may end here, and then always as FINISH.
            finishIfAllDone()
        }

        // If the text names a java.net exception, everything before it is dropped (task tag
        // included) and the java.net. prefix is removed; the result is then cut to 100 characters.
        // For example, sync_of_amen_java.net.SocketTimeoutException: timeout becomes
        // SocketTimeoutException: timeout.
        private fun trimErrorMessage(errString: String): String {
            var errStr = errString
            if (errStr.contains("java.net.")) {
                val startIndex = errStr.indexOf("java.net.")
                // Inside run, replace acts on the substring, so errStr becomes the shortened text
                // and not the whole string with prefixes removed.
                errStr.substring(startIndex).run {
                    errStr = replace("java.net.", "")
                }
            }
            if (errStr.length > 100) {
                errStr = errStr.substring(0, 100)
            }
            return errStr
        }

        // Ends the run as FINISH once all tasks have reported; it posts the state event on the
        // calling thread, while the success event goes through the main thread.
        private fun finishIfAllDone() {
            if (finishedCount >= syncModules.size) {
                syncState = SYNC_STATE_FINISH
                EventBusManager.getDefault().post(SyncStateEvent(SYNC_STATE_FINISH))
                handlerThread?.quitSafely()
            }
        }

        // Ends the run as SUCCESS without checking the count itself; both callers reach it only
        // after the count is reached.
        private fun onAllSyncDone() {
            if (syncMode == 1) {
                AnalyticsHelper.getInstance().trackShelfEvent(
                    "signin_sync",
                    "success",
                    "void"
                )

                // 全量同步后，成就要重新计算
                Prefs.putBoolean("is_deal_old_data_for_faith_achievement", false)
                FaithAchievementManager.calculateOldData(true)
            } else {
                AnalyticsHelper.getInstance().trackShelfEvent(
                    "general_sync",
                    "success",
                    "void"
                )
            }
            Logger.info(tag, "all model sync finish")
            // The state is set before the success event is queued, so a subscriber reading
            // syncState on that event sees SUCCESS.
            syncState = SYNC_STATE_SUCCESS

            // Stored only for a successful run, in milliseconds since the epoch.
            Prefs.putLong(
                "sync_data_finish_time", System.currentTimeMillis()
            )

            MainThreadHandler.runOnMain {
                postSyncSuccessEvent()
            }


        }

        private fun postAmenEvent() {
            EventBusManager.post(AmenChangedEvent())
        }

        private fun postFavoriteEvent() {
            EventBusManager.post(FavoriteChangedEvent())
        }
        private fun postConfigEvent() {
            EventBusManager.post(ConfigChangedEvent())
        }

        private fun postSyncSuccessEvent() {
            EventBusManager.getDefault().post(SyncStateEvent(SYNC_STATE_SUCCESS))
        }

        private fun postProgressEvent() {
            EventBusManager.post(ReadProgressChangedEvent())
            BibleBooks.getInstance().refreshProgress()
        }
    }
    /**
     * -1 means idle or canceled, 0 means in progress and makes startSync refuse, 1 means success,
     * and 2 means the run ended with an error or an unfinished task.
     */
    private const val SYNC_STATE_SUCCESS = 1
    private const val SYNC_STATE_FINISH = 2
    private const val SYNC_STATE_TO_SYNC = 0
    private const val SYNC_STATE_DEFAULT = -1

    var syncState: Int = SYNC_STATE_DEFAULT

    /**
     * Set only by startSync; 1 starts the pending tasks and reports under signin_sync, and any
     * other value completes all tasks and reports under general_sync.
     */
    var syncMode: Int = 1
        private set

    /**
     * Set by the first error of a run, read when the count is reached, and cleared by startSync.
     */
    var isFailed = false


    /**
     * Rebuilt on every startSync; its size is the number of reports that ends a run.
     */
    val syncModules = mutableListOf<SyncTask<out Any?>>()

    /**
     * Runs on the data_sync thread and reads syncMode when the message arrives, so the task calls
     * start off the main thread.
     */
    private class SyncHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (1 == syncMode) {
                startPendingModules()
            } else {
                completePendingModules()
            }
        }
    }

    var handlerThread: HandlerThread? = null
        private set
    /**
     * Reports so far in the current run, finishes and errors alike, compared with
     * syncModules.size.
     */
    var finishedCount = 0

    /**
     * all returns true on an empty list, though startSync always registers nine tasks.
     */
    fun allModulesDone(): Boolean = syncModules.all { it.isFinished() }

    /**
     * Refused silently when logged out or while a run is in progress; otherwise it returns at once
     * and leaves the work to the handler thread.
     */
    fun startSync(mode: Int) {
        if (!Account.getInstance().isLoggedIn) {
            return
        }
        if (syncState == SYNC_STATE_TO_SYNC) {
            Logger.info(tag, "正在同步中，不要重复同步")
            return
        }
        // Counters are reset after the login and in-progress checks, so a refused call leaves
        // them as they are.
        finishedCount = 0
        isFailed = false
        syncMode = mode
        syncState = SYNC_STATE_TO_SYNC
        // Subscribers learn of the run before any task is registered or started.
        EventBusManager.getDefault().post(SyncStateEvent(SYNC_STATE_TO_SYNC))
        // 注册同步模块
        syncModules.clear()
        // BibleMarkSyncTask and PlanSync share the tag sync_of_bible_read, so a lookup by tag
        // finds the first of them.
        syncModules.addAll(
            listOf(
                AmenSyncTask("sync_of_amen", syncListener),
                KjvConfigSync("sync_of_config", syncListener),
                FavoriteSync("sync_of_favorite", syncListener),
                BibleProgressSyncTask(
                    "sync_of_bible_read_progress",
                    syncListener
                ),
                QuoteFavouriteSync("sync_of_mood", syncListener),
                BibleMarkSyncTask("sync_of_bible_read", syncListener),
                PlanSync("sync_of_bible_read", syncListener),
                UserTimeSync("sync_of_user_app_time", syncListener),
                OpenAppSync("sync_of_open_app_record", syncListener)
            )
        )
        // Each run gets a new thread; the handler is built from its looper only after start, and
        // the one empty message triggers the work on all tasks.
        handlerThread = HandlerThread("data_sync").apply {
            start()
            val threadHandler = SyncHandler(looper)
            threadHandler.sendEmptyMessage(0)
        }
    }

    /**
     * Resets each task's flags and puts the state back to DEFAULT so startSync accepts a new run;
     * finishedCount, isFailed and the handler thread are left as they are.
     */
    fun cancelSync() {
        syncModules.forEach {
            it.resetFlags()
        }
        syncState = SYNC_STATE_DEFAULT
    }

    /**
     * Tasks that are already finished report at once so they still count: with 3 of 9 finished, 3
     * reports arrive here and the other 6 must come from the tasks.
     */
    fun startPendingModules() {
        syncModules.forEach { module ->
            if (!module.isFinished()) {
                module.startSync(syncMode)
            } else {
                syncListener.onSyncFinished(module.tag, true)
            }
        }
    }

    /**
     * Calls completeSync on every task, finished or not; the run then ends only when the tasks
     * report back.
     */
    fun completePendingModules() {
        syncModules.forEach { module ->
            module.completeSync()
        }
    }
}
