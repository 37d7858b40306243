/*
 * Shows the Quiz tab's daily puzzle: it loads the day's puzzle through QuizPuzzleManager, draws it
 * in puzzleView, and switches the bottom controls between a start or retry button and a countdown
 * to the next puzzle, based on the puzzle status. Data moves in a loop. onResume sizes the view
 * and asks the manager to preload the week. Content LiveData reaches setShatterContent, which
 * captures puzzleView as a bitmap and asks the manager to build shatter image data. The puzzle and
 * image LiveData then bind both to the view. Challenge results arrive as ThoughtEvent on the event
 * bus and set pendingAchievement or pendingRetry, which checkCanStartAnimatorOrHideLoading uses up
 * to play the shard and puzzle animations.
 */
package com.selravel.quiz.view.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsHelper
import app.event.EventBusManager
import app.bible.event.ThemeChangeEvent
import app.event.ThoughtEvent
import com.minovex.adsdk.common.util.Logger
import app.quiz.feedback.QuizCalendar
import app.study.stats.NightModeHelper
import app.ui.binding.QuizDailyPuzzleBinding
import app.util.LocalizeUtils
import com.selravel.utils.ViewUtils
import app.vod.VodHelper
import com.minovex.adsdk.common.AdListener
import com.minovex.library.base.HandlerUtil
import com.selravel.ads.AdManager
import com.selravel.base.AbTestHelper
import com.selravel.base.App
import com.selravel.base.BaseFragment
import com.selravel.base.theme.ThemeHelper
import com.selravel.bean.repository.UserRecordRepository
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.quiz.view.activity.QuizFreeLevelActivity
import com.selravel.quiz.view.activity.QuizPuzzleChallengeActivity
import com.selravel.quiz.view.activity.QuizPuzzleRecordActivity
import com.selravel.quiz.view.entity.PuzzleData
import com.selravel.quiz.view.entity.PuzzleShatterImageBean
import com.selravel.quiz.view.entity.QuizPuzzleContent
import com.selravel.quiz.view.manager.puzzle.QuizPuzzleManager
import com.selravel.utils.DateUtils
import com.selravel.utils.DimenUtils
import com.selravel.utils.DisposableUtils
import com.selravel.utils.EventTracker
import com.selravel.utils.SoundPoolUtil
import com.selravel.yuku.alkitab.base.util.FontUtils
import kjv.bible.tik.en.R
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

class QuizDailyPuzzleFragment : BaseFragment() {

    companion object {
        /**
         * Used both as the log tag and, through getFragmentTag, as the fragment tag.
         */
        @JvmStatic
        val TAG = "quiz_puzzle"

        /**
         * The tag MainTabHelper gives the Quiz tab.
         */
        @JvmStatic
        fun getFragmentTag(): String = TAG
    }

    /**
     * Set in onCreateView; every view access, including those from LiveData callbacks and posted
     * runnables, goes through it.
     */
    private lateinit var binding: QuizDailyPuzzleBinding

    /**
     * Latest image data from the manager; setPuzzleData rebinds the view only once its wholeImage
     * is present.
     */
    private var shatterImageBean = PuzzleShatterImageBean()
    /**
     * Replaced by each value setPuzzleData receives, but its date and status are also written here
     * directly, so the next updatePuzzleData call carries those edits.
     */
    private var mPuzzleData = PuzzleData()

    /**
     * Zero means no open timing span. onResume sets it and countDown saves the span and resets it.
     * For example, a resume at 10,000 ms and a pause at 70,000 ms saves 60,000 ms, and a later
     * onDestroyView then saves nothing.
     */
    private var resumeTimeMillis = 0L
    /**
     * At most one timer runs, because startNextPuzzleCountdown cancels the old one before making a
     * new one.
     */
    private var countDownTimer: CountDownTimer? = null
    private var nextPuzzleDelayMillis = 0L
    /**
     * False only between a ThoughtEvent with isThought and the next puzzle data update, which is
     * then handled as a completion instead of a redraw, and which sets this back to true.
     */
    private var needSetView = true
    /**
     * Set in setPuzzleData's completion branch and used up by checkCanStartAnimatorOrHideLoading,
     * which then plays the shard animation and triggers the achievement.
     */
    private var pendingAchievement = false
    /**
     * Set on a failed result or on a completion where isNotExceedFour is false; used up by playing
     * the puzzle animation without the shard.
     */
    private var pendingRetry = false
    /**
     * The day whose challenge ended with a wrong answer. Nothing stores it, so the day's puzzle
     * data, loaded again, gets the failed status 2 back from here.
     */
    private var failedDate = ""
    /**
     * True between onResume and onPause. It gates setShatterContent and whether image data counts
     * as loaded.
     */
    private var resumed = false
    /**
     * Set only when image data arrives while resumed; while false, each onResume loads the puzzle
     * again.
     */
    private var imageLoaded = false

