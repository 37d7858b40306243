/*
 * Shows a mood-based list of quotes in a RecyclerView and keeps the day's choices in Prefs.
 * Event-bus events drive it: QuoteSelectEvent starts a new list for the chosen mood, and
 * QuoteFunctionEvent either adds three more quotes or replaces the last item; both end with
 * saveState. quotePool holds the quotes for the mood that have not been drawn yet. selectedQuotes
 * holds the drawn ones, which are saved so init can rebuild the same list later that day. The
 * vertical scroll offset is added up, saved when scrolling stops, and played back with an
 * animation after a restore.
 */
package com.selravel.quote.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.minovex.library.base.GsonUtil
import com.minovex.library.base.HandlerUtil
import com.selravel.base.BaseActivity
import com.selravel.base.theme.ThemeHelper
import com.selravel.bean.db.model.QuoteLikeData
import com.selravel.bean.repository.FavoriteSyncRepository
import com.selravel.bean.repository.QuoteRepository
import com.selravel.detail.bean.DetailItem
import com.selravel.quote.entity.ValueHolder
import com.selravel.utils.DateUtils
import com.selravel.utils.ExponentialInterpolator
import com.selravel.utils.OffsetLinearLayoutManager
import com.selravel.utils.TranslateItemAnimator
import app.analytics.AnalyticsHelper
import app.event.EventBusManager
import core.app.event.QuoteFunctionEvent
import core.app.event.QuoteSelectEvent
import app.prefs.Prefs
import app.quote.mood.QuoteMoodManager
import core.app.quote.adapter.QuoteAdapter
import com.minovex.adsdk.common.util.Logger
import kjv.bible.tik.en.R
import com.selravel.widget.TopBarView
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import java.util.Random

class QuotesActivity : BaseActivity() {
    private val tag = QuotesActivity::class.java.simpleName
    private var adapter: QuoteAdapter? = null //情绪模块的adapter
    /**
     * Type code of the last list item; it is 4 after a mood is picked or more quotes are added,
     * and 5 by default or after "change". Stored under current_function_type_key.
     */
    private var functionType: Int = 5
    /**
     * "-1" means no mood is chosen; any other value is a digit string that loadQuotesForMood
     * matches and quoteSelectEvent turns into an Int.
     */
    private var selectedMood = "-1"

