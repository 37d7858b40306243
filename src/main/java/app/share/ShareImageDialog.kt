/*
 * Shows a centered share card that pairs a source image (a drawn view or a URI) with verse text,
 * then after a second captures the card as a bitmap, saves it and opens the system share sheet. A
 * loading dialog is shown above the card while this happens. Either constructor builds the loading
 * dialog and fills the card, show displays both, and attaching to the window runs showImage, which
 * posts the delayed capture. Closing the loading dialog always closes the card too, through its
 * dismiss listener. Detaching cancels both the pending capture and the save subscription.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.drawToBitmap
import app.analytics.AnalyticsHelper
import app.prefs.Prefs
import app.core.rx.observer.ResultSubscriber
import app.study.stats.NightModeHelper
import app.ui.binding.ShareImageBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.selravel.activity.widget.BaseDialog
import com.selravel.base.theme.ThemeHelper
import com.selravel.home.model.ShareContentBean
import com.selravel.utils.LogUtils
import com.selravel.utils.ShareUtil
import io.reactivex.disposables.Disposable
import kjv.bible.tik.en.R
import com.minovex.adsdk.common.util.Logger

class ShareImageDialog : BaseDialog {
    /**
     * Progress dialog shown above the card; each end of the flow closes it, and its dismiss
     * listener then closes this dialog as well.
     */
    private val dialog: MaterialDialog
    private val tag: String = this::class.java.simpleName
    private var shareContent: ShareContentBean
    /**
     * Each constructor sets only one of these two sources, and the one it sets may itself be null;
     * showImage ends the flow when both are null.
     */
    private var imageUri: Uri? = null
    private var imageView: View? = null
    private val binding = ShareImageBinding.inflate(layoutInflater)
    /**
     * Kept so onDetachedFromWindow can dispose the save if the card goes away before saving ends.
     */
    private var disposable: Disposable? = null
    /**
     * Despite its name it runs the capture and share; showImage posts it with a delay and
     * onDetachedFromWindow removes it.
     */
    private val dismissRunnable = Runnable {
        captureAndShare()
    }

    constructor(context: Context, shareContentBean: ShareContentBean, imageView: View?) : super(
        context,
        0,
        context.resources.getDimensionPixelOffset(R.dimen.qb_px_280),
        ViewGroup.LayoutParams.WRAP_CONTENT
    ) {
        // Night mode picks the dark theme; progress(true, 0) gives an indeterminate spinner, and
        // cancelable lets the user close it, which also closes the card.
        dialog = MaterialDialog.Builder(mContext)
            .theme(if (NightModeHelper.getInstance().isNightMode()) Theme.DARK else Theme.LIGHT)
            .cancelable(true).content(R.string.loading).progress(true, 0).build()
        shareContent = shareContentBean
        this.imageView = imageView
        setupViews()
    }

    constructor(context: Context, shareContentBean: ShareContentBean, imageUri: Uri?) : super(
        context,
        0,
        context.resources.getDimensionPixelOffset(R.dimen.qb_px_280),
        ViewGroup.LayoutParams.WRAP_CONTENT
    ) {
        dialog = MaterialDialog.Builder(mContext)
            .theme(if (NightModeHelper.getInstance().isNightMode()) Theme.DARK else Theme.LIGHT)
            .cancelable(true).content(R.string.loading).progress(true, 0).build()
        shareContent = shareContentBean
        this.imageUri = imageUri
        setupViews()
    }

    private fun setupViews() {
        setContentView(binding.root)
        setGravity(Gravity.CENTER)

        // For this source the card shows only the image: verse, reference and divider are set to
        // GONE, so the capture holds no text.
        if ("dod_scr" == shareContent.source) {
            binding.verseTv.visibility = android.view.View.GONE
            binding.referenceTv.visibility = android.view.View.GONE
            binding.dividerView.visibility = android.view.View.GONE
        } else {
            binding.verseTv.text = shareContent.verse
            binding.referenceTv.text = shareContent.reference
        }

        // Binding the card's lifetime to the loading dialog means every path that calls
        // dismissDialog also closes the card.
        dialog.setOnDismissListener { handleDismiss() }

        ThemeHelper.getInstance().tintBackground(binding.bgView, R.attr.dailyShareBg, true)
    }

    private fun handleDismiss() = dismiss()

    /**
     * Exceptions are swallowed, so this can be called from several ends of the flow, even more
     * than once.
     */
    private fun dismissDialog() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Captures the card, saves the bitmap through ShareUtil and handles the result on the main
     * thread; if the card cannot be drawn, it only closes the loading dialog.
     */
    private fun captureAndShare() {
        captureBitmap()?.let { bmp ->
            ShareUtil.saveBitmapForShare(mContext, bmp)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Uri>() {
                    override fun onNext(t: Uri) {
                        // Shares first, then closes the loading dialog, which in turn closes the
                        // card.
                        shareImage(t)
                        dismissDialog()
                    }

                    // Closing here as well covers a stream that completes without emitting a URI;
                    // after onNext it only repeats a close.
                    override fun onComplete() {
                        super.onComplete()
                        dismissDialog()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissDialog()
                        LogUtils.logException(e)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable = d
                    }
                })
        } ?: run {
            // A null bitmap means the card was not laid out or had zero size, so the flow ends
            // without sharing.
            Logger.debug(tag, "bmp is null")
            dismissDialog()
        }
    }

    private fun shareImage(imageUri: Uri) {
        val intent = Intent().apply {
            // Starting an activity from a context that is not an Activity requires NEW_TASK, and
            // mContext is not necessarily an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, imageUri)
            // A wildcard image type lets any app that accepts images receive the stream.
            type = "image/*"
        }
        mContext.startActivity(intent)

        // 成就，分享图片检查
        Prefs.putBoolean("show_achievement_gospel_spreader", true)
    }

    /**
     * Swallows any exception from closing; this runs from the loading dialog's dismiss listener.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * drawToBitmap throws IllegalStateException for a view that has not been laid out, so that is
     * checked first; a zero width or height is also rejected, since a bitmap cannot be created
     * with that size.
     */
    fun isViewReady(view: View): Boolean {
        if (!ViewCompat.isLaidOut(view)) {
            Logger.debug(tag, "View needs to be laid out before calling drawToBitmap()")
            return false
        }
        if (view.width <= 0 || view.height <= 0) {
            Logger.debug(tag, "View width and height must >0")
            return false
        }
        return true
    }

    /**
     * Draws the whole card container, image and text, in RGB_565. That uses two bytes per pixel
     * and no alpha, so a 600 by 800 pixel card takes 960,000 bytes instead of 1,920,000 in
     * ARGB_8888.
     */
    fun captureBitmap(): Bitmap? {
        Logger.debug(tag, "binding.containerCl = ${binding.containerCl.height}")
        if (isViewReady(binding.containerCl)) {
            val bmp = binding.containerCl.drawToBitmap(Bitmap.Config.RGB_565)
            return bmp
        }
        return null
    }

    override fun cancelableByBack(): Boolean {
        return true
    }

    override fun cancelableOnTouchOutside(): Boolean {
        return false
    }

    /**
     * Starts filling the image once the card has a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        showImage()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Disposing the subscription and removing the runnable here keep a save or capture from
        // running on after the card is gone.
        disposable?.dispose()
        binding.containerCl.removeCallbacks(dismissRunnable)
    }

    fun showImage() {
        // image 如果是空
        if (imageView == null && imageUri == null) {
            Logger.debug(tag, "image has not source")
            dismissDialog()
            return
        }

        // view 未测量好
        imageView?.takeIf { !isViewReady(it) }?.let {
            dismissDialog()
            return
        }

        // The analytics event fires only after both checks pass, using the shared content's
        // reference and source.
        AnalyticsHelper.getInstance().trackSearchEvent(
            shareContent.reference,
            "void",
            shareContent.source
        )
        // The let block ends with postDelayed, which returns a non-null Boolean, so the URI branch
        // runs only when imageView is null.
        imageView?.let {
            // The source view is copied into a new RGB_565 bitmap, so the card shows a snapshot
            // and not the live view.
            binding.shareIv.setImageBitmap(it.drawToBitmap(Bitmap.Config.RGB_565))

            // The one-second delay lets the card lay out with the new image before captureAndShare
            // draws it; if it is still not laid out by then, the flow ends without sharing.
            binding.containerCl.postDelayed(dismissRunnable, 1000)
        } ?: imageUri?.let {
            binding.shareIv.setImageURI(it)
            binding.containerCl.postDelayed(dismissRunnable, 1000)
        }
    }


    /**
     * Shows the card, then the loading dialog above it.
     */
    override fun show() {
        super.show()
        dialog.show()
    }
}
