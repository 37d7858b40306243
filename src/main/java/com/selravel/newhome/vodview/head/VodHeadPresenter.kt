/*
 * Holds the state of one VOD header and handles its share, like and image clicks. bindVod stores
 * the activity, item and source page, resets the UI, redraws like state and counts, and then
 * fetches server counts once per item. The fetched counts come back only as a DevotionSelectEvent
 * on the event bus, which the hosting view applies. All display updates go through the UI object
 * created in init. cancelLoad should run when the host detaches so a pending fetch is dropped.
 */
package com.selravel.newhome.vodview.head

import android.app.Activity
import android.view.View
import bible.app.ui.binding.VodHeadBinding
import com.minovex.library.base.TextUtil
import com.minovex.library.common.network.bean.CommonResponse
import com.selravel.activity.ShowLargeImageActivity
import com.selravel.bean.daily.VodManager
import com.selravel.detail.DetailHelper
import com.selravel.eventbus.event.DevotionSelectEvent
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.home.model.BreadBean
import com.selravel.home.model.VodInfo
import com.selravel.utils.VerseImageNames
import app.core.network.ApiClient
import app.sync.VodNames
import app.event.EventBusManager
import app.analytics.AnalyticsHelper
import app.common.net.core.rx.support.RxSchedulers
import com.selravel.base.SimpleSubscriber
import com.minovex.adsdk.common.util.Logger
import rx.Subscription

class VodHeadPresenter(private val binding: VodHeadBinding) {

    private val context = binding.root.context
    private var activity: Activity? = null
    private var vodInfo: VodInfo? = null
    private var from = ""
    private var isNight = false
    private var subscription: Subscription? = null
    private var ui: VodHeadUi? = null

    /**
     * Resolved again on each read from the current item's image; empty when nothing is bound.
     */
    private val imageUrl
        get() = vodInfo?.let { VodManager.getInstance().resolveImageUrl(it.image) } ?: ""

    init {
        binding.ivShare.setOnClickListener { onShareClicked(it) }
        binding.ivLikeBg.setOnClickListener { onLikeClicked(it) }
        binding.ivImg.setOnClickListener { onImageClicked(it) }
        ui = VodHeadLikeView(binding)
    }

    private fun onShareClicked(view: View) {
        shareVod()
    }

    private fun onLikeClicked(view: View) {
        toggleLike()
    }

    private fun onImageClicked(view: View) {
        openLargeImage()
    }

    fun bindVod(activity: Activity?, info: VodInfo?, from: String) {
        info ?: return
        this.activity = activity
        this.isNight = info.isNight
        this.vodInfo = info
        this.from = from
        ui?.reset()
        refresh()
        loadInfo()
    }

    private fun refresh() {
        updateLikeState(false)
        updateCounts()
    }

    /**
     * The flag is passed straight through as the animation flag. bindVod passes false, so the icon
     * jumps to its final frame, while like events from elsewhere pass true.
     */
    fun updateLikeState(isLogin: Boolean) {
        val info = vodInfo ?: return
        ui?.updateLike(info, isLogin)
    }

    fun updateCounts() {
        vodInfo?.let { info ->
            if (info.likeCount < 1) {
                if (info.iLiked) {
                    info.likeCount = 1
                } else {
                    info.likeCount = 0
                }
            }
            ui?.updateLikeCount(info)
            ui?.updateShareCount(info)
        }
    }

    private fun shareVod() {
        val info = vodInfo ?: return
        // The share is posted to the server without waiting for it, so info.share() and the share
        // sheet run whatever the request's outcome.
        ApiClient.postShare(info.fullDate, VodNames.vodNameForNight(isNight)).compose(RxSchedulers.applySchedulers())
            .subscribe(SimpleSubscriber())
        info.share()
        VodManager.getInstance().shareVodView(context, info, from, binding.shareLayout)
    }

    fun getVodInfo(): VodInfo? {
        return vodInfo
    }

    fun cancelLoad() {
        if (subscription != null && !subscription!!.isUnsubscribed) {
            subscription!!.unsubscribe()
        }
    }

    private fun loadInfo() {
        val vodInfo = vodInfo ?: return
        // Skips the fetch once counts for this item have arrived, so rebinding the same item
        // reuses them.
        if (vodInfo.isLoadInfo) {
            return
        }
        // Stops a fetch still running from an earlier bind before starting another.
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
        val date = vodInfo.date
        subscription = ApiClient.getBreadInfo(date, VodNames.vodNameForNight(vodInfo.isNight)).compose(RxSchedulers.applySchedulers())
            .subscribe(LoadInfoSubscriber(vodInfo))
    }

    /**
     * Writes the fetched counts into the item it was created for, not whatever is bound when the
     * response arrives, and marks that item loaded. The view picks the counts up through the
     * posted event. Null data changes nothing. Errors are only printed and leave isLoadInfo false,
     * so the next bind tries again.
     */
    class LoadInfoSubscriber internal constructor(private val info: VodInfo) :
        SimpleSubscriber<CommonResponse<BreadBean>>() {
        override fun onNext(vodInfoCommonResponse: CommonResponse<BreadBean>) {
            val info = vodInfoCommonResponse.data ?: return
            this.info.likeCount = info.likeCount.toLong()
            this.info.shareCount = info.shareCount.toLong()
            this.info.isLoadInfo = true
            EventBusManager.getDefault().post(DevotionSelectEvent(this.info))
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun openLargeImage() {
        val vodInfo = vodInfo ?: return
        // Uses the stripped image name as the local image key when the item has an image, and the
        // full date otherwise.
        val localImg = vodInfo.fullDate.let {
            if (!TextUtil.isEmpty(vodInfo.image)) {
                VerseImageNames.stripImageName(vodInfo.image)
            } else {
                it
            }
        }
        ShowLargeImageActivity.start(
            context,
            0,
            imageUrl,
            from,
            vodInfo.fullDate,
            localImg,
            isNight
        )
    }

    private fun toggleLike() {
        val vodInfo = vodInfo ?: return
        Logger.log(vodInfo.date)
        // Unliking only clears the favourite and the like flag; it makes no analytics or server
        // call.
        if (vodInfo.iLiked) {
            VodManager.getInstance().unFavoriteVod(vodInfo.fullDate, isNight)
            vodInfo.like(false)
            return
        }

        // Liking tracks analytics with a screen tag chosen by DetailHelper.isFromMe, updates
        // achievements, posts the like and stores the favourite before the flag is set.
        if (DetailHelper.isFromMe(from)) {
            AnalyticsHelper.getInstance().trackShareEvent(vodInfo.reference, "me_vod_scr")
        } else {
            AnalyticsHelper.getInstance().trackShareEvent(vodInfo.reference, "vod_scr")
        }
        AchievementManager.onFavoriteChanged(context, vodInfo.toKjvFavoriteBean())
        ApiClient.postLike(vodInfo.fullDate, VodNames.vodNameForNight(isNight))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(SimpleSubscriber())
        VodManager.getInstance().favoriteVod(vodInfo.fullDate, isNight, vodInfo.locateId)
        vodInfo.like(true)
    }
}
