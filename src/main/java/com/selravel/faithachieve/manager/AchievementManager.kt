/*
 * Coordinates faith achievements. It checks whether achievements have reached a stage, publishes
 * reached ids through achievementIdLiveData, and builds list and detail beans for the screens.
 * Checks run inside Observable.create on io threads, and each goes through hasArrivedStage, which
 * loads an AchievementTracker and then advances it. publishAchievement posts the id and also
 * clears a stored old-user id that sorts before it. Shared state lives in Prefs keys and in the
 * in-memory dialogShown and lastAskDate, which limit maybeShowAchievementDialog to one check per
 * day.
 */
package com.selravel.faithachieve.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.event.EventBusManager
import app.prefs.Prefs
import app.core.rx.observer.ResultSubscriber
import com.selravel.activity.SplashActivity
import com.selravel.base.App
import com.selravel.base.BaseActivity
import com.selravel.bean.KjvFavoriteBean
import com.selravel.bean.db.model.FaithAchievement
import com.selravel.bean.repository.FaithAchievementBiz
import com.selravel.bean.repository.FavouriteRepository
import com.selravel.bean.repository.OpenAppRecordRepository
import com.selravel.eventbus.event.MeTabDotStateChangeEvent
import com.selravel.faithachieve.arrival.AchievementTracker
import com.selravel.faithachieve.calculate.FaithAchievementManager
import com.selravel.faithachieve.model.AchievementConfig
import com.selravel.faithachieve.model.FaithAchievementDetailBean
import com.selravel.faithachieve.model.FaithAchievementDetailItemBean
import com.selravel.faithachieve.model.FaithAchievementItemBean
import com.selravel.faithachieve.model.FaithAchievementRewardBean
import com.selravel.faithachieve.model.FaithAchievementRewardData
import com.selravel.faithachieve.model.FaithAchievementStageBean
import com.selravel.utils.DateUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import com.minovex.adsdk.common.util.Logger

/**
 * dialogShown and lastAskDate are plain fields of this object, so they reset when the process
 * restarts; the once-a-day guard holds only within one process.
 */
object AchievementManager {

    /**
     * 成就事件对应的id发送的livedata
     */
    @JvmField
    val achievementIdLiveData = MutableLiveData<String>()

    /**
     * 是否已检查过成就弹窗
     */
    private var dialogShown = false

    /**
     * 最后一次检查成就弹窗的日期
     */
    private var lastAskDate = ""

    private val TAG = "faith_achievement"

    /**
     * 设置标记防止多次触发弹窗
     */
    @JvmStatic
    fun setDialogShown(shown: Boolean) {
        // Setting false lets the next maybeShowAchievementDialog call on the same day run again,
        // because the guard needs both dialogShown and a matching lastAskDate.
        dialogShown = shown
    }

    /**
     * 是否显示成就reddot
     */
    @JvmStatic
    fun updateAchievementDot(show: Boolean) {
        // Trace: stored counts 0 and 1 give animate true and store 1 and 2. From 2 on, animate
        // stays false and the count stops growing. show false never touches the count.
        val achievementUnlockCount = Prefs.getInt("arrive_achievement_count", 0)
        // 仅前2次为true
        val animate = show && achievementUnlockCount <= 1
        if (animate) {
            Prefs.putInt("arrive_achievement_count", achievementUnlockCount + 1)
        }
        // The dot flag is stored whatever animate is; the event carries only whether to animate.
        Prefs.putBoolean("is_show_achievement_dot", show)
        EventBusManager.post(MeTabDotStateChangeEvent(MeTabDotStateChangeEvent.SOURCE.ACHIEVEMENT, animate))
    }

