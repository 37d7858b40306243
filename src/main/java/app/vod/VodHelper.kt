package app.vod

import android.app.Activity
import com.selravel.vod.activity.VodListActivity
import com.selravel.base.init.RemoteConfigHelper

/**
 * Opens the verses of the day after a finished quiz, when the remote config turns it on.
 */
object VodHelper {

    @JvmStatic
    fun isEnabled(): Boolean {
        return RemoteConfigHelper.getRemoteConfig().getBoolean("vod_after_quiz")
    }

    @JvmStatic
    fun start(activity: Activity, source: String, vodId: String) {
        VodListActivity.start(activity)
    }
}