    /**
     * Posted through showBottomViewRunnable, held in a val so onDestroyView can remove the same
     * instance that was posted.
     */
    private val showBottomViewRun: () -> Unit = {
        startNextPuzzleCountdown()
        showTitle()
        showEntranceAnimation()
    }

    /**
     * Held as fields so onDestroyView can remove the same instances that were posted.
     */
    private val showBottomViewRunnable = Runnable { showBottomViewRun() }

    private val showPuzzleAnimationRunnable = Runnable { showPuzzleAnimation() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check keeps a second register call off this instance.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the root view itself.
        binding = QuizDailyPuzzleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBusManager.getDefault().isRegistered(this)) EventBusManager.getDefault().unregister(this)
        // The manager keeps shatter image data beyond this view, so it is cleared only when the
        // fragment itself goes.
        QuizPuzzleManager.clearShatterImage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.info(TAG, "onDestroyView")
        // Saves the open timing span if onPause has not already done so.
        countDown()
        // Posted runnables touch binding, so they are removed before the view is gone.
        HandlerUtil.removeCallbacks(showBottomViewRunnable)
        HandlerUtil.removeCallbacks(showPuzzleAnimationRunnable)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    @Subscribe
    fun onEvent(event: Any) {
        // Both branches reset title and description to alpha 0 so the entrance animation can fade
        // them in.
        if (event is ThoughtEvent) {
            viewVisibleWithAlpha(binding.dcPuzzleTitleTv, true, 0f)
            viewVisibleWithAlpha(binding.dcPuzzleDescTv, true, 0f)
            // Hides start, puts the countdown and free-quiz views at alpha 0 for a later fade-in,
            // and stamps today's date before pushing the data, so the next puzzle data update runs
            // the completion branch of setPuzzleData.
            if (event.isThought) {
                needSetView = false
                Logger.debug(TAG, "onEvent puzzle thought , start animator")
                viewVisibleWithAlpha(binding.startPuzzleTv, false, 1f)
                viewVisibleWithAlpha(binding.countDownTimeCl, true, 0f)
                viewVisibleWithAlpha(binding.freeQuizTv, true, 0f)
                mPuzzleData.date = DateUtils.getTodayString()
                QuizPuzzleManager.updatePuzzleData(mPuzzleData)
            } else {
                // Shows the retry button, marks status 2 and remembers the day, because
                // setPuzzleData restores status 2 only from failedDate.
                viewVisibleWithAlpha(binding.startPuzzleTv, true, 0f)
                viewVisibleWithAlpha(binding.countDownTimeCl, false, 0f)
                viewVisibleWithAlpha(binding.freeQuizTv, false, 0f)
                binding.startPuzzleTv.setText(R.string.retry)
                mPuzzleData.status = 2
                failedDate = DateUtils.getTodayString()
                pendingRetry = true
            }
        }
        if (event is ThemeChangeEvent) {
            applyTheme()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stored so the next screen's page event can report this screen as its source.
        EventTracker.saveLastSource("quiz_scr")
        resumed = false
        countDown()
    }

    override fun onResume() {
        super.onResume()

        // Reports this page with whichever source the previous screen stored.
        AnalyticsHelper.getInstance().trackPageEvent("quiz_scr", EventTracker.getLastSource())

        resumed = true
        val today = DateUtils.getTodayString()
        // Reloads when no image has arrived while resumed, or when the day has changed since the
        // last load, such as a screen left open past midnight.
        if (!imageLoaded || today != mPuzzleData.date) {
            mPuzzleData.date = DateUtils.getTodayString()
            initFont()
            binding.puzzleView.showLoading()
            initPuzzle()
        }
        // Runs on every resume so results posted while another activity covered this one are
        // played once the user returns.
        checkCanStartAnimatorOrHideLoading()
        QuizCalendar.refresh()
        // Starts the timing span that countDown closes.
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.startPuzzleTv.setOnClickListener { startClick() }
        binding.freeQuizTv.setOnClickListener { studyMoreClick() }
        binding.rewardIv.setOnClickListener { recordClick() }
        // Observed with viewLifecycleOwner so the callbacks stop when the view is destroyed and do
        // not reach a stale binding.
        QuizPuzzleManager.getPuzzleContentLiveData()
            .observe(viewLifecycleOwner, ::setShatterContent)
        QuizPuzzleManager.getPuzzleLiveData()
            .observe(viewLifecycleOwner, ::setPuzzleData)
        QuizPuzzleManager.getShatterImageLiveData()
            .observe(viewLifecycleOwner, ::setImageData)
        SoundPoolUtil.init(App.mContext)
    }

    private fun startClick() {
        AnalyticsHelper.getInstance().trackNoteEvent("start_btn", "quiz_scr")
        val adHelper = AbTestHelper.getInstance()
        adHelper.dyeQuizAdditionTag()
        // Launches at once unless the extra ad position is enabled and the puzzle is in failed
        // status 2, so only retries can be preceded by an ad.
        if (!adHelper.isAddPositionEnabled() || mPuzzleData.status != 2) {
            QuizPuzzleChallengeActivity.launch(mContext)
            return
        }

        val adPlatform = AdManager.newShowId()
        // When an ad is ready the challenge opens only after the ad closes; otherwise it opens at
        // once.
        if (AdManager.isAdReady(adPlatform, "result", "quiz_retry")) {
            AdManager.showAd(adPlatform, "result", object : AdListener {
                override fun onADClose(platform: String) {
                    QuizPuzzleChallengeActivity.launch(mContext)
                }
            }, "quiz_retry")
        } else {
            QuizPuzzleChallengeActivity.launch(mContext)
        }
    }

    private fun studyMoreClick() {
        AnalyticsHelper.getInstance().trackNoteEvent("study_more_btn", "quiz_scr")
        val adHelper = AbTestHelper.getInstance()
        adHelper.dyeQuizAdditionTag()
        // Unlike startClick, no status check is made here, so the ad can show in front of every
        // study-more tap while the position is enabled.
        if (!adHelper.isAddPositionEnabled()) {
            QuizFreeLevelActivity.start(mContext)
            return
        }

        val adPlatform = AdManager.newShowId()
        if (AdManager.isAdReady(adPlatform, "result", "quiz_study_more")) {
            AdManager.showAd(adPlatform, "result", object : AdListener {
                override fun onADClose(platform: String) {
                    QuizFreeLevelActivity.start(mContext)
                }
            }, "quiz_study_more")
        } else {
            QuizFreeLevelActivity.start(mContext)
        }
    }

    private fun recordClick() {
        QuizPuzzleRecordActivity.launch(mContext)
    }

    private fun setShatterContent(shatterContent: QuizPuzzleContent) {
        // Values arriving while not resumed are dropped, not queued; onResume asks for fresh
        // content through initPuzzle when a reload is due.
        if (!resumed) return
        // The week of the current puzzle date goes with the content, so the drawn content matches
        // that week.
        val week = DateUtils.getWeekOfYear(mPuzzleData.date)
        binding.puzzleView.setContent(shatterContent, week)
        val puzzleView = binding.puzzleView
        // Image data is built from what puzzleView has just drawn, so the capture must come after
        // setContent.
        puzzleView.postCapture { bmp ->
            Logger.debug(TAG, "get view bitmap success, start load puzzle data")
            QuizPuzzleManager.updatePuzzleData(mPuzzleData)
            QuizPuzzleManager.loadShatterImageData(mContext, bmp, mPuzzleData)
        }
    }

    private fun setPuzzleData(puzzleData: PuzzleData) {
        Logger.debug(TAG, "puzzleData update finish == $puzzleData")
        mPuzzleData = puzzleData
        // failedDate lives only in memory, so a same-day reload that reports the puzzle as not
        // done today gets failed status 2 back. puzzleData is the same object as mPuzzleData, so
        // both change.
        if (puzzleData.date == failedDate && !puzzleData.isThoughtInToday) puzzleData.status = 2
        Logger.debug(TAG, "puzzleData update isNeedSetView == $needSetView")
        // Normal updates redraw title and controls, and rebind the puzzle if image data has
        // already arrived.
        if (needSetView) {
            showTitle()
            showViewsDependStatus()
            if (shatterImageBean.wholeImage != null) {
                Logger.debug(TAG, "setImageData 1")
                binding.puzzleView.bindPuzzle(shatterImageBean, mPuzzleData)
            }
        } else {
            needSetView = true
            // Completion branch: records the finish for this date with the weekly count.
            QuizPuzzleManager.markPuzzleFinished(mPuzzleData.date, mPuzzleData.thoughtCountInWeek)
            // When isNotExceedFour is true the full shard animation and achievement follow;
            // otherwise only the puzzle animation plays.
            if (QuizPuzzleManager.isNotExceedFour(mPuzzleData.thoughtCountInWeek)) {
                pendingAchievement = true
            } else {
                pendingRetry = true
            }
            // If not resumed, onResume uses up the flag instead.
            if (resumed) checkCanStartAnimatorOrHideLoading()
        }
    }

    private fun setImageData(shatterImageBean: PuzzleShatterImageBean) {
        if (resumed) {
            imageLoaded = true
        }
        this.shatterImageBean = shatterImageBean
        Logger.debug(TAG, "setImageData 2")
        // Binds with the current mPuzzleData, which setPuzzleData rebinds if newer puzzle data
        // comes later.
        binding.puzzleView.bindPuzzle(shatterImageBean, mPuzzleData)
    }

    private fun runPuzzleAnimator(delay: Long) {
        // 2 is failed status, show bottom views directly
        if (2 == mPuzzleData.status) {
            HandlerUtil.postDelayed(showBottomViewRunnable, 0)
        } else {
            HandlerUtil.postDelayed(showPuzzleAnimationRunnable, delay)
        }
    }

    private fun showPuzzleAnimation() {
        // The bottom views follow only once the puzzle animation reports its end.
        binding.puzzleView.startPuzzleAnimation { HandlerUtil.postDelayed(showBottomViewRunnable, 0) }
    }

    private fun countDown() {
        if (resumeTimeMillis != 0L) {
            // Adds the time spent on this screen under today's date, in milliseconds.
            UserRecordRepository.saveQuizTime(
                DateUtils.getTodayString(),
                System.currentTimeMillis() - resumeTimeMillis
            )
            resumeTimeMillis = 0L
        }
    }

    private fun showViewsDependStatus() {
        // Status 4 shows the countdown only when the puzzle was done today, status 3 always shows
        // it, and every other status, 2 included, shows the start or retry button.
        when (mPuzzleData.status) {
            4 ->
                // finished
                if (mPuzzleData.isThoughtInToday) {
                    showTimerStatus()
                    startNextPuzzleCountdown()
                } else {
                    showStartNow()
                }

            3 -> {
                showTimerStatus()
                startNextPuzzleCountdown()
            }

            else -> showStartNow()
        }
    }

    private fun initFont() {
        // The day text is the date from index 6 onward, so the date string must be at least six
        // characters or substring throws.
        binding.dayTv.text = mPuzzleData.date.substring(6)
        binding.monthTv.text = LocalizeUtils.localize(DateUtils.getMonthAbbreviation(mPuzzleData.date))
        // initFont runs on every reload; removing earlier observers first keeps them from
        // stacking. They are tied to the fragment's lifecycle, not the view's.
        FontUtils.getInstance().fontsLiveData.removeObservers(this)
        FontUtils.getInstance().fontsLiveData.observe(this) {
            binding.dcPuzzleTitleTv.typeface = FontUtils.getInstance().nunitoSansExtraBoldTypeface
            binding.dcPuzzleDescTv.typeface = FontUtils.getInstance().nunitoSansSemiBoldTypeface
            binding.puzzleView.setShatterContentTypeface(FontUtils.getInstance().carterOneTypeface)
        }
    }

    private fun showTitle() {
        when (mPuzzleData.status) {
            3 ->
                setTitleAndDescription(R.string.congrats, R.string.jigsaw_progressing_content)

            4 ->
                setTitleAndDescription(R.string.congrats, R.string.jigsaw_finished_content)

            2 -> {
                // Failed status 2 shows no title, only the failure tip.
                binding.dcPuzzleTitleTv.text = ""
                binding.dcPuzzleDescTv.text = getString(R.string.quiz_challenge_result_fail_tips)
            }

            else ->
                setTitleAndDescription(R.string.jigsaw_unstart_title, R.string.jigsaw_unstart_content)
        }
    }

    private fun setTitleAndDescription(titleRes: Int, descriptionRes: Int) {
        binding.dcPuzzleTitleTv.text = getString(titleRes)
        binding.dcPuzzleDescTv.text = getString(descriptionRes)
    }

    private fun viewVisibleWithAlpha(
        view: View,
        isVisible: Boolean,
        alpha: Float
    ) {
        ViewUtils.setVisible(view, isVisible)
        view.alpha = alpha
    }

    private fun showAnimator() {
        // The countdown, free-quiz, title and description views start at alpha 0 so
        // showEntranceAnimation can fade them in after the shard.
        ViewUtils.setVisible(binding.startPuzzleTv, false)
        viewVisibleWithAlpha(binding.countDownTimeCl, true, 0f)
        viewVisibleWithAlpha(binding.freeQuizTv, true, 0f)
        viewVisibleWithAlpha(binding.dcPuzzleTitleTv, true, 0f)
        viewVisibleWithAlpha(binding.dcPuzzleDescTv, true, 0f)
        binding.shatterAnimatorIv.alpha = 1f
        // Timeline: scale 1 to 1.4 from 0 to 480 ms, move from 480 to 1000 ms, fade from 1000 to
        // 1160 ms. The puzzle animation is posted at 1000 ms, as the shard reaches its spot.
        val shatterAnimator = AnimatorSet()
        val animators = arrayOf(
            ObjectAnimator.ofFloat(binding.shatterAnimatorIv, View.SCALE_X, 1f, 1.4f),
            ObjectAnimator.ofFloat(binding.shatterAnimatorIv, View.SCALE_Y, 1f, 1.4f)
        )
        shatterAnimator.playTogether(*animators)
        shatterAnimator.duration = 480
        shatterAnimator.start()

        val pointShatter = binding.puzzleView.getPointShatter()
        Logger.debug(TAG, "pointShatter = $pointShatter")
        // The move offset is the shard point minus the image centre. For example, centre (200,
        // 300) and shard (260, 420) give a translation of (60, 120).
        val centerPoint = ViewUtils.getCenterPoint(binding.shatterAnimatorIv)

        val moveAnimatorSet = AnimatorSet()
        val moveAnimator = arrayOf(
            ObjectAnimator.ofFloat(binding.shatterAnimatorIv, View.TRANSLATION_X, 0f, pointShatter.x - centerPoint.x),
            ObjectAnimator.ofFloat(binding.shatterAnimatorIv, View.TRANSLATION_Y, 0f, pointShatter.y - centerPoint.y)
        )
        moveAnimatorSet.playTogether(*moveAnimator)
        moveAnimatorSet.startDelay = 480
        moveAnimatorSet.duration = 520
        moveAnimatorSet.start()

        val alphaAnimator = ObjectAnimator.ofFloat(binding.shatterAnimatorIv, View.ALPHA, 1f, 0f)
        alphaAnimator.startDelay = 1000
        alphaAnimator.duration = 160
        alphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Only translation is reset; scale and alpha are set again at the start of the
                // next run.
                binding.shatterAnimatorIv.translationX = 0f
                binding.shatterAnimatorIv.translationY = 0f
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        alphaAnimator.start()
        runPuzzleAnimator(1000)
    }

    private fun showTimerStatus() {
        // Countdown state: every view at full alpha, with no fade-in.
        viewVisibleWithAlpha(binding.startPuzzleTv, false, 1f)
        viewVisibleWithAlpha(binding.countDownTimeCl, true, 1f)
        viewVisibleWithAlpha(binding.freeQuizTv, true, 1f)
        viewVisibleWithAlpha(binding.dcPuzzleTitleTv, true, 1f)
        viewVisibleWithAlpha(binding.dcPuzzleDescTv, true, 1f)
    }

    private fun showStartNow() {
        // Failed status 2 relabels the start button as retry.
        binding.startPuzzleTv.setText(if (2 == mPuzzleData.status) R.string.retry else R.string.start)
        viewVisibleWithAlpha(binding.startPuzzleTv, true, 1f)
        viewVisibleWithAlpha(binding.countDownTimeCl, false, 0f)
        viewVisibleWithAlpha(binding.freeQuizTv, false, 0f)
        viewVisibleWithAlpha(binding.dcPuzzleTitleTv, true, 1f)
        viewVisibleWithAlpha(binding.dcPuzzleDescTv, true, 1f)
    }

    private fun fadeInAlphaAnimation(view: View, delay: Long) {
        val animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        animator.duration = 760
        animator.startDelay = delay
        animator.start()
    }

    private fun showEntranceAnimation() {
        // Both branches share the first four animations; failed status 2 then fades in the retry
        // button, while other statuses fade in the countdown and free-quiz views.
        if (2 == mPuzzleData.status) {
            showSlideInUp(binding.dsResultContentCl, 0)
            fadeInAlphaAnimation(binding.dcPuzzleTitleTv, 0)
            fadeInAlphaAnimation(binding.dcPuzzleDescTv, 100)
            showSlideInUp(binding.bottomOperateCl, 200)
            fadeInAlphaAnimation(binding.startPuzzleTv, 200)
        } else {
            showSlideInUp(binding.dsResultContentCl, 0)
            fadeInAlphaAnimation(binding.dcPuzzleTitleTv, 0)
            fadeInAlphaAnimation(binding.dcPuzzleDescTv, 100)
            showSlideInUp(binding.bottomOperateCl, 200)
            fadeInAlphaAnimation(binding.countDownTimeCl, 200)
            fadeInAlphaAnimation(binding.freeQuizTv, 200)
        }
    }

    private fun showSlideInUp(view: View, delay: Long) {
        // Slides from 20 pixels above into its resting place.
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -20f, 0f)
        animator.duration = 760
        animator.startDelay = delay
        animator.start()
    }