    @JvmStatic
    fun checkPendingAchievements(context: Context?, date: String) {
        // A null context or one that is not a BaseActivity drops the call silently; the context
        // itself is never used further.
        if (context != null && context is BaseActivity) {
            // 跳过非当前周数据
            if (!DateUtils.isSameWeek(DateUtils.getTodayString(), date)) return

            // The subscriber overrides nothing, so the emitted 1 only ends the stream; the work
            // runs in checkSpecialAchievements on an io thread.
            Observable.create<Int> { emitter -> checkSpecialAchievements(emitter) }
                .subscribeOn(Schedulers.io())
                .subscribe(object: ResultSubscriber<Int>() {

                })
        }
    }

    @JvmStatic
    fun onFavoriteChanged(context: Context, kjvFavoriteBean: KjvFavoriteBean) {
        // Only a bean that FavouriteRepository does not hold yet triggers achievement_8, and
        // triggerAchievement still ignores it unless the context is a BaseActivity.
        if (!FavouriteRepository.hasFavourite(kjvFavoriteBean)) {
            triggerAchievement(context, "achievement_8")
        }
    }

    /**
     * Checks achievement_3 and then achievement_9 and publishes at most one, the first that
     * reached a stage. hasArrivedStage still runs for achievement_9 after achievement_3 was
     * published, so both trackers advance.
     */
    private fun checkSpecialAchievements(emitter: ObservableEmitter<Int>) {
        var unlockedId = ""
        for (achievementId in listOf("achievement_3", "achievement_9")) {
            val achievement =
                AchievementConfig.achievements.firstOrNull { it.achievementId == achievementId }
            achievement ?: continue

            val hasReachedStage = hasArrivedStage(achievement, achievementId)

            if (hasReachedStage && TextUtils.isEmpty(unlockedId)) {
                unlockedId = achievementId
                publishAchievement(achievementId)
            }
        }

        // Emits 1 whether or not anything was published; the value carries no result.
        emitter.onNext(1)
        emitter.onComplete()
    }

    /**
     * Finds the first of achievements 1, 2, 4, 5 and 6 that reached a stage, then chooses between
     * it and a stored old-user id. Every listed achievement still goes through hasArrivedStage, so
     * each tracker advances even after the first hit.
     */
    private fun checkOldUserAchievement(emitter: ObservableEmitter<Int>) {
        // 首个达成的成就
        var displayAchievementId = ""
        val knownAchievementList = listOf("achievement_1", "achievement_2", "achievement_4", "achievement_5", "achievement_6")
        knownAchievementList.forEach { achievementId ->
            val achievement = AchievementConfig.achievements.firstOrNull { it.achievementId == achievementId }
            // Ids missing from config are skipped. 5 and 6 are also skipped outside the day or
            // night time that OpenAppRecordRepository reports, so their trackers are not advanced
            // then.
            achievement ?: return@forEach
            // 白天才执行成就5
            if (achievementId == "achievement_5" && !OpenAppRecordRepository.isDayTime()) return@forEach
            // 夜里才执行成就6
            if (achievementId == "achievement_6" && !OpenAppRecordRepository.isNightTime()) return@forEach

            val hasReachedStage = hasArrivedStage(achievement, achievementId)

            Logger.debug(TAG, "$achievementId : isArrive = $hasReachedStage")
            if (hasReachedStage) {
                if (TextUtils.isEmpty(displayAchievementId)) {
                    displayAchievementId = achievementId
                }
            }
        }

        // 老用户解锁的成就id
        val oldUserAchievementId = getOldUserAchievementId()
        // 老用户显示新版成就的逻辑
        if (oldUserAchievementId.isNotEmpty()) {
            // With an old-user id stored, checks alternate. With the flag false, an earlier
            // computed achievement is published, or else the flag is set. The next check sees the
            // flag, publishes the old-user id and clears both values.
            val canShowDialog = Prefs.getBoolean2("is_show_old_faith_achievement_dialog", false)
            // 弹出弹窗
            if (canShowDialog) {
                Logger.debug(TAG, "show old user achievement dialog")
                // The stored id is cleared on the following lines anyway, so the stale check
                // inside publishAchievement leaves no lasting effect here.
                publishAchievement(AchievementConfig.toLegacyId(oldUserAchievementId))
                // 消耗标记
                Prefs.putBoolean("is_show_old_faith_achievement_dialog", false)
                // 清空老用户解锁成就id
                Prefs.putString("old_user_achievement_id", "")
            } else {
                // 判断计算成就是否小于老用户成就
                if (displayAchievementId.isNotEmpty() && displayAchievementId < oldUserAchievementId) {
                    // The test above compares strings character by character, e.g. achievement_2 <
                    // achievement_5 because '2' < '5'.
                    Logger.debug(TAG, "old show dialog")
                    // 清空老用户解锁成就id
                    Prefs.putString("old_user_achievement_id", "")
                    publishAchievement(displayAchievementId)
                } else {
                    // 标记下次弹出老用户成就弹窗
                    Prefs.putBoolean("is_show_old_faith_achievement_dialog", true)
                }
            }
        } else {
            // With no old-user id, displayAchievementId is published even when no achievement was
            // reached, so observers can receive an empty string.
            publishAchievement(displayAchievementId)
        }
        emitter.onNext(1)
        emitter.onComplete()
    }

