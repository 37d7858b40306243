/*
 * Shows a survey prompt and, on confirm, opens a survey form in a web view with the user's luid
 * placed in a prefilled answer. The companion's shouldShow gates display, and show() then clears
 * the preference flag that shouldShow checks. Both buttons log an analytics event tagged with the
 * dialog before dismissing.
 */
package com.selravel.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.ui.resource.ViewIds
import com.selravel.activity.BaseWebViewActivity
import com.selravel.activity.widget.BaseDialog
import com.selravel.base.LanguageUtils
import com.selravel.base.init.LuidManager
import kjv.bible.tik.en.R
import app.analytics.AnalyticsHelper
import app.prefs.Prefs
import lib.common.user.stats.days.LaunchDayRecorder

/**
 * 30天 美国用户调查
 */
class Day30UsSurveyDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_day_30_us_survey) {
    private val tag = "Day30UsSurveyDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        findViewById<CustomFontTextView>(ViewIds.survey_cancel)!!.setOnClickListener {
            AnalyticsHelper.getInstance().trackNoteEvent(
                "not_btn",
                "survey_dlg"
            )
            dismiss()
        }
        findViewById<CustomFontTextView>(ViewIds.survey_confirm)!!.setOnClickListener {
            AnalyticsHelper.getInstance().trackNoteEvent(
                "sure_btn",
                "survey_dlg"
            )
            dismiss()
            // Appends the luid between two dash markers after the prefilled answer text.
            val url =
                "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?usp=pp_url&entry.1804750296=" +
                        "Thanks+for+your+time.+-----" + LuidManager.getLuid() + "-----"

            BaseWebViewActivity.start(mContext, "User Survey", url)
        }
    }

    override fun show() {
        super.show()
        // Writes false under the key that shouldShow reads with a default of true, which turns the
        // gate off once the dialog has been shown.
        Prefs.putBoolean("is_show_day_30_us_survey", false)
        AnalyticsHelper.getInstance()
            .trackPlayEvent("survey_dlg", "auto", "home_scr")
    }

    override fun cancelableByBack(): Boolean = true

    override fun cancelableOnTouchOutside(): Boolean = true

    companion object {
        // 30天
        private const val minDays: Long = 30

        /**
         * 满足3个条件+ luid
         */
        @JvmStatic
        fun shouldShow(): Boolean {
            // All four conditions must hold: at least 30 recorded launch days, a non-empty luid,
            // the US country check, and the flag still true. For example, 29 launch days returns
            // false whatever the rest are.
            return LaunchDayRecorder.getLaunchDayCount() >= minDays &&
                    !TextUtils.isEmpty(LuidManager.getLuid()) &&
                    LanguageUtils.isUsCountry() &&
                    Prefs.getBoolean2("is_show_day_30_us_survey", true)
        }
    }
}