    /**
     * Quotes that can still be drawn for the current mood; each drawn entry is removed, so the
     * same quote is not drawn twice until the pool is loaded again.
     */
    private var quotePool = mutableListOf<QuoteLikeData>()
    /**
     * Every quote drawn since the last mood was chosen, in the order drawn; saveState stores this
     * list as JSON.
     */
    private var selectedQuotes = mutableListOf<QuoteLikeData>()
    private val random = Random()
    private val holder_default = ValueHolder<Any>(1) //默认状态
    private val holder_background = ValueHolder<Any>(5) //初始状态
    /**
     * Running total of dy, counted from 0 each time the screen is created; scrollBy during
     * restoreScrollPosition also adds to it through onScrolled.
     */
    private var scrollOffset = 0 // 垂直滚动偏移量
    private val topBarView by lazy { findViewById<TopBarView>(R.id.topBarView)!! }
    private val quoteListView by lazy { findViewById<RecyclerView>(R.id.quoteListView)!! }
    private val moodRecordImg by lazy { findViewById<View>(R.id.moodRecordImg)!! }
    private val quoteRecordBadge by lazy { findViewById<View>(R.id.quoteRecordBadge)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quotes)
        setupWindow(window)
        // Registration is checked first, so a second register call is never made.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this)
        }

        topBarView.setBackListener { onBackClick() }
        val list = mutableListOf<DetailItem>()
        list.add(DetailItem(8))
        quoteListView.apply {
            layoutManager = OffsetLinearLayoutManager(this@QuotesActivity)
            // The same adapter is set on the RecyclerView and stored in the field, so the methods
            // below can change its items.
            adapter = QuoteAdapter().apply { this@QuotesActivity.adapter = this }
            itemAnimator = TranslateItemAnimator().apply {
                addDuration = 300
                removeDuration = 300
            }
        }

        moodRecordImg.setOnClickListener { onMoodRecordClick(it) }
        quoteListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(quoteList: RecyclerView, newState: Int) {
                super.onScrollStateChanged(quoteList, newState)
                // The offset is written only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Prefs.putInt("quote_scroll_dy", scrollOffset)
                }
            }

            override fun onScrolled(quoteList: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(quoteList, dx, dy)
                scrollOffset += dy
            }
        })
        init()
    }

    fun init() {
        // holder_default is always added first, so it stays item 0. The saved list is used only if
        // a mood was saved and the saved date equals today; otherwise the else branch runs.
        selectedMood = getSelectMoodData()
        val date = getStoredDate()
        adapter?.addItem(holder_default)
        if (selectedMood != "-1" && date == DateUtils.getTodayString()) {
            //已经选择过情绪
            loadQuotesForMood()
            adapter?.addItem(ValueHolder<Any>(selectedMood, 2))

            // Each saved quote gets the current like status and user id again, instead of the
            // values that were stored.
            getNoteContent().takeIf { !it.isNullOrEmpty() }?.let {
                selectedQuotes = GsonUtil.fromJson(it, object : TypeToken<MutableList<QuoteLikeData>>() {}.type)
                adapter?.getItems()?.addAll(selectedQuotes.map { data ->
                    data.like =
                        QuoteRepository.getQuoteLikeStatus(data.quoteId)
                    data.userId = FavoriteSyncRepository.getCurrentUserId()
                    return@map ValueHolder<Any>(
                        data,
                        3
                    )
                })
                // Quotes already shown today are not offered again
                quotePool = (quotePool - selectedQuotes).toMutableList()
            }
            functionType = getFunctionType()
            // The stored function type is added again as the last item, after the quotes.
            adapter?.getItems()?.add(ValueHolder<Any>(functionType))
            Logger.e(tag, "--- ${quoteListView.canScrollVertically(1)}")
            // Scroll restore waits 500 ms instead of running at once, so the items added above are
            // in the list when it scrolls.
            HandlerUtil.postDelayed({ scheduleScrollRestore() }, 500)

        } else {
            //初始情绪
            selectedMood = "-1"
            adapter?.addItem(holder_background)
        }
    }

    private fun scheduleScrollRestore() {
        restoreScrollPosition()
    }

    private fun incrementClickCount() {
        val currentCount = Prefs.getInt("quote_click_count", 0)
        // The count stops at 3, which is the value updateRecordBadge checks.
        if (currentCount < 3) {
            Prefs.putInt("quote_click_count", currentCount + 1)
        }
    }

    private fun loadQuotesForMood() {
        // The pool is cleared before refilling; a mood string not listed below leaves it empty.
        quotePool.clear()
        when (selectedMood) {
            "0" -> quotePool.addAll(QuoteMoodManager.getHappyQuotes())
            "1" -> quotePool.addAll(QuoteMoodManager.getSadQuotes())
            "2" -> quotePool.addAll(QuoteMoodManager.getLifeQuotes())
            "3" -> quotePool.addAll(QuoteMoodManager.getFaithQuotes())
            "4" -> quotePool.addAll(QuoteMoodManager.getQuoteCopies())
        }
    }

    private fun addRandomQuote() {
        // The same index is used for the add and the reads, and the entry is removed only after
        // them. The items go in as mood, quote, then function item, so the function item is last.
        val index = random.nextInt(quotePool.size)
        selectedQuotes.add(quotePool[index])
        adapter?.addItem(ValueHolder<Any>(selectedMood, 2))
        adapter?.addItem(ValueHolder<Any>(quotePool[index], 3))
        adapter?.addItem(ValueHolder<Any>(functionType))
        quotePool.removeAt(index)
    }

    private fun addRandomQuotes() {
        // With fewer than three left, the full mood list is loaded again so three draws can be
        // made; this can bring back quotes already in selectedQuotes.
        if (quotePool.size < 3) {
            loadQuotesForMood()
        }
        for (i in 0 until 3) {
            val index = random.nextInt(quotePool.size)
            selectedQuotes.add(quotePool[index])
            // Insert before the trailing function item
            adapter?.getItems()
                ?.add((adapter?.getItems()?.size ?: 1) - 1, ValueHolder<Any>(quotePool[index], 3))
            quotePool.removeAt(index)
        }
    }

    private fun refreshLastItem() {
        adapter?.let { adp ->
            adp.getItems().removeAt(adp.getItems().size - 1)
            adp.getItems().add(ValueHolder<Any>(functionType))
            adp.notifyItemChanged(adp.getItems().size - 1)
            quoteListView.smoothScrollToPosition(adp.getItems().size - 1)
        }
    }

    @Subscribe
    fun quoteFunctionEvent(updateCountEvent: QuoteFunctionEvent) {
        when (updateCountEvent.type) {
            // 200 adds three quotes at changing positions, so the whole adapter is notified. 300
            // only replaces the last item. Any other type changes nothing before saveState.
            200 -> {
                functionType = 4
                addRandomQuotes()
                adapter?.notifyDataSetChanged()
                AnalyticsHelper.getInstance().trackNoteEvent("more_btn", "mood_scr")
            }
            300 -> {
                functionType = 5
                refreshLastItem()
                AnalyticsHelper.getInstance().trackNoteEvent("change_btn", "mood_scr")
            }
        }
        saveState()
    }

    @Subscribe

    fun quoteSelectEvent(updateCountEvent: QuoteSelectEvent) {
        QuoteMoodManager.trackMoodClick(updateCountEvent.selectType)
        // Picking a mood resets everything: selectedQuotes is cleared, the adapter is emptied, and
        // the list starts again with the header and one draw.
        selectedMood = updateCountEvent.selectType
        incrementClickCount()
        updateRecordBadge()

        Logger.e(tag, "SELECT_MOOD = $selectedMood")
        QuoteRepository.saveQuoteRecord(selectedMood.toInt())

        functionType = 4
        selectedQuotes.clear()

        adapter?.clearItems()

        adapter?.addItem(holder_default)

        loadQuotesForMood()

        addRandomQuote()
        saveState()
    }

    private fun onBackClick() {
        finish()
    }

    private fun onMoodRecordClick(it: View) {
        AnalyticsHelper.getInstance().trackPageEvent("mood_record_scr", "mood_scr")
        QuotesRecordActivity.start(this)
    }

    fun updateRecordBadge() {
        when {
            // Once into_quote_record is true, the badge stays hidden whatever the click count is.
            Prefs.getBoolean2("into_quote_record", false) -> {
                quoteRecordBadge.visibility = View.GONE
            }
            // After three mood picks, the badge shows in the theme's red dot color.
            Prefs.getInt("quote_click_count", 0) >= 3 -> {
                quoteRecordBadge.visibility = View.VISIBLE
                ThemeHelper.getInstance().setBackgroundColor(
                    quoteRecordBadge,
                    ThemeHelper.getInstance().getColor(R.attr.commonDotRed)
                )
            }
            else -> {
                quoteRecordBadge.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this)
        }
    }


    override fun onResume() {
        super.onResume()
        // The badge is checked again each time the screen comes back to the front, for example
        // after QuotesRecordActivity.
        updateRecordBadge()
    }

    private fun restoreScrollPosition() {
        val scrollOffsetSaved = Prefs.getInt("quote_scroll_dy", 0)
        Logger.e(tag, "scrollOffset = $scrollOffsetSaved")
        // The animation runs from 0 to the saved offset, and each frame scrolls only by the change
        // since the last frame, so the total equals the saved value. Example: for 300, values 0,
        // 120, 300 scroll by 120 and then by 180.
        ObjectAnimator.ofInt(0, scrollOffsetSaved).apply {
            val scrollOffsetAble = Ref.IntRef() // 用于存储滚动偏移量
            addUpdateListener {
                val value = it.animatedValue as Int
                Logger.e(tag, "value = $value")
                quoteListView.scrollBy(0, value - scrollOffsetAble.element)
                scrollOffsetAble.element = value
            }
            duration = 300
            interpolator = ExponentialInterpolator()
            start()
        }
    }

    private fun saveState() {
        // Nothing is saved until a mood is picked. Today's date is written with the data, so init
        // only restores it on the same day.
        if (selectedMood != "-1") {
            Prefs.putString("quote_save_date_key", DateUtils.getTodayString())
            Prefs.putString("quote_select_mood_key", selectedMood)
            Prefs.putInt("current_function_type_key", functionType)
            Prefs.putString("quote_content_key", GsonUtil.toJson(selectedQuotes))
        }
    }

    private fun getFunctionType(): Int {
        return Prefs.getInt("current_function_type_key", 5)
    }

    private fun getNoteContent(): String? {
        return Prefs.getString("quote_content_key", "")
    }

    private fun getSelectMoodData(): String {
        return Prefs.getString("quote_select_mood_key", "-1")
    }

    private fun getStoredDate(): String? {
        return Prefs.getString("quote_save_date_key", "")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, QuotesActivity::class.java))
        }

        /**
         * Writes the same defaults the getters use as fallbacks, so the next init takes the
         * first-state branch and scrolls from 0.
         */
        fun resetPreferences() {
            Prefs.putString("quote_select_mood_key", "-1")
            Prefs.putString("quote_save_date_key", "")
            Prefs.putString("quote_content_key", "")
            Prefs.putInt("current_function_type_key", 5)
            Prefs.putInt("quote_scroll_dy", 0)
        }
    }
}