    /**
     * 在后台检查成就是否达成，每天只检查一次
     */
    @JvmStatic
    fun maybeShowAchievementDialog(activity: Activity) {

        // The guards return before any state changes: splash screen, unfinished old-data
        // calculation, pages that are not BaseActivity, and an already checked day. A skipped call
        // therefore does not use up the day's check.
        if (activity is SplashActivity) {
            Logger.debug(TAG, "splash no statistics achievement")
            return
        }
        // 老用户数据计算未完成，不执行生成成就任务
        if (!FaithAchievementManager.isOldDataCalculated()) {
            Logger.debug(TAG, "old user data no calculate finish")
            return
        }
        // 不是继承自BaseActivity的页面不加载成就
        if (activity !is BaseActivity) {
            Logger.debug(TAG, "current page no extends BaseActivity")
            return
        }
        // 今天已经检查过
        if (dialogShown && lastAskDate == DateUtils.getTodayString()) {
            Logger.debug(TAG, "only ask once")
            return
        }
        // Both fields are set before the background work starts, so a second call the same day
        // returns even while the first check is still running.
        dialogShown = true
        lastAskDate = DateUtils.getTodayString()

        Observable.create<Int> { emitter -> checkOldUserAchievement(emitter) }
            .subscribeOn(Schedulers.io())
            .subscribe(object : ResultSubscriber<Int>() {

            })
    }

    /**
     * 由外部页面触发成就
     */
    @JvmStatic
    fun triggerAchievement(context: Context?, faithAchievementId: String) {
        // The context is only type-checked, never passed on; a null or non-BaseActivity context
        // drops the trigger.
        if (context != null && context is BaseActivity) {
            Observable.create<Int> { emitter -> markAchievementArrived(faithAchievementId, emitter) }
                .subscribeOn(Schedulers.io())
                .subscribe(object: ResultSubscriber<Int>() {

                })
        }
    }

    /**
     * 是否到达目标
     */
    private fun hasArrivedStage(achievement: FaithAchievementRewardData, achievementId: String): Boolean {
        // Loads the saved progress for the id into a tracker and reads shouldShowDialog. advance
        // then runs on every call that passes the completed check, whatever the answer was.
        val tracker = AchievementTracker(achievement)
        tracker.loadAchievement(achievementId)

        // 所有阶段都完成的场景，跳过本次判断
        if (tracker.isCompleted()) {
            Logger.debug(TAG, "this achievement all stage is finished ${achievement.achievementId}")
            return false
        }

        // Read before advance is called, so the answer reflects the state loaded above.
        val hasReachedStage = tracker.shouldShowDialog()
        tracker.advance()
        return hasReachedStage
    }

    private fun getOldUserAchievementId(): String {
        // An empty string means no old-user achievement is pending; callers test it with
        // isNotEmpty or TextUtils.isEmpty.
        return Prefs.getString("old_user_achievement_id", "")
    }

