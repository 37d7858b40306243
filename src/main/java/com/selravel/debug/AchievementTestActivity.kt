/*
 * Debug screen whose four buttons drive faith-achievement maintenance by hand. One button resets
 * the old-data flag and reruns the old-data calculation. Another shows a sample achievement
 * dialog. A third syncs achievements and clears the old-data preference keys. The last logs every
 * stored achievement as JSON. Each handler works directly on Prefs and the achievement singletons,
 * and the toasts show a fixed "finish" text regardless of the outcome.
 */
package com.selravel.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.minovex.adsdk.common.util.Logger
import app.prefs.Prefs
import com.selravel.base.BaseActivity
import com.selravel.bean.repository.FaithAchievementBiz
import com.selravel.faithachieve.calculate.FaithAchievementManager
import com.selravel.faithachieve.view.FaithAchievementGetDialog
import com.minovex.library.base.GsonUtil
import com.selravel.utils.ToastUtil

import kjv.bible.tik.en.R

class AchievementTestActivity : BaseActivity() {

    private val logTag = "faith_achievement"

    companion object {
        /**
         * Opens this screen from any context. No extras are passed.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AchievementTestActivity::class.java))
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.acitivity_achievement_test)
        // The !! makes onCreate throw if the layout lacks any of the four button ids.
        findViewById<Button>(R.id.btnResetOldData)!!.setOnClickListener(::onResetClicked)
        findViewById<Button>(R.id.btnShowDialog)!!.setOnClickListener(::onShowDialogClicked)
        findViewById<Button>(R.id.btnClearOldData)!!.setOnClickListener(::onClearOldDataClicked)
        findViewById<Button>(R.id.btnLogAchievement)!!.setOnClickListener(::onLogAchievementClicked)
    }

    private fun onResetClicked(v: View) {
        // The flag is set to false before the recalculation is requested, so the processed marker
        // starts from false each time.
        Prefs.putBoolean("is_deal_old_data_for_faith_achievement", false)
        FaithAchievementManager.calculateOldData(false)
        ToastUtil.showShortText("finish")
    }

    private fun onShowDialogClicked(v: View) {
        // Uses a fixed icon and placeholder text only to preview the dialog's look.
        FaithAchievementGetDialog(
            this,
            R.drawable.icon_fa_streak_connect_3,
            "hahhahahha"
        ).show()
    }

    private fun onClearOldDataClicked(v: View) {
        FaithAchievementBiz.syncFaithAchievements()

        // Removing the dialog key and resetting the processed flag return both preferences to
        // their unset or false state after the sync.
        Prefs.remove("is_show_old_faith_achievement_dialog")
        Prefs.putBoolean("is_deal_old_data_for_faith_achievement", false)

        ToastUtil.showShortText("finish")
    }

    private fun onLogAchievementClicked(v: View) {
        // Serializes the full achievement list and writes it under the "faith_achievement" tag.
        Logger.log(logTag, GsonUtil.toJson(FaithAchievementBiz.getAllFaithAchievements()))
    }
}
