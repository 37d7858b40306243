/*
 * Drives the amen button at the bottom of a daily vod view. It records whether the current VodInfo
 * has been amened, saves a new amen off the main thread, and switches the button between an
 * enabled state and a disabled state. The disabled state shows either the finished-prayer count or
 * a countdown to 20:00. bindVodInfo must come first: it copies the amen and night flags, clears
 * pending countdown posts and starts loadPrayerCount, whose main-thread result picks the state to
 * show. onAmenClicked routes to requestAmen or confirmAmen; both save through
 * createAmenObservable, post an AmenEvent and record an AmenResult. releaseCallbacks drops handler
 * posts and subscriptions on teardown.
 */
package com.selravel.newhome.vodview.content

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.ui.view.binding.VodBottomAmenBinding
import com.minovex.library.base.HandlerUtil
import com.selravel.base.App
import com.selravel.base.LanguageUtils
import com.selravel.base.theme.ThemeHelper
import com.selravel.bean.daily.VodManager
import com.selravel.bean.repository.AmenInfoBiz
import com.selravel.detail.AmenResult
import com.selravel.detail.DetailHelper
import com.selravel.eventbus.event.FlagMessageEvent
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.home.model.VodInfo
import com.selravel.utils.DimenUtils
import com.selravel.utils.DisposableUtils
import com.selravel.utils.EventTracker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kjv.bible.tik.en.R
import app.bible.audio.BibleAudioManager
import lib.common.event.AmenEvent
import app.event.EventBusManager
import lib.common.navigation.result.AmenResultTracker
import app.study.stats.NightModeHelper
import ui.background.ButtonBackgrounds
import lib.common.text.ViewTextHelper
import app.analytics.AnalyticsHelper
import java.util.Calendar

class AmenController(val binding: VodBottomAmenBinding) {

    private val resources = binding.root.resources
    private val context   = binding.root.context
    /**
     * Screen source from bindVodInfo; onAmenClicked compares it with "typeVodDetail", and
     * DetailHelper.isFromMe uses it to pick the analytics screen and the display mode.
     */
    private var fromType: String = ""

    var vodInfo: VodInfo? = null
        private set
    private var amened        = false
    private var night         = false
    /**
     * Written on the io thread by the save and load observables, and read on the main thread after
     * they emit.
     */
    private var prayerCount   = 0

    // Countdown until 8 PM, shown after the morning amen
    private var countdownMillis: Long = 0L

    // Pulse animation
    private var pulseAnimator: AnimatorSet? = null
    private val themeHelper                 = ThemeHelper.getInstance()

    // Visibility tracking
    private val visibleRect      = Rect()
    /**
     * Last result of getLocalVisibleRect. It starts false, so a first check that finds the layout
     * hidden does nothing.
     */
    private var wasVisible       = false
    /**
     * bindVodInfo never resets this, so content_end is reported once per controller, not once per
     * bound VodInfo.
     */
    private var firstVisibleReport = true

    // Disposables
    private var loadDisposable: Disposable?  = null
    private var amenDisposable: Disposable?  = null

    /** True while the pulse animation should keep running; set to false once the amen is saved. */
    private var animating = true

    private val isGuest get() = !LanguageUtils.isKoreanOrFrench()

    private val isLargeFont: Boolean
        get() = DimenUtils.getFontScale(context) > 1.0f

    // ── Countdown ──────────────────────────────────────────────────────────

    private val countdownRunnable = object : Runnable {
        override fun run() {
            // Decrements before drawing, so the first tick shows one second less than computed;
            // e.g. 30,000 ms left is drawn as 29,000 ms.
            countdownMillis -= 1000
            // At zero or below, the runnable shows a zero duration and stops reposting. Only a
            // positive remainder schedules the next tick one second later.
            binding.amenTv.text = if (countdownMillis <= 0L) {
                "${resources.getString(R.string.night_prayer)} " + BibleAudioManager.getInstance().formatDuration(0L)
            } else {
                val text = "${resources.getString(R.string.night_prayer)} " + BibleAudioManager.getInstance().formatDuration(countdownMillis)
                HandlerUtil.postDelayed(this, 1000)
                text
            }
        }
    }

    /** Starts the countdown and disables the button; posted 300 ms after a morning amen. */
    private val resetRunnable = Runnable {
        HandlerUtil.post(countdownRunnable)
        setDisabledStyle()
    }

    /** Restarts the pulse animation while it is still enabled. */
    private val startPulseRunnable = Runnable {
        if (animating) pulseAnimator?.start()
    }

    // ── Amen saving ────────────────────────────────────────────────────────

