/*
 * Hosts the amen button layout and hands clicks, binding and visibility checks to an
 * AmenController. It acts as its own LifecycleOwner, so the font LiveData observer lives only
 * while the view is attached. Attaching registers for events, rebinds the stored VodInfo and
 * re-checks visibility. Detaching releases the controller's callbacks and unregisters, so the same
 * controller is reused across attach cycles.
 */
package com.selravel.newhome.vodview.content

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.ui.view.binding.VodBottomAmenBinding
import com.selravel.home.model.VodInfo
import com.selravel.yuku.alkitab.base.util.FontUtils
import lib.common.event.AmenEvent
import app.event.EventBusManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 底部打卡控件
 */
class VodBottomAmenView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner {

    private val binding = VodBottomAmenBinding.inflate(LayoutInflater.from(context), this, true)
    private val presenter = AmenController(binding)
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    init {
        binding.amenTv.setOnClickListener { performAmen() }
    }

    fun refreshVisibility() = presenter.refreshVisibility()

    /**
     * showArticleName is ignored, and a null info leaves the current binding untouched.
     */
    fun bindVodInfo(info: VodInfo?, from: String, @Suppress("UNUSED_PARAMETER") showArticleName: Boolean) {
        if (info == null) return
        presenter.bindVodInfo(info, from)
    }

    private fun performAmen() = presenter.onAmenClicked()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check keeps a repeated attach from registering this view twice.
        if (!EventBusManager.getDefault().isRegistered(this)) EventBusManager.getDefault().register(this)
        presenter.reloadVodInfo()
        presenter.refreshVisibility()
        if (!isInEditMode) {
            FontUtils.getInstance().fontsLiveData.observe(this) { presenter.applyFontSize() }
            // RESUMED lets LiveData deliver font changes; detach drops back to CREATED after
            // removing the observer.
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.releaseCallbacks()
        if (EventBusManager.getDefault().isRegistered(this)) EventBusManager.getDefault().unregister(this)
        if (!isInEditMode) {
            FontUtils.getInstance().fontsLiveData.removeObservers(this)
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }

    /**
     * Runs on the main thread. It reloads the count unless the event is "typeThoughts" for this
     * view's own date; e.g. a "typeThoughts" event for another date still reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AmenEvent) {
        val info = presenter.vodInfo ?: return
        if ("typeThoughts" != event.type || info.date != event.date) {
            presenter.reloadPrayerCount()
        }
    }

    val TAG: String = VodBottomAmenView::class.java.simpleName
}