    private fun startNextPuzzleCountdown() {
        // Counts down to the next local midnight. At 22:15:30.000 the delay is 1 h 44 m 30 s, or
        // 6,270,000 ms, and it ticks once a second.
        val puzzleStartData = Calendar.getInstance()
        puzzleStartData.add(Calendar.DATE, 1)
        puzzleStartData[Calendar.HOUR_OF_DAY] = 0
        puzzleStartData[Calendar.MINUTE] = 0
        puzzleStartData[Calendar.SECOND] = 0
        puzzleStartData[Calendar.MILLISECOND] = 0
        nextPuzzleDelayMillis = puzzleStartData.timeInMillis - Calendar.getInstance().timeInMillis
        Logger.debug(TAG, "nextQuizPuzzleTime = $nextPuzzleDelayMillis")
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(nextPuzzleDelayMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks after the activity is destroyed are skipped so binding is not touched.
                if (DisposableUtils.isActivityDestroyed(context)) return
                val nextTime = DateUtils.formatDurationHms(millisUntilFinished)
                binding.countDownTimeTv.text = nextTime
            }

            override fun onFinish() {
                if (DisposableUtils.isActivityDestroyed(context)) return
                Logger.debug(TAG, "countDownTimer onFinish")
                // At midnight it shows loading and preloads the week for the new day.
                binding.puzzleView.showLoading()
                QuizPuzzleManager.preloadWeekPuzzle(DateUtils.getTodayString())
            }
        }
        countDownTimer?.start()
    }

    private fun checkCanStartAnimatorOrHideLoading() {
        // The achievement path wins; if both flags are set, pendingRetry stays set for a later
        // call.
        if (pendingAchievement) {
            pendingAchievement = false
            // The shard animation starts 500 ms later; the achievement and video are triggered at
            // once.
            HandlerUtil.postDelayed({ showAnimator() }, 500)

            activity?.apply {
                AchievementManager.triggerAchievement(this, "achievement_11")
                if (VodHelper.isEnabled()) {
                    VodHelper.start(this, "quiz", "")
                }
            }

        } else if (pendingRetry) {
            pendingRetry = false
            // The retry path waits 400 ms before the puzzle animation, or before the bottom views
            // in status 2.
            runPuzzleAnimator(400)
        }
    }

    private fun initPuzzle() {
        applyTheme()
        // Posted so the container has been measured before its size is read.
        binding.puzzleView.post { initPuzzleSize() }
    }

    private fun initPuzzleSize() {
        val layoutParams = binding.puzzleView.layoutParams
        // A taller-than-wide container gets the larger padding.
        val space: Float = if (binding.puzzleContainer.height > binding.puzzleContainer.width)
            DimenUtils.getDimensionFromRes(R.dimen.qb_px_15)
        else
            DimenUtils.getDimensionFromRes(R.dimen.qb_px_5)
        val spaceInt = space.toInt()
        binding.puzzleView.setPadding(spaceInt, spaceInt, spaceInt, spaceInt)
        // The view becomes a square of the container's smaller side. For example, 1080 by 1400
        // gives 1080 by 1080.
        val smallerSide = binding.puzzleContainer.width.coerceAtMost(binding.puzzleContainer.height)
        layoutParams.width = smallerSide
        layoutParams.height = smallerSide
        binding.puzzleView.layoutParams = layoutParams
        // Preloading starts only after sizing, so the later capture uses the final size.
        QuizPuzzleManager.preloadWeekPuzzle(mPuzzleData.date)
    }

    /**
     * Called on each reload through initPuzzle and on every ThemeChangeEvent.
     */
    fun applyTheme() {
        val themeHelper = ThemeHelper.getInstance()
        themeHelper.setBackgroundColor(binding.brownBgView, themeHelper.getColor(R.attr.quizBgBrown))
        themeHelper.setBackgroundColor(
            binding.monthTv,
            themeHelper.getColor(R.attr.commonBackgroundWhite)
        )
        themeHelper.tintTexts(arrayOf(binding.dayTv, binding.dcPuzzleTitleTv), R.attr.commonTextTitle, true)
        themeHelper.tintText(binding.monthTv, R.attr.commonTextContentLight, true)
        themeHelper.tintText(binding.dcPuzzleDescTv, R.attr.commonTextInstructionDark, true)
        themeHelper.tintTexts(
            arrayOf(binding.startPuzzleTv, binding.countDownLabelTv, binding.countDownTimeTv, binding.freeQuizTv),
            R.attr.commonTextAntiWhite1,
            true
        )
        binding.contentBackgroundView.setBackgroundColor(themeHelper.getColor(R.attr.commonBackgroundWhite))
        binding.rewardIv.setImageDrawable(themeHelper.resolveDrawable(mContext, R.attr.quizIconReward))
        binding.shatterAnimatorIv.setImageDrawable(themeHelper.resolveDrawable(mContext, R.attr.quizShatter))

        binding.puzzleView.applyTheme()

        // Night mode replaces the countdown text tint set above and swaps the button backgrounds.
        if (NightModeHelper.getInstance().isNightMode) {
            themeHelper.tintTexts(
                arrayOf(binding.countDownLabelTv, binding.countDownTimeTv),
                R.attr.commonTextAntiWhite3,
                true
            )
            binding.countDownTimeCl.background =
                ContextCompat.getDrawable(mContext, R.drawable.bg_btn_solid_brown_night_disable)
            binding.startPuzzleTv.background =
                ContextCompat.getDrawable(mContext, R.drawable.select_btn_solid_brown_night)
            binding.freeQuizTv.background =
                ContextCompat.getDrawable(mContext, R.drawable.select_btn_solid_brown_night)
        } else {
            themeHelper.tintTexts(arrayOf(binding.countDownLabelTv, binding.countDownTimeTv), R.attr.commonTextAntiWhite1, true)
            binding.countDownTimeCl.background =
                ContextCompat.getDrawable(mContext, R.drawable.bg_shadow_btn_disable)
            binding.startPuzzleTv.background =
                ContextCompat.getDrawable(mContext, R.drawable.select_btn_solid_shadow_brown)
            binding.freeQuizTv.background =
                ContextCompat.getDrawable(mContext, R.drawable.select_btn_solid_shadow_brown)
        }
    }
}
