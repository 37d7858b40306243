package app.vod

import android.app.Activity
import android.content.Intent
import com.selravel.base.init.RemoteConfigHelper

/**
 * Opens the verses of the day after a finished quiz, when the remote config turns it on.
 */
object VodHelper {

    @JvmStatic
    fun isEnabled(): Boolean {
        return RemoteConfigHelper.getRemoteConfig().getBoolean("vod_after_quiz")
    }

    /**
     * The list is named by class name, as VodListActivity is built with the verse of the day
     * screens.
     */
    @JvmStatic
    fun start(activity: Activity, source: String, vodId: String) {
        val intent = Intent().setClassName(activity, "com.selravel.vod.activity.VodListActivity")
        activity.startActivity(intent)
    }
}
