/*
 * Bottom-anchored dialog with a wheel picker for choosing a year and month no earlier than the
 * stored install time and no later than today. The picker's range, its starting selection, the
 * theme tint and the confirm handler are set up only when the context is an Activity; the cancel
 * button is wired in every case. On confirm, the picker's current year and month are read and
 * handed to the callback, and the dialog closes. With no stored install time the fallback is the
 * current time, so the only selectable month is the current one.
 */
package com.selravel.quote.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.selravel.activity.widget.BaseDialog
import com.selravel.base.theme.ThemeHelper
import com.selravel.utils.DateUtils
import app.prefs.Prefs
import com.minovex.adsdk.common.util.Logger
import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener
import com.github.gzuliyujiang.wheelpicker.impl.SimpleDateFormatter
import kjv.bible.tik.en.R
import lib.app.android.binding.DateSelectBinding

@SuppressLint("Range")
class DateSelectDialog(context: Context, year:Int, month:Int, callBack:(year:String, month:String) -> Unit) : BaseDialog(context) {

    private val binding : DateSelectBinding
    private val today = DateUtils.getTodayString()
    /**
     * Read once, when the dialog is built. If the key is missing, System.currentTimeMillis() is
     * used, which makes the earliest selectable date today.
     */
    private val installTime : Long = Prefs.getLong("new_install_quote_time", System.currentTimeMillis())
    private val installDate : String = DateUtils.formatLongMillis(installTime,"yyyyMMdd")

    init {
        binding = DateSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setGravity(Gravity.BOTTOM)
        // With any other context the picker keeps its defaults and the confirm button does
        // nothing, so only cancel works.
        if (context is Activity) {
            ThemeHelper.getInstance().tintBackground(binding.dialogRoot, R.attr.commonAlertBackground, true)
            val timePicker = binding.dateWheelLayout
            // range runs from the install date to today
            timePicker.setRange(DateEntity.target(DateUtils.getYear(installDate), DateUtils.getMonth(installDate),DateUtils.getDayOfMonth(installDate)), DateEntity.target(DateUtils.getYear(today), DateUtils.getMonth(today),DateUtils.getDayOfMonth(today)), DateEntity.target(year,month,1))
            timePicker.setOnDateSelectedListener(DateSelectListener())
            binding.confirmButton.setOnClickListener {
                val year = timePicker.selectedYear
                val month = SimpleDateFormatter().formatMonth(timePicker.selectedMonth)
                Logger.e("$year:${month}")
                // The year is passed as plain digits and the month as SimpleDateFormatter.formatMonth formats it.
                callBack.invoke(year.toString(),month)
                dismiss()
            }
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Only logs changes as the wheel moves; the values passed to the callback are read from the
     * picker when confirm is tapped.
     */
    class DateSelectListener : OnDateSelectedListener {
        override fun onDateSelected(year: Int, month: Int, day: Int) {
            Logger.e("$year:${month}")
        }

    }

    /**
     * The dialog can be closed by an outside tap or by back, as well as by the cancel button.
     */
    override fun cancelableOnTouchOutside(): Boolean {
        return true
    }

    override fun cancelableByBack(): Boolean {
        return true
    }

}
