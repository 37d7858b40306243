/*
 * Shows the quote mood records of one month in a list, with a month picker and a tip banner above
 * it. onCreate sets up the adapter and header and then calls loadRecords. loadRecords fetches the
 * records for currentMonth from QuoteRecordRepository, switches between the empty and content
 * layouts, and then calls updateMoodTips. Picking a month in the dialog rewrites currentMonth,
 * then refreshes the title and reloads. Date strings are read by position: the first four
 * characters are the year, the next two the month and the next two the day.
 */
package com.selravel.quote.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.selravel.base.BaseActivity
import com.selravel.base.MonthNames
import com.selravel.base.theme.ThemeHelper
import com.selravel.bean.db.model.QuoteRecordData
import com.selravel.quote.view.DateSelectDialog
import com.selravel.utils.DateUtils
import com.selravel.utils.KeywordHighlighter

import app.prefs.Prefs
import app.quote.mood.QuoteRecordRepository
import app.core.quote.adapter.QuoteRecordAdapter
import lib.app.ui.databinding.QuotesRecordBinding

import com.minovex.adsdk.common.util.Logger

import kjv.bible.tik.en.R

/**
 * Quote mood record page.
 */
class QuotesRecordActivity : BaseActivity() {

    private lateinit var binding: QuotesRecordBinding
    private val TAG = QuotesRecordActivity::class.java.simpleName