    /**
     * 当前成就大于老用户解锁的成就id，清空本地标记
     */
    private fun clearStaleOldUserId(achievementId: String) {
        val oldUserAchievementId = Prefs.getString("old_user_achievement_id", "")
        // Clears the stored id once a published id sorts after it as a string. Stored
        // achievement_2 with published achievement_4 clears it; publishing achievement_1 keeps it.
        if (!TextUtils.isEmpty(oldUserAchievementId) && oldUserAchievementId < achievementId) {
            Logger.debug(
                TAG,
                "current achievement ($achievementId) > old user achievement ($oldUserAchievementId), set user achievement empty"
            )
            Prefs.putString("old_user_achievement_id", "")
        }
    }

    /**
     * Emits at most two groups, unlocked first and then locked. An empty group is left out, so the
     * emitted list can be empty.
     */
    private fun buildAchievementList(emitter: ObservableEmitter<List<FaithAchievementRewardBean>>) {
        val result = mutableListOf<FaithAchievementRewardBean>()

        // 获取已解锁成就列表
        val unlockedList = FaithAchievementBiz.getAllFaithAchievements()
            .filter { it.arrivesList.isNotEmpty() }
            .map { achievement ->
                val stageList = achievement.arrivesList
                // Only the last entry of arrivesList decides the shown stage.
                val lastStage = stageList.last()
                // When findProgress finds no config or no matching stage, it returns 0 for the
                // image or title. The next filter drops such entries, and one whose config exists
                // then appears in the locked group instead.
                findProgress(achievement.id, lastStage.stage)
            }
            .filter { it.resId != 0 && it.titleRes != 0 }

        // 过滤掉已获取成就
        val lockedList = AchievementConfig.achievements
            .filter { it ->
                it.achievementId !in unlockedList.map { it.achievementId }
            }
            .map { it ->
                val stage = it.achievementStages.first()
                // Locked entries show the first stage's image with progress 0. A config entry with
                // no stages makes first() throw, and Observable.create routes that to onError.
                FaithAchievementItemBean(it.achievementId, stage.stageImageResId, it.achievementName, 0)
            }

        if (unlockedList.isNotEmpty()) {
            result.add(FaithAchievementRewardBean(true, unlockedList))
        }

        if (lockedList.isNotEmpty()) {
            result.add(FaithAchievementRewardBean(false, lockedList))
        }

        emitter.onNext(result)
        emitter.onComplete()
    }

    private fun markAchievementArrived(faithAchievementId: String, emitter: ObservableEmitter<Int>) {
        val achievement = AchievementConfig.achievements.firstOrNull { it.achievementId == faithAchievementId }
        achievement ?: return
        // Publishes only when hasArrivedStage reports a reached stage; that check also advances
        // the tracker.
        if (hasArrivedStage(achievement, faithAchievementId)) {
            // 发送成就事件
            publishAchievement(faithAchievementId)
        }
        emitter.onNext(1)
        emitter.onComplete()
    }

    /**
     * Cold: the list is rebuilt on an io thread for each subscription, and the caller chooses
     * where to observe.
     */
    fun getAchievementList(): Observable<List<FaithAchievementRewardBean>> {
        return Observable.create<List<FaithAchievementRewardBean>> { emitter ->
            buildAchievementList(
                emitter
            )
        }
            .subscribeOn(Schedulers.io())
    }

    fun getUserAchievement(faithAchievementId: String): FaithAchievement? {
        return FaithAchievementBiz.getFaithAchievement(faithAchievementId)
    }

