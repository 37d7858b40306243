/*
 * Contract for binding an activity, VOD item, source page and loading flag to a view.
 */
package com.selravel.newhome.vodview.head

import android.app.Activity
import com.selravel.home.model.VodInfo

interface VodHeadBindable {
    fun bind(
        activity: Activity?, info: VodInfo?, sourcePage: String,
        isLoading: Boolean
    )
}
