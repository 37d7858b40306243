/*
 * Shows a pager with one page per month, running from the month of the first stored quiz date to
 * the current month, and tracks a selected challenge date. During construction the months list is
 * built from the two yyyyMM prefixes and the layout is inflated. setupPager then fills monthPages
 * with one empty entry per month and installs the adapter. The adapter reads pages from monthPages
 * by position, so their order must match months. A page-change listener added through
 * setPageChangeListener reports the month string of each newly selected page.
 */
package com.selravel.quiz.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.selravel.utils.DateUtils
import app.study.stats.FaithAchievementRepo
import core.common.listener.PageChangeListener
import com.minovex.adsdk.common.util.Logger
import java.text.SimpleDateFormat
import kjv.bible.tik.en.R

class DailyChallengeDateView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    val TAG: String = DailyChallengeDateView::class.java.simpleName

    /**
     * mutableMapOf keeps insertion order, so the entry at a given position matches months at that
     * position. A null value makes instantiateItem create a new empty RecyclerView.
     */
    private var monthPages: MutableMap<String, Pair<*, RecyclerView>?> = mutableMapOf()

    private var monthDates: MutableMap<String, List<DailyChallengeDate>> = mutableMapOf()

    /**
     * Evaluated once per view: when no first quiz date is stored, today's date is saved as that
     * date and used.
     */
    private val firstToQuizDateLazy: String by lazy {
        if (FaithAchievementRepo.getConfig().firstToQuizDate.isEmpty()) {
            DateUtils.getTodayString().apply {
                FaithAchievementRepo.saveFirstToQuizDate(this, true)
            }
        } else {
            FaithAchievementRepo.getConfig().firstToQuizDate
        }
    }

    private val todayDateLazy: String by lazy {
        DateUtils.getTodayString()
    }

    private var months = mutableListOf<String>()



    private val dateFormat = SimpleDateFormat("yyyyMMdd")

    /**
     * Runs before init, so only the month is known here; setupPager replaces it with today's day
     * and month.
     */
    private var currentSelectDate = DailyChallengeDate(month = todayDateLazy.substring(0, 6))

    init {
        val startMonthString = firstToQuizDateLazy.substring(0, 6)
        val endMonthString = todayDateLazy.substring(0, 6)
        months = DateUtils.getYearMonthRange(startMonthString,endMonthString)
        LayoutInflater.from(context)
            .inflate(R.layout.view_daily_challenge_date, this)
        orientation = VERTICAL

        // Needs the inflated layout, since setupPager looks up viewPager and throws through !! if
        // it is missing.
        setupPager()
    }

    fun setupPager() {
        if (months.isNotEmpty())
            months.forEach { monthPages[it] = null }
        findViewById<ViewPager>(R.id.viewPager)!!
            .let {
                it.adapter = MonthPagerAdapter()
            }
        todayDateLazy.apply {
            val yearMonthSt = substring(0, 6)
            // Assumes the yyyyMMdd form: characters 6 to 8 are the day, and toInt drops a leading
            // zero, so "05" becomes "5".
            val dayOfMonthSt = substring(6, 8)
            val dayOfMonth = (dayOfMonthSt.toInt()).toString()
            currentSelectDate = DailyChallengeDate(day = dayOfMonth, month = yearMonthSt)
        }
    }

    fun getCurrentSelectDate() = currentSelectDate

    private var selectDateListener: ((DailyChallengeDate) -> Unit)? = null

    fun getSelectDateListener() = selectDateListener

    fun setSelectDateListener(listener: ((DailyChallengeDate) -> Unit)?) {
        selectDateListener = listener
    }

    fun setPageChangeListener(viewPagerScrollChangeListener: (String) -> Unit) {
        // Each call adds one more listener, so calling it twice reports every page change twice.
        val viewPager = findViewById<ViewPager>(R.id.viewPager)!!
        viewPager.addOnPageChangeListener(MonthPageListener(viewPagerScrollChangeListener, this))
    }

    inner class MonthPagerAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        override fun getCount() = monthPages.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            Logger.e(TAG, "instantiateItem position = $position")
            val view = monthPages.values.elementAt(position)?.second
            return if (view != null) {
                container.addView(view)
                view
            } else {
                RecyclerView(context).also { container.addView(it) }
            }
        }

        /**
         * Clears the cached entry for this month so that the next instantiateItem builds the page
         * again.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
            monthPages[months[position]] = null
            Logger.e(TAG, "destroyItem position = $position")

        }
    }


    /**
     * Keeps the outer view to read its months list and passes the selected page's yyyyMM string to
     * the listener.
     */
    class MonthPageListener(
        private val listener: (String) -> Unit,
        private val view: DailyChallengeDateView
    ) : PageChangeListener() {
        override fun onPageSelected(position: Int) {
            listener((view.months[position]))
        }
    }
}