    /**
     * Trace: a cycle-type achievement with stages 3 and 7 and stageArrive 7 gets the stage-7 image
     * and progress 7. A non-cycle one gets progress 0. With one stage, that stage is used whatever
     * stageArrive is.
     */
    private fun findProgress(achievementId: String, stageArrive: Int): FaithAchievementItemBean {
        val achievement = AchievementConfig.achievements.firstOrNull { it.achievementId == achievementId }
        // 只有一个阶段时直接返回第一个阶段
        val stage = when {
            achievement == null -> null
            // With several stages the reached value must match a stageArrive exactly; otherwise
            // the image becomes 0.
            achievement.achievementStages.size != 1 -> achievement.achievementStages.firstOrNull { it.stageArrive == stageArrive }
            else -> achievement.achievementStages[0]
        }
        val progressCount = if (achievement != null) {
            // 仅周期类型成就保留到达的阶段值
            if (isCycleType(achievement.achievementType)) {
                stageArrive
            } else {
                0
            }
        } else {
            0
        }

        // An unknown id yields image 0 and title 0, which buildAchievementList then filters out.
        return FaithAchievementItemBean(
            achievementId,
            stage?.stageImageResId ?: 0,
            achievement?.achievementName ?: 0,
            progressCount
        )
    }

    /**
     * 发送成就事件
     * @param faithAchievementId 成就id
     */
    fun publishAchievement(faithAchievementId: String) {
        // postValue hands the value over to the main thread, so it can be called from the io
        // threads used here. If several ids are posted before that runs, observers see only the
        // last one.
        achievementIdLiveData.postValue(faithAchievementId)
        // Runs after posting, so every published id also clears a stored old-user id that sorts
        // before it.
        clearStaleOldUserId(faithAchievementId)
    }

