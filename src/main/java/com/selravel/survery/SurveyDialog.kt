/*
 * Survey invitation dialog driven by the remote-config key user_survey_content_android_v2. The
 * companion's shouldShow() checks install age, language, version and URL. show() parses the same
 * config, picks survey_sub_url when it is set and a given package is installed, and survey_url
 * otherwise. The chosen URL is saved to Prefs. That saved value blocks a repeat show for the same
 * URL and is the address openSurvey later opens in a web view.
 */
package com.selravel.survery

import android.content.Context
import android.text.TextUtils
import com.minovex.library.base.GsonUtil
import com.selravel.activity.BaseWebViewActivity
import com.selravel.activity.widget.BaseDialog
import com.selravel.base.App
import com.selravel.base.LanguageUtils
import com.selravel.base.init.RemoteConfigHelper
import com.selravel.utils.DateUtils
import com.selravel.utils.LogUtils
import com.minovex.library.base.AppUtils
import com.selravel.widget.CustomFontTextView
import app.prefs.Prefs
import kjv.bible.tik.en.R

class SurveyDialog(context: Context) : BaseDialog(context, R.layout.dialog_research) {
    private val tag = SurveyDialog::class.java.simpleName

    init {
        // The survey button opens the form; later only closes.
        findViewById<CustomFontTextView>(R.id.btnSurvey)!!.setOnClickListener {
            openSurvey()
        }

        findViewById<CustomFontTextView>(R.id.btnLater)!!.setOnClickListener {
            closeSurvey()
        }
    }

    private fun closeSurvey() {
        dismiss()
    }

    private fun openSurvey() {
        // Reads the URL saved by showForUrl or showForSubUrl. If it is empty, the dialog only
        // dismisses.
        val userSurveyUrl = Prefs.getString("user_survey_content_url", "")
        if (!TextUtils.isEmpty(userSurveyUrl)) {
            BaseWebViewActivity.start(
                mContext,
                "User Survey",
                userSurveyUrl
            )
        }

        dismiss()
    }

    private fun showForUrl(surveyBean: SurveyBean) {
        // Returns without showing when this URL is already saved, so each distinct URL is shown at
        // most once. A new URL in the config makes the dialog eligible again.
        if (Prefs.getString("user_survey_content_url", "") == surveyBean.survey_url) return
        Prefs.putString("user_survey_content_url", surveyBean.survey_url)
        // Calls super.show() because show() is overridden here, and calling it again would
        // re-enter the config parsing.
        super.show()
    }

    private fun showForSubUrl(surveyBean: SurveyBean) {
        if (Prefs.getString("user_survey_content_url", "") == surveyBean.survey_sub_url) return
        Prefs.putString("user_survey_content_url", surveyBean.survey_sub_url)
        super.show()
    }

    override fun show() {
        try {
            val configString =
                RemoteConfigHelper.getRemoteConfig().getString("user_survey_content_android_v2")
            // Any parse failure or exception falls to the catch block, which logs the error, and
            // the dialog is not shown.
            val surveyBean = GsonUtil.fromJson(configString, SurveyBean::class.java)
            if (TextUtils.isEmpty(surveyBean.survey_sub_url)) {
                showForUrl(surveyBean)
                return
            }

            // When a sub URL exists, which URL is used depends only on whether this package is
            // installed.
            if (AppUtils.isPackageInstalled(mContext, "com.sirma.mobile.bible.android")) {
                showForSubUrl(surveyBean)
            } else {
                showForUrl(surveyBean)
            }
        } catch (e: Exception) {
            LogUtils.logException(e)
        }
    }

    /**
     * Outside taps do nothing, so the dialog closes only through its buttons or back.
     */
    override fun cancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun cancelableByBack(): Boolean {
        return true
    }

    companion object {
        fun shouldShow(): Boolean {
            val days = DateUtils.daysBetweenStrings(
                DateUtils.getInstallDateString(),
                DateUtils.getTodayString()
            )

            if (LanguageUtils.isPortugueseEnabled()) {
                return false
            }

            // Day count from the install date to today. Installed yesterday gives 1, so the check
            // fails; from the second day on it passes.
            if (days < 2) return false

            val configString = RemoteConfigHelper.getRemoteConfig()
                .getString("user_survey_content_android_v2")
            if (TextUtils.isEmpty(configString)) return false
            val surveyBean = GsonUtil.fromJson(configString, SurveyBean::class.java)
            // A survey_version of 0 turns the survey off. Otherwise the app's versionCode must be
            // at least that value; for example version 120 with versionCode 130 passes if
            // survey_url is non-empty.
            return surveyBean.survey_version != 0
                    && App.versionCode() >= surveyBean.survey_version
                    && !TextUtils.isEmpty(surveyBean.survey_url)
        }
    }

}
