/*
 * A custom frame layout that inflates the VOD header, hands binding to a presenter and loads the
 * header image with Glide. bind passes the item to the presenter, then loads either a local
 * resource or a remote image with placeholder and error drawables. If the load fails, a
 * DailyInfoView fallback shows the item. While attached, the view listens on the event bus for
 * like, show and select events about the bound item and pushes the new values through the
 * presenter. Detaching cancels the presenter's fetch and unregisters from the bus.
 */
package com.selravel.newhome.vodview.head

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import bible.app.ui.binding.VodHeadBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selravel.bean.daily.VodImagePreloader
import com.selravel.bean.daily.VodManager
import com.selravel.eventbus.event.DevotionSelectEvent
import com.selravel.eventbus.event.DevotionShowEvent
import com.selravel.eventbus.event.DevotionUpdateEvent
import com.selravel.home.model.VodInfo
import com.selravel.home.view.widget.DailyInfoView
import com.selravel.utils.NetworkUtils
import com.selravel.utils.LogUtils
import app.event.EventBusManager
import ui.background.ButtonBackgrounds
import app.analytics.AnalyticsHelper
import kjv.bible.tik.en.R
import org.greenrobot.eventbus.Subscribe

class VodHeadView : FrameLayout, VodHeadBindable {

    val TAG: String = VodHeadView::class.java.simpleName

    /**
     * Inflated in the property initialiser, ahead of the presenter, which needs the binding to
     * wire its click listeners.
     */
    val binding: VodHeadBinding =
        VodHeadBinding.inflate(LayoutInflater.from(context), this, true)
    private var presenter = VodHeadPresenter(binding)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    private val viewCache = mutableMapOf<Int, View>()

    // Looks up a child view once and caches it by id
    fun findCachedView(id: Int): View? {
        // A missing id returns null without being cached, so it is looked up again the next time;
        // views that are found stay cached for the life of this view.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    private fun loadImage(requestBuilder: RequestBuilder<Drawable>, vodInfo: VodInfo) {
        // Both outcomes log the network type under a normal or jigsaw tag and start image
        // preloading. Success hides the info fallback, while failure fills it with the item and
        // hides the zoom tip.
        requestBuilder.into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                AnalyticsHelper.getInstance().trackTagEvent(
                    "vod_pic",
                    "normal",
                    NetworkUtils.getNetworkType(context)
                )
                VodImagePreloader.preloadImages(context)
                (findCachedView(R.id.devotional_jigsaw_info)
                        as DailyInfoView).visibility = GONE
                binding.ivImg.setImageDrawable(resource)
            }

            // Start and clear just show the drawable Glide supplies, which for a remote load
            // starts as the placeholder.
            override fun onLoadStarted(drawable: Drawable?) {
                binding.ivImg.setImageDrawable(drawable)
            }

            override fun onLoadFailed(drawable: Drawable?) {
                LogUtils.log("vodInfo.img = ${vodInfo.image}")
                AnalyticsHelper.getInstance().trackTagEvent(
                    "vod_pic",
                    "jigsaw",
                    NetworkUtils.getNetworkType(context)
                )
                VodImagePreloader.preloadImages(context)
                (findCachedView(R.id.devotional_jigsaw_info)
                        as DailyInfoView).showVodInfo(vodInfo)
                binding.ivImg.setImageDrawable(drawable)
                binding.tvZoomTip.visibility = GONE
            }

            override fun onLoadCleared(drawable: Drawable?) {
                binding.ivImg.setImageDrawable(drawable)
            }
        })
    }

    private fun bindImage() {
        val vodInfo = presenter.getVodInfo() ?: return
        (findCachedView(R.id.devotional_jigsaw_info)
                as DailyInfoView).visibility = GONE
        // Local items load a bundled resource id with no placeholder or error drawable; remote
        // items get both.
        val requestBuilder = if (vodInfo.isLoadLocalImage) {
            Glide.with(this).load(vodInfo.localImageResId)
        } else {
            Glide.with(this)
                .load(VodManager.getInstance().getGlideUrl(vodInfo.image))
                .error(vodInfo.errorImg)
                .placeholder(
                    ButtonBackgrounds.getPlaceholderDrawable(
                        context,
                        R.drawable.icon_loading
                    )
                )
        }
        loadImage(requestBuilder, vodInfo)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(
        activity: Activity?, info: VodInfo?, sourcePage: String,
        isLoading: Boolean
    ) {
        info ?: return
        presenter.bindVod(activity, info, sourcePage)

        // bindImage reads the item back from the presenter, so the image matches what the
        // presenter holds.
        presenter.getVodInfo()?.let {
            bindImage()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Redraws like state without animation on reattach, because likes can change while the
        // view is detached and the bus registration only starts here.
        presenter.updateLikeState(false)
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.cancelLoad()
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this)
        }
    }

    /**
     * Subscribing to Any means this handler receives every event posted to the bus. It acts only
     * on the three devotion events, and only when data.isCurrent accepts the event's devotion.
     */
    @Subscribe
    fun onEvent(event: Any) {
        val data = presenter.getVodInfo() ?: return
        when (event) {
            is DevotionUpdateEvent -> {
                val dayContent = event.devotion
                if (data.isCurrent(dayContent)) {
                    data.iLiked = dayContent.iLiked
                    presenter.updateLikeState(true)
                }
            }
            is DevotionShowEvent -> {
                val dayContent = event.devotion
                if (data.isCurrent(dayContent)) {
                    // A show event for this item counts as one more share; for example, 12 becomes
                    // 13 before updateCounts redraws.
                    data.shareCount += 1
                    presenter.updateCounts()
                }
            }
            is DevotionSelectEvent -> {
                val dayContent = event.devotion
                if (data.isCurrent(dayContent)) {
                    data.likeCount = dayContent.likeCount
                    data.shareCount = dayContent.shareCount
                    presenter.updateCounts()
                }
            }
        }
    }
}