    /**
     * @param achievementId 成就id
     * @return 成就详情数据
     */
    fun getAchievementDetail(achievementId: String): Observable<FaithAchievementDetailBean> {
        // Built on an io thread for each subscription. It always emits one bean, which is empty
        // when the id has no config.
        return Observable.create<FaithAchievementDetailBean> { emitter -> loadAchievementDetail(achievementId, emitter) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 保存成就到数据库
     */
    fun saveUserAchievement(faithAchievement: FaithAchievement) {
        FaithAchievementBiz.saveFaithAchievement(faithAchievement)
    }

    /**
     * 获取阶段值
     */
    fun getStageValue(achievementId: String, stageArrive: Int): Int {
        // Returns the stage's image resource, not a count. It uses the same stage choice as
        // findProgress and returns 0 when nothing matches.
        val achievement = AchievementConfig.achievements.firstOrNull { it.achievementId == achievementId }
        // 只有一个阶段时直接返回第一个阶段
        val stage = when {
            achievement == null -> null
            achievement.achievementStages.size != 1 -> achievement.achievementStages.firstOrNull { it.stageArrive == stageArrive }
            else -> achievement.achievementStages[0]
        }
        return stage?.stageImageResId ?: 0
    }

    /**
     * 连续性类型成就
     */
    fun isContinuousType(achievementType: String): Boolean {
        return "fa_continuous" == achievementType
    }

    /**
     * 周期性类型成就
     */
    fun isCycleType(achievementType: String): Boolean {
        return "fa_cycle" == achievementType
    }

    /**
     * Picks one of three views. With no saved record, or a cycle record from an earlier week, the
     * first stage shows with progress 0. A record with no reached stage shows the first stage with
     * its saved progress. A record with reached stages goes to buildArrivedDetail.
     */
    private fun loadAchievementDetail(achievementId: String, emitter: ObservableEmitter<FaithAchievementDetailBean>) {
        val achievement = AchievementConfig.findAchievement(achievementId)

        // 不存在成就配置
        if (achievement == null) {
            emitter.onNext(FaithAchievementDetailBean())
            emitter.onComplete()
            return
        }

        val faithAchievement = getUserAchievement(achievementId)

        val data = if (faithAchievement != null) {
            val stageList = faithAchievement.arrivesList
            if (stageList.isEmpty()) {
                // 尚未到达任何阶段
                val now = DateUtils.getTodayString()
                val timestamp =
                    DateUtils.formatLongMillis(faithAchievement.createTime, DateUtils.DATE_PATTERN)

                // 周期性成就不同周以0展示
                if (isCycleType(achievement.achievementType) && !DateUtils.isSameWeek(now, timestamp)) {
                    // Example: a cycle record created last week with stage 3 still shows progress
                    // 0 this week.
                    buildSingleStageDetail(achievement, 0)
                } else {
                    // 连续性和当周的周期性成就读取进度
                    buildSingleStageDetail(achievement, faithAchievement.stage)
                }
            } else {
                // stageList is non-empty here, which buildArrivedDetail relies on when it calls
                // last() and reads index 0.
                buildArrivedDetail(achievement, stageList, faithAchievement.stage)
            }
        } else {
            // 不存在已经获取的成就
            buildSingleStageDetail(achievement, 0)
        }
        emitter.onNext(data)
        emitter.onComplete()
    }

    /**
     * 已到达阶段的成就详情
     */
    private fun buildArrivedDetail(
        achievement: FaithAchievementRewardData,
        stageList: List<FaithAchievementStageBean>, currentStageProgress: Int
    ): FaithAchievementDetailBean {
        // Lists each reached stage as a rewarded item and sorts them. For non-cycle achievements,
        // an unreached next-stage item is then inserted at index 0 after the sort, so it stays
        // first.
        val bean = FaithAchievementDetailBean()
        val arrivedStage = stageList.last()
        val targetStage = achievement.achievementStages.firstOrNull { it.stageArrive == arrivedStage.stage }

        bean.achievementId = achievement.achievementId
        bean.titleRes = achievement.achievementName
        // The description takes the last reached stage value, as text, as its format argument.
        bean.desc = App.mContext.getString(achievement.stageDetailTips, arrivedStage.stage.toString())
        bean.isReward = true
        stageList.forEach {
            val value = getStageValue(achievement.achievementId, it.stage)
            bean.stageList.add(
                FaithAchievementDetailItemBean(value, true, it.date, 0, 0)
            )
        }
        bean.stageList.sort()
        // Read after sorting and before the next-stage item is inserted, so the header image is
        // the first reached stage in sorted order.
        bean.resId = bean.stageList[0].resId

        // 非周期性成就添加下一阶段的进度
        if (!isCycleType(achievement.achievementType)) {
            // If the last reached value matches no config stage, indexOf gives -1 and the index
            // becomes 0, so the first stage is shown as next. Trace: stages 1, 3, 7 with last
            // reached 3 give index 2, so next is 7. Last reached 7 gives 3, so no next item.
            val rewardStageIndex = achievement.achievementStages.indexOf(targetStage) + 1
            if (rewardStageIndex < achievement.achievementStages.size) {
                val nextStage = achievement.achievementStages[rewardStageIndex]
                bean.stageList.add(
                    0,
                    FaithAchievementDetailItemBean(
                        nextStage.stageImageResId,
                        false,
                        "",
                        currentStageProgress,
                        nextStage.stageArrive
                    )
                )
            }
        }
        return bean
    }

    /**
     * Used when no stage counts as reached, so the first config stage is always the goal. Its
     * stageArrive fills the description, and the given progress is shown against it.
     */
    private fun buildSingleStageDetail(
        achievement: FaithAchievementRewardData,
        progress: Int
    ): FaithAchievementDetailBean {
        val bean = FaithAchievementDetailBean()
        val nextStage =  achievement.achievementStages.first()
        bean.achievementId = achievement.achievementId
        bean.titleRes = achievement.achievementName
        bean.desc = App.mContext.getString(
            achievement.stageDetailTips,
            nextStage.stageArrive
        )
        bean.isReward = false
        bean.resId = nextStage.stageImageResId
        bean.stageList.add(
            FaithAchievementDetailItemBean(
                nextStage.stageImageResId,
                false,
                "",
                progress,
                nextStage.stageArrive
            )
        )
        return bean
    }
}