    /**
     * Only used as the adapter's initial empty data; loadRecords hands each fetched list to the
     * adapter directly.
     */
    private var records: List<QuoteRecordData> = emptyList()
    /**
     * Read once when the activity is constructed; the current-month key and today's day of month
     * are both cut from this string.
     */
    private val todayDate: String = DateUtils.getTodayString()
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, QuotesRecordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuotesRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow(window)
        // Marks in Prefs that this page has been opened.
        Prefs.putBoolean("into_quote_record", true)
        //back
        binding.backView.setOnClickListener {
            onBackClicked(it)
        }
        //QuoteRecord
        val recyclerView = binding.recordList
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Must be assigned before loadRecords runs, because loadRecords only updates the list
        // through the nullable adapter.
        adapter = QuoteRecordAdapter()
        adapter?.setData(records)
        recyclerView.adapter = adapter
        //month data
        binding.monthText.text = formatMonthTitle()
        binding.monthText.setOnClickListener {
            onMonthClicked(it)
        }
        loadRecords()
        ThemeHelper.getInstance().setGradientColors(
            binding.headerShadow, intArrayOf(
                ThemeHelper.getInstance()
                    .getColor(R.attr.dailyMoodHistoryHeaderShadowTop),
                ThemeHelper.getInstance()
                    .getColor(R.attr.dailyMoodHistoryHeaderShadowBottom),
            )
        )
    }

    /**
     * Initialised from todayDate at construction, which works only because todayDate is declared
     * earlier; property initialisers run in declaration order.
     */
    private var currentMonth: String = todayDate.substring(0, 6)
    private var adapter: QuoteRecordAdapter? = null

    private fun onMonthClicked(view: View) {
        showMonthPicker()
    }
    private fun showMonthPicker() {
        // Splits the month key into numbers for the dialog, so a month part of "07" becomes 7.
        val currentYear = currentMonth.substring(0, 4).toInt()
        val currentMonthNumber = currentMonth.substring(4, 6).toInt()

        val dateDialog = DateSelectDialog(this, currentYear, currentMonthNumber) { year: String, month: String ->
            this.currentMonth = year + month
            binding.monthText.text = formatMonthTitle()
            loadRecords()
            // After a reload the list returns to the top.
            binding.recordList.smoothScrollToPosition(0)
        }
        dateDialog.show()
    }
    private fun updateMoodTips(list: List<QuoteRecordData>) {
        val isCurrentMonth = currentMonth == todayDate.substring(0, 6)
        // Streak tips only make sense for the current month, so any other month shows the default
        // tips view.
        if (!isCurrentMonth) {
            binding.tipsLayout.visibility = View.GONE
            binding.defaultTipsView.visibility = View.VISIBLE
            return
        }

        // Streaks are counted back from today's day of month, only for the current month.
        val recordsByDay = list.groupBy { it.day.toInt() }
        val todayDay = todayDate.substring(6, 8).toInt()

        val happyDaysCount = countHappyStreak(recordsByDay, todayDay)

        // A happy streak of two or more days takes priority over the sad check. For example, if
        // every record from today and from yesterday has status "0", the count is 2 and the tip
        // shows "2" highlighted.
        if (happyDaysCount >= 2) {
            binding.tipsLayout.visibility = View.VISIBLE
            binding.happyIcon.visibility = View.VISIBLE
            binding.sadIcon.visibility = View.GONE
            binding.defaultTipsView.visibility = View.GONE
            val color = ThemeHelper.getInstance().getColor(R.attr.dailyMoodHistoryGoodMoodDay)
            // The count is passed both as the format argument and as the keyword to colour, so the
            // two must match as strings.
            binding.tipsText.text =  KeywordHighlighter.highlightKeyword(color, happyDaysCount.toString(), getString(R.string.quote_record_happy_tips, "" + happyDaysCount));
        } else if (hasSadStreak(recordsByDay, todayDay)) {
            binding.defaultTipsView.visibility = View.GONE
            binding.tipsLayout.visibility = View.VISIBLE
            binding.happyIcon.visibility = View.GONE
            binding.sadIcon.visibility = View.VISIBLE
            binding.tipsText.text = getString(R.string.quote_record_sad_tips)
        } else {
            binding.tipsLayout.visibility = View.GONE
            binding.defaultTipsView.visibility = View.VISIBLE
        }
    }
    private fun loadRecords() {
        val list = QuoteRecordRepository.getRecordsByMonth(currentMonth)

        if (list.isEmpty()) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
            Glide.with(this)
                .load(R.drawable.icon_common_data_empty)
                .into(binding.emptyView.emptyImage)
            binding.emptyView.emptyText.text = getString(R.string.no_record)
            Logger.e(TAG, "record is empty")
        } else {
            // There is a list and data is displayed
            binding.emptyLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE

            adapter?.let {
                it.setData(list)
                it.notifyDataSetChanged()
            }
        }
        // Update prompt text
        updateMoodTips(list)
    }
    private fun formatMonthTitle(): String {
        // MonthNames is indexed from zero, hence the minus one.
        val month = MonthNames.getMonthName(DateUtils.getMonth(currentMonth) - 1)
        return "$month ${DateUtils.getYear(currentMonth)}"
    }
    /**
     * Counts the consecutive days, going back from [currentDay], on which
     * every record has mood status "0".
     */
    private fun countHappyStreak(
        recordsByDay: Map<Int, List<QuoteRecordData>>,
        currentDay: Int
    ): Int {
        // Stops at day 1, so a streak never reaches back into the previous month. Example: today
        // and yesterday are all "0" and the day before has no records, so the result is 2.
        var streak = 0

        var day = currentDay

        while (day >= 1) {

            val recordsForDay = recordsByDay[day]
            // A day without records or with any other status ends the streak
            if (recordsForDay == null ||
                !recordsForDay.all { it.moodStatus.toString() == "0" }
            ) {
                break
            } else {
                streak++
            }

            day--
        }

        return streak
    }
    // Checks whether two consecutive days, going back from currentDay, only have mood status "1"
    private fun hasSadStreak(
        recordsByDay: Map<Int, List<QuoteRecordData>>,
        currentDay: Int
    ): Boolean {
        // A day whose list is empty also counts toward the streak. A missing day, or any record
        // with another status, ends the streak.
        var streak = 0

        var day = currentDay
        while (day >= 1) {
            val recordsForDay = recordsByDay[day]
            if (recordsForDay == null) {
                break
            } else if (recordsForDay.isEmpty() ||
                recordsForDay.all { it.moodStatus.toString() == "1"}
            ) {
                streak++
            } else {
                break
            }
            // Returns as soon as two days qualify. If the loop ends first, streak is at most 1, so
            // the final check yields false.
            if (streak == 2) return true

            day--
        }

        return streak >= 2
    }

    private fun onBackClicked(view: View) {
        // Closes the page and returns to the previous screen.
        finish()
    }

}
