/*
 * Inflates the vod content layout and hands binding, refreshes and font changes to a
 * VodContentPresenter. The view is its own LifecycleOwner, so font updates reach the presenter
 * only while it is attached.
 */
package com.selravel.newhome.vodview.content

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.ui.view.binding.VodContentBinding
import com.selravel.home.model.VodInfo
import com.selravel.yuku.alkitab.base.util.FontUtils

class VodContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Inflated straight into this view, and public so callers can reach the layout.
     */
    val binding = VodContentBinding.inflate(LayoutInflater.from(context), this, true)
    private val presenter = VodContentPresenter(binding)
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    /**
     * Asks the presenter to refresh its sections with the currently bound data.
     */
    fun refreshState() = presenter.refreshSections()

    /**
     * A null info is ignored, leaving the previous content bound.
     */
    fun bindVodInfo(info: VodInfo?, from: String) {
        if (info == null) return
        presenter.bind(info, from)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            // Observing with this view as owner ties the font listener to attachment: RESUMED here
            // lets LiveData deliver, and detach removes the observer and drops back to CREATED.
            FontUtils.getInstance().fontsLiveData.observe(this) { presenter.applyTabletLayout() }
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            FontUtils.getInstance().fontsLiveData.removeObservers(this)
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }

    val TAG: String                       = VodContentView::class.java.simpleName
}