    private fun createAmenObservable(context: Context, date: String, locateId: String): Observable<Boolean> =
        Observable.create<Boolean> { emitter ->
            if (night) {
                // Runs on the io scheduler and picks the amen key from the night field rather than
                // from any argument. The result reaches subscribers on the main thread.
                AmenInfoBiz.saveAmenWithLocation(date, "vod_night_amen", locateId)
            } else {
                AmenInfoBiz.saveAmenWithLocation(date, "vod_morning_amen", locateId)
            }
            prayerCount = VodManager.getInstance().readDays
            AchievementManager.checkPendingAchievements(context, date)
            trackAmenScreen()
            EventTracker.trackCheckButtonCount()
            emitter.onNext(true)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    // ── UI helpers ─────────────────────────────────────────────────────────

    private fun applyFont() = binding.amenTv.setFont(2)

    private fun setDisabledStyle() {
        binding.amenTv.isEnabled = false
        // The disabled state uses the qb_px_18 dimension; both enabled branches set qb_px_22
        // instead.
        binding.amenTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.qb_px_18))
    }

    private fun applyTextColor() {
        // Only night mode with an amen saved gets commonTextAntiWhite3; every other combination
        // uses commonTextAntiWhite1.
        if (NightModeHelper.getInstance().isNightMode) {
            if (amened) binding.amenTv.setTextColor(themeHelper.getColor(R.attr.commonTextAntiWhite3))
            else        binding.amenTv.setTextColor(themeHelper.getColor(R.attr.commonTextAntiWhite1))
        } else {
            binding.amenTv.setTextColor(themeHelper.getColor(R.attr.commonTextAntiWhite1))
        }
        ButtonBackgrounds.setGreenButtonBackground(binding.amenTv)
    }

    private fun pausePulse() {
        // Clearing the flag keeps startPulseRunnable from restarting the animation after an amen.
        animating = false
        pulseAnimator?.pause()
    }

    private fun trackAmenScreen() {
        val info = vodInfo ?: return
        if (DetailHelper.isFromMe(fromType)) {
            AnalyticsHelper.getInstance().trackAmenButton("me_vod_scr", info.id, night)
        } else {
            AnalyticsHelper.getInstance().trackAmenButton("vod_scr", info.id, night)
        }
    }

    // ── Visibility ─────────────────────────────────────────────────────────

    private fun checkVisibility() {
        val visible = binding.amenLayout.getLocalVisibleRect(visibleRect)
        // Acts only on a change, so repeated calls with the same visibility post nothing and leave
        // the pulse alone.
        if (wasVisible == visible) return
        if (visible) {
            EventBusManager.post(FlagMessageEvent(true, fromType))
            playPulse(binding.amenTv)
            if (firstVisibleReport) {
                firstVisibleReport = false
                AnalyticsHelper.getInstance().trackContentEvent("vod_scr", vodInfo?.id, vodInfo?.isNight, "content_end")
            }
        } else {
            EventBusManager.post(FlagMessageEvent(false, fromType))
        }
        wasVisible = visible
    }

    // ── Amen state ─────────────────────────────────────────────────────────

    private fun showPrayerCount(view: TextView, count: Int) {
        view.text = if (count == 1) {
            App.appContext.getString(R.string.you_have_finished_1_prayer)
        } else {
            String.format(App.appContext.getString(R.string.you_have_finished_prayers), count)
        }
    }

    /**
     * Used for non-night content. An amened item shows the count when opened from the me screen or
     * when isGuest is false; otherwise it counts down to 20:00 today.
     */
    private fun updateAmenStateWithCountdown() {
        if (amened) {
            setDisabledStyle()
            if (DetailHelper.isFromMe(fromType) || !isGuest) {
                showPrayerCount(binding.amenTv, prayerCount)
            } else {
                val target = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 20)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                // At 19:58:00 this gives 120,000 ms. After 20:00 the difference is negative, so
                // the first tick shows zero and stops.
                countdownMillis = target.timeInMillis - Calendar.getInstance().timeInMillis
                // Removing first keeps a second call from running two tick chains, each
                // subtracting a second.
                HandlerUtil.removeCallbacks(countdownRunnable)
                HandlerUtil.post(countdownRunnable)
            }
        } else {
            binding.amenTv.isEnabled = true
            binding.amenTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.qb_px_22))
        }
        applyTextColor()
    }

    /**
     * Night variant: an amened item always shows the prayer count and never a countdown.
     */
    private fun updateAmenState() {
        if (amened) {
            setDisabledStyle()
            showPrayerCount(binding.amenTv, prayerCount)
        } else {
            binding.amenTv.isEnabled = true
            binding.amenTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.qb_px_22))
        }
        applyTextColor()
    }

    // ── Requests ───────────────────────────────────────────────────────────

    private fun loadPrayerCount() {
        if (vodInfo == null) return
        // Disposes an earlier load so its result cannot overwrite the state set up by a newer
        // bind.
        DisposableUtils.dispose(loadDisposable)
        // On the main thread the result calls updateAmenState for night content and the countdown
        // variant otherwise.
        loadDisposable = Observable.create<Boolean> { emitter ->
            prayerCount = VodManager.getInstance().readDays
            emitter.onNext(true)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (night) updateAmenState() else updateAmenStateWithCountdown() }, { it.printStackTrace() })
    }

    /** Saves the amen and shows the prayer count. */
    private fun requestAmen(isNight: Boolean) {
        // Used for the vod detail screen and whenever isGuest is false. isNight only feeds the
        // AmenResult; the save key still follows the night field.
        val info = vodInfo ?: return
        DisposableUtils.dispose(amenDisposable)
        amenDisposable = createAmenObservable(context, info.date, info.locateId).subscribe(
            {
                // On success it stops the pulse, records and broadcasts the amen, then shows the
                // disabled count.
                pausePulse()
                AmenResultTracker.track(context, AmenResult(fromType, isNight, info.date))
                EventBusManager.getDefault().post(AmenEvent(fromType, info.date))
                setDisabledStyle()
                showPrayerCount(binding.amenTv, prayerCount)
                applyTextColor()
            },
            { it.printStackTrace() }
        )
    }

    /** Saves the amen; a morning amen starts the countdown. */
    private fun confirmAmen() {
        // A morning success sets countdownMillis to the time left until 20:00 and posts
        // resetRunnable 300 ms later, which starts the ticks and disables the button. A night
        // success shows the count at once.
        val info = vodInfo ?: return
        amenDisposable?.dispose()
        amenDisposable = createAmenObservable(context, info.date, info.locateId).subscribe(
            {
                pausePulse()
                EventBusManager.post(AmenEvent(fromType, info.date))
                AmenResultTracker.track(context, AmenResult(fromType, night, info.date))
                if (night) {
                    showPrayerCount(binding.amenTv, prayerCount)
                    setDisabledStyle()
                } else {
                    // Cancels any running tick chain before the new countdown starts.
                    HandlerUtil.removeCallbacks(countdownRunnable)
                    val target = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, 20)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    countdownMillis = target.timeInMillis - Calendar.getInstance().timeInMillis
                    HandlerUtil.postDelayed(resetRunnable, 300)
                }
                applyTextColor()
            },
            { it.printStackTrace() }
        )
    }

    // ── Binding and pulse ──────────────────────────────────────────────────

    fun reloadVodInfo() { vodInfo?.let { bindVodInfo(it, fromType) } }

    /**
     * Cancels every pending handler post and both subscriptions. Without this, the countdown keeps
     * reposting itself and a finished save can still touch the views.
     */
    fun releaseCallbacks() {
        HandlerUtil.removeCallbacks(startPulseRunnable)
        HandlerUtil.removeCallbacks(countdownRunnable)
        HandlerUtil.removeCallbacks(resetRunnable)
        DisposableUtils.dispose(loadDisposable)
        DisposableUtils.dispose(amenDisposable)
    }

    /**
     * Does nothing once amened. The animator is built once, on the first view passed, and reused
     * after that; both axes scale 1.0 to 1.04 and back over 800 ms, repeating without end after a
     * 500 ms delay.
     */
    fun playPulse(view: View?) {
        if (amened || view == null) return
        if (pulseAnimator == null) {
            val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.04f, 1.0f).apply { repeatCount = ValueAnimator.INFINITE }
            val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.04f, 1.0f).apply { repeatCount = ValueAnimator.INFINITE }
            pulseAnimator = AnimatorSet().apply {
                playTogether(scaleX, scaleY)
                startDelay = 500
                duration = 800
            }
        }
        pulseAnimator?.start()
    }

    fun refreshVisibility() = checkVisibility()

    /**
     * Must run before clicks or loads do anything. It copies the amen and night state from info,
     * cancels countdown and reset posts left by a previous item, resets the label, then loads the
     * count that decides the final state.
     */
    fun bindVodInfo(info: VodInfo?, fromType: String) {
        info ?: return
        amened      = info.isAmen
        night       = info.isNight
        this.fromType = fromType
        vodInfo     = info

        HandlerUtil.removeCallbacks(countdownRunnable)
        HandlerUtil.removeCallbacks(resetRunnable)
        ViewTextHelper.setText(binding.amenTv, R.string.amen)
        loadPrayerCount()
    }

    /**
     * Above a font scale of 1.0, a button that is not yet amened is resized to qb_px_22 after
     * setFont.
     */
    fun applyFontSize() {
        applyFont()
        if (isLargeFont && !amened) {
            binding.amenTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.qb_px_22))
        }
    }

    fun reloadPrayerCount() = loadPrayerCount()

    /**
     * When isGuest is true, the vod detail screen uses requestAmen and other sources use
     * confirmAmen. When it is false, requestAmen(false) is always used.
     */
    fun onAmenClicked() {
        if (amened) return
        if (isGuest) {
            if ("typeVodDetail" == fromType) requestAmen(night) else confirmAmen()
        } else {
            requestAmen(false)
        }
        // Set before the save finishes, so further taps return early while it runs. The VodInfo is
        // marked too, so reloadVodInfo keeps the amened state.
        amened = true
        vodInfo?.apply { isAmen = true }
    }
}
