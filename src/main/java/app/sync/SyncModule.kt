/*
 * Entry points of a sync task: start it in a mode, or complete it.
 */
package app.sync

interface SyncModule<T> {
    fun startSync(syncMode: Int)
    fun completeSync()
}
