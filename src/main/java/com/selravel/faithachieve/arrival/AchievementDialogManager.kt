/*
 * Shows the achievement-reached dialog for one achievement id in the current Activity, then
 * records the event and clears the published pending id. Ids carrying the old_ prefix skip the
 * per-screen check and are stripped before lookup. Other ids listed in targetActivities appear
 * only on their mapped screen. The dialog uses the user's last arrival record to pick the stage
 * icon. The pending id is cleared through publishAchievement("") once a dialog is shown, or when
 * no stage has been reached.
 */
package com.selravel.faithachieve.arrival

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.analytics.AnalyticsHelper
import com.minovex.adsdk.common.util.Logger
import com.selravel.activity.MainActivity
import com.selravel.activity.SplashActivity
import com.selravel.base.App
import com.selravel.base.BaseActivity
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.faithachieve.model.AchievementConfig
import com.selravel.faithachieve.view.FaithAchievementGetDialog
import com.selravel.home.activity.ReadBookResultActivity
import com.selravel.result.activity.ResultUIActivity
import com.selravel.utils.DisposableUtils
import kjv.bible.tik.en.R

/**
 * Faith achievement dialog show unit
 */
object AchievementDialogManager {
    private val tag = "faith_achievement"
    /**
     * Ids mapped here may show their dialog only when the calling context is exactly that Activity
     * class. Ids not in the map show on any eligible Activity.
     */
    private val targetActivities: Map<String, Class<out BaseActivity>> = mapOf(
        "achievement_9" to ResultUIActivity::class.java,
        "achievement_3" to ResultUIActivity::class.java,
        "achievement_7" to MainActivity::class.java,
        "achievement_10" to ReadBookResultActivity::class.java,
        "achievement_11" to MainActivity::class.java
    )

    /**
     * replace removes every occurrence of old_, not only a leading one.
     */
    private fun String.stripOldPrefix(): String = replace("old_", "")
    private fun String.hasOldPrefix(): Boolean = startsWith("old_")

    @JvmStatic
    fun showDialog(context: Context, faithAchievementId: String) {
        if (TextUtils.isEmpty(faithAchievementId)) {
            Logger.log(tag, "faithAchievementId is null , no show dialog")
            return
        }
        Logger.log(tag, "showDialog : $faithAchievementId")
        if (!faithAchievementId.hasOldPrefix() && targetActivities[faithAchievementId] != null) {
            // This is exact class equality, so a subclass of the mapped Activity does not match.
            // The method then returns without calling publishAchievement, so the pending id stays
            // as it was.
            if (context.javaClass != targetActivities[faithAchievementId]) return
        }
        val newId = if (faithAchievementId.hasOldPrefix()) {
            Logger.log(tag, "showDialog old user : $faithAchievementId")
            faithAchievementId.stripOldPrefix()
        } else {
            faithAchievementId
        }
        // Rejects destroyed, non-Activity or splash contexts before the dialog is built on this
        // context; these returns also leave the pending id unchanged.
        if (DisposableUtils.isActivityDestroyed(context) || context !is Activity || context is SplashActivity) return
        val achievement = AchievementConfig.achievements.firstOrNull { it.achievementId == newId } ?: return
        /*根据 faithAchievementId 查到用户的成就数据（进度和历史达成记录）*/
        AchievementManager.getUserAchievement(newId)?.let {
            if (it.arrivesList.isEmpty()) {
                Logger.log(tag, "this achievement no arrive any stage, no show dialog")
                AchievementManager.publishAchievement("")
                return
            }
            // 最后一次达成的阶段
            val achievementStageBean = it.arrivesList.last()
            val iconResourceId = AchievementManager.getStageValue(newId, achievementStageBean.stage)
            val title = App.mContext.getString(achievement.achievementName)
            val toastMessage = App.mContext.getString(R.string.faith_achievement_toast_tips, title)
            //显示达成对话框
            val getDialog = FaithAchievementGetDialog(context, iconResourceId, toastMessage)
            getDialog.show()
            //更新成就的红点提示状态
            AchievementManager.updateAchievementDot(true)
            //上报成就达成事件了，还记录本次达成的阶段
            AnalyticsHelper.getInstance().trackCompleteEvent(
                title,
                achievementStageBean.stage
            )

            AchievementManager.publishAchievement("")
        }

    }
}
