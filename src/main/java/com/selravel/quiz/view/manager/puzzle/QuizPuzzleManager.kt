/*
 * Coordinates the weekly jigsaw puzzle. It reads completion counts from QuizPuzzleRepository to
 * derive a status, resolves the week's image URL, downloads and splits that image, and publishes
 * all results through one shared QuizPuzzleViewModel. loadShatterImageData posts a 2-second
 * timeout and then starts the download. Either the download finishes within 2 s and removes the
 * timeout, or the timeout disposes the stored subscription and splits a caller-supplied fallback
 * bitmap. Three mutable fields tie these paths together: disposable, lastRequestDate and
 * timeoutRunnable. clearShatterImage recycles whatever bitmaps the view model holds and resets
 * that state.
 */
package com.selravel.quiz.view.manager.puzzle

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selravel.utils.ThreadPoolUtils
import com.minovex.library.base.HandlerUtil
import com.selravel.base.LanguageUtils
import com.selravel.bean.repository.QuizPuzzleRepository
import com.selravel.quiz.view.entity.PuzzleData
import com.selravel.quiz.view.entity.QuizPuzzleRecord
import com.selravel.quiz.view.entity.PuzzleShatterImageBean
import com.selravel.quiz.view.entity.QuizPuzzleContent
import com.selravel.utils.DateUtils
import core.app.image.ImageUrlBuilder
import app.prefs.Prefs
import core.app.quiz.data.PuzzleBitmapLoader
import core.app.quiz.viewmodel.QuizPuzzleViewModel
import app.core.rx.observer.ResultSubscriber
import com.minovex.adsdk.common.util.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kjv.bible.tik.en.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object QuizPuzzleManager {
    val logTag = "quiz_puzzle"
    /**
     * A stored URL "local:<n>" selects entry n here, so "local:1" means the second drawable. Any n
     * outside 0..1 throws IndexOutOfBoundsException.
     */
    private val puzzleImageIds = listOf(
        R.drawable.icon_quiz_puzzle_1,
        R.drawable.icon_quiz_puzzle_2
    )

    /**
     * The nested observer classes and savePuzzleData all write into this single instance, and the
     * LiveData getters expose it.
     */
    private val viewModel = QuizPuzzleViewModel()

    /**
     * Set by ShatterImageHttpObserver.onSubscribe for the running download. It is disposed on
     * timeout and in clearShatterImage.
     */
    private var disposable: Disposable? = null
    /**
     * Empty until the first load. loadShatterImageData compares it with the requested date to skip
     * a reload within the same week.
     */
    private var lastRequestDate = ""
    private var timeoutRunnable: Runnable? = null


    private fun generateShatterImage(
        bitmap: Bitmap,
        emitter: ObservableEmitter<PuzzleShatterImageBean>
    ) {
        val shatterImage = PuzzleImageSplitter.createPuzzleImage(bitmap)
        emitter.onNext(shatterImage)
        emitter.onComplete()
    }

    /**
     * There is no observeOn, so ShatterImageViewObserver.onNext runs on the io scheduler thread
     * that did the splitting.
     */
    private fun createShatterImage(bitmap: Bitmap) {
        Logger.debug(logTag, "create bitmap by view")
        Observable.create<PuzzleShatterImageBean> {
            generateShatterImage(bitmap, it)
        }.subscribeOn(Schedulers.io())
            .subscribe(ShatterImageViewObserver())
    }

    private fun preloadImage(
        context: Context,
        url: String
    ) {
        // The thread pool only moves the call off the caller's thread; Glide still runs the
        // download itself.
        ThreadPoolUtils.getThreadPool().execute {
            loadImageWithGlide(context, url)
        }
    }

    /**
     * Downloads the image into Glide's cache as a file without decoding it. Both listener
     * callbacks return true, which tells Glide the event is handled; they only log.
     */
    private fun loadImageWithGlide(context: Context, url: String) {
        Glide.with(context).asFile()
            .load(ImageUrlBuilder.build(url))
            .listener(object : RequestListener<File> {

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Logger.debug(logTag, "load image success:$url")
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    Logger.debug(logTag, "load image failed:$url")
                    return true
                }
            }).preload()
    }

    private fun fetchPuzzleDataFromHttp(
        context: Context,
        puzzleData: PuzzleData,
        runnable: Runnable,
    ) {
        Logger.debug(logTag, "get data with http")

        // map runs loadShatterImage on the same io thread, so the blocking Glide get happens there
        // rather than on the caller's thread.
        Observable.create<String> { resolveImageUrl(puzzleData, it) }
            .map { imageUrl -> loadShatterImage(runnable, context, imageUrl) }
            .subscribeOn(Schedulers.io())
            .subscribe(ShatterImageHttpObserver())
    }

    private fun resolveImageUrl(
        puzzleData: PuzzleData,
        emitter: ObservableEmitter<String>
    ) {
        // The repository key is the first day of the date's week, so every day of one week shares
        // one entry.
        val creatingDate = DateUtils.formatLongMillis(
            DateUtils.getWeekStartMillis(puzzleData.date),
            DateUtils.DATE_PATTERN
        )
        var imageUrl = QuizPuzzleRepository.getPuzzleData(creatingDate)
        // A "local:" entry is kept as stored. Any other entry is replaced with a fresh URL built
        // for the current language and saved back, so a language change applies on the next
        // request.
        if (!imageUrl.startsWith("local:")) {
            imageUrl = buildPuzzleImageUrl(puzzleData.date)
            QuizPuzzleRepository.createQuizPuzzle(creatingDate, imageUrl)
        }
        emitter.onNext(imageUrl)
        emitter.onComplete()
    }

    private fun loadShatterImage(
        runnable: Runnable,
        context: Context,
        imageUrl: String
    ): PuzzleShatterImageBean {
        // Blocks on futureTarget.get(). If get throws, the request is cleared and the exception
        // reaches ShatterImageHttpObserver.onError.
        return if (!imageUrl.startsWith("local:")) {
            Logger.debug(logTag, "start request http image")
            val curTime = System.currentTimeMillis()
            val futureTarget: FutureTarget<Bitmap> = Glide
                .with(context)
                .asBitmap()
                .load(ImageUrlBuilder.build(imageUrl))
                .submit()
            Logger.debug(logTag, "request http image end")
            val bitmap = try { futureTarget.get() } catch (e: Exception) { Glide.with(context).clear(futureTarget); throw e }
            val hasBitmap = bitmap != null
            // A result that took 2000 ms or more is dropped even though it loaded, because the
            // timeout has already fired and split the fallback bitmap. For example, a 2500 ms
            // download returns an empty bean, which ShatterImageHttpObserver ignores.
            val isFinish = System.currentTimeMillis() - curTime < 2000
            if (hasBitmap && isFinish) {
                Logger.debug(logTag, "request http image success, cancel time count")
                // Removing the pending timeout keeps the fallback from overwriting this result.
                HandlerUtil.removeCallbacks(runnable)
                val shatterImage = PuzzleImageSplitter.createPuzzleImage(bitmap)
                // A bitmap that already has the scaled size is kept as the whole image itself, so
                // Glide keeps holding it then.
                if (shatterImage.wholeImage !== bitmap) Glide.with(context).clear(futureTarget)
                shatterImage
            } else {
                Logger.debug(logTag, "request http image fail")
                Glide.with(context).clear(futureTarget)
                // A bean with no whole image marks failure; ShatterImageHttpObserver skips it.
                return PuzzleShatterImageBean()
            }
        } else {
            // Local images need no network, so the timeout is cancelled at once.
            HandlerUtil.removeCallbacks(runnable)
            // "local:<index>" points to one of the bundled puzzle images
            val localImageIndex = imageUrl.split(":")[1].toInt()
            Logger.debug(logTag, "old user puzzle image \uff1a $localImageIndex")
            PuzzleImageSplitter.createPuzzleFromResource(
                puzzleImageIds[localImageIndex]
            )
        }
    }

    /**
     * Runs on an io thread. It fills in the week's count, today's flag and the status derived from
     * them, then sets the data on the view model. PuzzleDataObserver sets the same object again
     * after emission.
     */
    private fun savePuzzleData(
        puzzleData: PuzzleData,
        emitter: ObservableEmitter<PuzzleData>
    ) {
        val count = getThoughtCountInWeek(puzzleData.date)
        puzzleData.thoughtCountInWeek = count
        val isPuzzleExist = isThoughtByDate(puzzleData.date)
        puzzleData.isThoughtInToday = isPuzzleExist
        var status = getPuzzleStatus(puzzleData)
        puzzleData.status = status
        Logger.debug(logTag, "puzzleData = $puzzleData")
        viewModel.setPuzzleData(puzzleData)
        emitter.onNext(puzzleData)
        emitter.onComplete()
    }


    private fun migrateOldRecords() {
        // The flag defaults to true, so the migration runs once. It is cleared before the count
        // check, so it never runs again even when fewer than 4 puzzles are found.
        if (!Prefs.getBoolean2("create_record_by_old", true)) {
            return
        }
        Prefs.putBoolean("create_record_by_old", false)
        //find old finish Puzzle
        val date = DateUtils.getTodayString()
        val count = getThoughtCountInWeek(date)
        if (count >= 4) {
            QuizPuzzleRepository.markPuzzleFinished(date)
        }
    }

    /**
     * Offsets 0 and 6 give the first and last day of a seven-day span, rendered in the device
     * locale with the month abbreviation and day.
     */
    private fun formatDateOffset(timeMillis: Long, offsetDays: Int): String {
        val calendar = Calendar.getInstance().apply {
            this.timeInMillis = timeMillis
            add(Calendar.DATE, offsetDays)
        }

        return SimpleDateFormat("MMM dd", Locale.getDefault()).format(calendar.time)
    }

    /**
     * Each finished entry's date is taken as the start of its week, and its label becomes
     * "<start>-<end>" from the two formatted days.
     */
    private fun loadPuzzleRecords(emitter: ObservableEmitter<MutableList<QuizPuzzleRecord>>) {
        // Do at the first time.
        migrateOldRecords()
        val entityList = QuizPuzzleRepository.getFinishedPuzzles()
        val records = mutableListOf<QuizPuzzleRecord>()
        for (entity in entityList) {
            val textWeek = entity.date
            val millis = DateUtils.parseMillis(textWeek)
            val beginDate = formatDateOffset(millis, 0)
            val endDate = formatDateOffset(millis, 6)
            records.add(
                QuizPuzzleRecord(
                    entity.date,
                    entity.puzzleUrl,
                    "$beginDate-$endDate"
                )
            )
        }
        emitter.onNext(records)
        emitter.onComplete()
    }

    /**
     * Finishing the week takes precedence. For example, a count of 4 gives 4 even if today is
     * done; a count of 2 with today done gives 3; otherwise 1.
     */
    private fun getPuzzleStatus(puzzleData: PuzzleData): Int {
        return when {
            isFinishedAlready(puzzleData.thoughtCountInWeek) -> {
                4
            }
            puzzleData.isThoughtInToday -> {
                3
            }
            else -> {
                1
            }
        }
    }

    /**
     * Portuguese is checked before Spanish, and any other language falls back to "en". The
     * week-of-year number selects the image.
     */
    private fun buildPuzzleImageUrl(
        date: String
    ): String {
        val weekOfYear = DateUtils.getWeekOfYear(date)
        val url: String
        if (LanguageUtils.isPortugueseEnabled()) {
            url = String.format(
                "https://cdn.example/bibleverse/today_verse_image/jigsaw_week_%d_%s.jpg",
                weekOfYear,
                "pt"
            )
        } else if (LanguageUtils.isSpanish()) {
            url = String.format(
                "https://cdn.example/bibleverse/today_verse_image/jigsaw_week_%d_%s.jpg",
                weekOfYear,
                "es"
            )
        } else {
            url = String.format(
                "https://cdn.example/bibleverse/today_verse_image/jigsaw_week_%d_%s.jpg",
                weekOfYear,
                "en"
            )
        }
        return url
    }


    private fun loadPuzzleBitmap(
        weekOfYear: Int,
        emitter: ObservableEmitter<QuizPuzzleContent>
    ) {
        // PuzzleBitmapLoader.load runs on the subscribing io thread.
        emitter.onNext(PuzzleBitmapLoader.load(weekOfYear))
        emitter.onComplete()
    }


    fun getPuzzleImageId(index: Int): Int {
        return puzzleImageIds[index]
    }

    /**
     * Runs when the http image takes longer than 2s: drops the request and splits the given bitmap instead
     */
    private fun cancelHttpRequest(bitmap: Bitmap) {
        Logger.debug(logTag, "cancel http request")
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        createShatterImage(bitmap)
    }

    /**
     * True for 4 and below, so exactly 4 still counts as not exceeding.
     */
    fun isNotExceedFour(reminderCount: Int): Boolean {
        return reminderCount <= 4
    }

    /**
     * Uses the same threshold of 4 as migrateOldRecords and markPuzzleFinished.
     */
    private fun isFinishedAlready(finishCount: Int): Boolean {
        Logger.debug(logTag, "isReachPuzzleFinishAlready : finishCount = $finishCount")
        return finishCount >= 4
    }

    private fun isThoughtByDate(
        date: String
    ): Boolean {
        Logger.debug(logTag, "isThoughtByDate : date = $date")
        return QuizPuzzleRepository.isValidPuzzleDate(date)
    }

    fun preloadWeekImages(
        context: Context
    ) {
        val today = DateUtils.getTodayString()
        val url = buildPuzzleImageUrl(today)
        Logger.debug(logTag, url)
        preloadImage(context, url)
        val nextWeek = DateUtils.addDays(today, 7)
        val nextWeekUrl = buildPuzzleImageUrl(nextWeek)
        Logger.debug(logTag, nextWeekUrl)
        preloadImage(context, nextWeekUrl)
    }

    /**
     * The bean is left in the LiveData with no whole image, which loadShatterImageData treats as
     * absent, so the next call reloads.
     */
    fun clearShatterImage() {
        // Disposes the subscription, cancels the pending timeout and drops the reference.
        this.disposable?.dispose()
        timeoutRunnable?.let { HandlerUtil.removeCallbacks(it) }
        this.disposable = null
        val shatterImage = viewModel.shatterImageLiveData.value
        if (shatterImage != null) {
            val bitmap = shatterImage.wholeImage
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            for (item in shatterImage.shatterList) {
                if (!item.isRecycled) {
                    item.recycle()
                }
            }
            shatterImage.wholeImage = null
            shatterImage.shatterList.clear()
        }
    }


    fun updatePuzzleData(puzzleData: PuzzleData) {
        Logger.debug(logTag, "update puzzle data")
        Observable.create<PuzzleData> { savePuzzleData(puzzleData, it) }
            .subscribeOn(Schedulers.io())
            .subscribe(PuzzleDataObserver())
    }

    /**
     * Records the date's puzzle as finished once the count reaches 4
     */
    fun markPuzzleFinished(date: String, newCount: Int) {
        Logger.debug(logTag, "finishPuzzle : date = $date")
        if (newCount == 4) {
            QuizPuzzleRepository.markQuizFinished(date)
        }
    }

    fun getPuzzleLiveData(): LiveData<PuzzleData> {
        return viewModel.puzzleLiveData
    }

    fun getPuzzleContentLiveData(): LiveData<QuizPuzzleContent> {
        return viewModel.puzzleContentLiveData
    }

    fun getShatterImageLiveData(): LiveData<PuzzleShatterImageBean> {
        return viewModel.shatterImageLiveData
    }

    fun getPuzzleRecordList(): Observable<MutableList<QuizPuzzleRecord>> {
        // Nothing runs until the caller subscribes. There is no observeOn, so the caller chooses
        // the delivery thread.
        return Observable.create<MutableList<QuizPuzzleRecord>> {
            loadPuzzleRecords(it)
        }.subscribeOn(Schedulers.io())
    }

    fun getThoughtCountInWeek(
        date: String,
    ): Int {
        Logger.debug(logTag, "getThoughtCountInWeek : date = " + date)
        return QuizPuzzleRepository.getPuzzleCompletedCount(date)
    }


    /**
     * Receives on the main thread because preloadWeekPuzzle adds
     * observeOn(AndroidSchedulers.mainThread()).
     */
    class PuzzleContentObserver :
        ResultSubscriber<QuizPuzzleContent>() {

        override fun onNext(puzzleContent: QuizPuzzleContent) {
            viewModel.setPuzzleContent(puzzleContent)
        }
    }

    class ShatterImageViewObserver :
        ResultSubscriber<PuzzleShatterImageBean>() {

        override fun onNext(puzzleShatterImageBean: PuzzleShatterImageBean) {
            Logger.debug(logTag, "get data success with view")
            viewModel.setShatterImage(puzzleShatterImageBean)
        }
    }

    /**
     * Its onNext runs on the io thread without observeOn, and empty beans from failed or late
     * downloads never reach the view model.
     */
    class ShatterImageHttpObserver :
        ResultSubscriber<PuzzleShatterImageBean>() {

        override fun onNext(puzzleShatterImageBean: PuzzleShatterImageBean) {
            Logger.debug(logTag, "get data success with http")
            if (puzzleShatterImageBean.wholeImage != null) {
                viewModel.setShatterImage(puzzleShatterImageBean)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            e.printStackTrace()
        }

        /**
         * Keeping the subscription lets the timeout runnable and clearShatterImage cancel this
         * download.
         */
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            disposable = d
        }

    }


    class PuzzleDataObserver : ResultSubscriber<PuzzleData>() {
        override fun onNext(t: PuzzleData) {
            viewModel.setPuzzleData(t)
        }

    }

    fun loadShatterImageData(
        context: Context,
        bitmap: Bitmap,
        puzzleData: PuzzleData
    ) {
        Logger.debug(logTag, "get puzzle shatter image data")
        val shatterImage = getShatterImageLiveData().value
        // A reload is skipped only if a request was made before, the new date is in that request's
        // week, and the held image still exists and is not recycled.
        if (lastRequestDate.isNotEmpty() && DateUtils.isSameWeek(
                lastRequestDate,
                puzzleData.date
            ) && shatterImage != null && shatterImage.wholeImage != null && !shatterImage.wholeImage!!.isRecycled
        ) {
            return
        }
        Logger.debug(logTag, "start get puzzle shatter image")
        // The date is recorded before the result arrives, so a second call in the same week during
        // a download starts another request unless an image is already held.
        lastRequestDate = puzzleData.date
        //if the http request exceeds 2s, fall back to the given bitmap
        val timeCountRunnable = Runnable {
            cancelHttpRequest(bitmap)
        }
        timeoutRunnable = timeCountRunnable
        // The timeout is posted before the download starts so a fast local result can remove it.
        // The fallback bitmap must stay valid for 2 s.
        HandlerUtil.postDelayed(timeCountRunnable, 2000)
        fetchPuzzleDataFromHttp(context, puzzleData, timeCountRunnable)
    }

    /**
     * Loads the content for the date's week-of-year and publishes it to the view model on the main
     * thread.
     */
    fun preloadWeekPuzzle(date: String) {
        val weekOfYear = DateUtils.getWeekOfYear(date)
        Logger.debug(logTag, "weekOfYear = $weekOfYear")
        Observable.create<QuizPuzzleContent> { loadPuzzleBitmap(weekOfYear, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PuzzleContentObserver())
    }

}
