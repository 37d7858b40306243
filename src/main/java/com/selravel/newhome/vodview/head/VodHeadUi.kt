/*
 * Display operations the presenter calls: like state, like and share counts, and reset.
 */
package com.selravel.newhome.vodview.head

import com.selravel.home.model.VodInfo

interface VodHeadUi {
    fun updateLike(vodInfo: VodInfo, isLogin: Boolean)

    fun updateLikeCount(vodInfo: VodInfo)

    fun updateShareCount(vodInfo: VodInfo)

    fun reset()
}
