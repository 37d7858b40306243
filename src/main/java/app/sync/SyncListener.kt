/*
 * Callback through which a sync task reports one finish or one error.
 */
package app.sync

interface SyncListener {
    fun onSyncFinished(syncType: String, finished: Boolean)
    fun onSyncError(syncType: String, t: Throwable)
}
