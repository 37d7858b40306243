/*
 * Sends one content trace to analytics the first time lineView has any on-screen area.
 */
package com.selravel.newhome.vodview.content

import android.graphics.Rect
import android.view.View
import com.selravel.home.model.VodInfo
import app.analytics.AnalyticsHelper

class LineVisibilityTracker(
    private val lineView: View,
    private val vodInfo: VodInfo?,
    private val traceName: String,
    private val sourceName: String
) {

    private val tag: String = LineVisibilityTracker::class.java.simpleName

    /**
     * Cleared after the first report, so every later call is a no-op for this instance.
     */
    private var pending     = true

    private val visibleRect = android.graphics.Rect()

    fun reportVisibleTrace() {
        if (pending && lineView.getLocalVisibleRect(visibleRect)) {
            pending = false

            AnalyticsHelper.getInstance().trackContentEvent(sourceName, vodInfo?.id, vodInfo?.isNight, traceName)
        }
    }
}
