/*
 * Runs every achievement calculator once on an IO thread, then marks the work done in preferences
 * so later calls return at once. For non-members it also stores the id returned by
 * saveAchievementsAndGetLastId under old_user_achievement_id.
 */
package com.selravel.faithachieve.calculate

import com.selravel.bean.repository.FaithAchievementBiz
import com.minovex.adsdk.common.util.Logger
import app.prefs.Prefs
import app.core.rx.observer.ResultSubscriber
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

object FaithAchievementManager {
    private val TAG = "faith_achievement"
    @Suppress("BooleanMethodIsAlwaysInverted")
    fun isOldDataCalculated() =
        Prefs.getBoolean2("is_deal_old_data_for_faith_achievement", false)

    // 非会员时额外记录老用户已达成的成就 id
    @JvmStatic
    fun calculateOldData(isMember: Boolean) {
        Logger.log(TAG, "oldDataCalculate")
        if (!Prefs.getBoolean2("is_deal_old_data_for_faith_achievement", false)) {
            Observable.create { it: ObservableEmitter<Int> ->

                FavouriteAchievementCalculator.execute()
                BibleReadAchievementCalculator.execute()
                AmenAchievementCalculator.execute()
                ReadPlanAchievementCalculator.execute()
                ShareCountAchievementCalculator.execute()
                CheckInAchievementCalculator.execute()

                // Members skip this step, so old_user_achievement_id is left as it was.
                if (!isMember) {
                    val oldUserAchievementId = FaithAchievementBiz.saveAchievementsAndGetLastId()
                    Logger.log(TAG, "old user arrive achievement $oldUserAchievementId")
                    Prefs.putString(
                        "old_user_achievement_id",
                        oldUserAchievementId
                    )
                }

                // Completing after the single value is what triggers the flag write below.
                it.onNext(1)
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .subscribe(object : ResultSubscriber<Int>() {
                    override fun onComplete() {
                        super.onComplete()
                        // The flag is set only on completion. An exception thrown inside create
                        // reaches onError instead, so the flag stays false and the next call runs
                        // all calculators again.
                        Prefs.putBoolean(
                            "is_deal_old_data_for_faith_achievement",
                            true
                        )
                    }
                })

        }
    }
}
