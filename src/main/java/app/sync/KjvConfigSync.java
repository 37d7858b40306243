/*
 * Synchronises one configuration object between FaithAchievementRepo and the server. The object
 * holds reminder settings, Bible font and theme choices, the share count and the first-quiz date.
 * A rebuild copies the stored local config string to the sync key, fetches the server config and
 * merges it field by field, with the newer modify time winning. It then uploads the resulting
 * local config and sets the login-sync finish flag. A resume uploads the local config only when it
 * is not marked as synced, and merged reminder settings take effect at once by rescheduling or
 * cancelling the matching reminder.
 */
package app.sync;

import android.text.TextUtils;

import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.base.App;
import com.selravel.bean.KjvApiConfigBean;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.notification.reminder.NightReminder;
import com.selravel.notification.reminder.PlanReminder;
import com.selravel.notification.reminder.VodReminder;
import com.selravel.yuku.alkitab.base.storage.Prefkey;

import app.account.Account;
import app.study.stats.FaithAchievementRepo;
import app.study.stats.NightModeHelper;
import app.core.network.ApiClient;
import app.prefs.Prefs;

/**
 * KJV 配置同步
 */
public class KjvConfigSync extends SyncTask<KjvApiConfigBean> {
    /**
     * Set when copying the local config throws; startSync then skips the pull, because the error
     * has already been reported.
     */
    private boolean copyFailed;

    public KjvConfigSync(String tag, SyncListener listener) {
        super(tag, listener);
    }

    // 重置配置同步标识
    public static void resetKjvConfigSyncFlag() {
        // Only the finish flag is cleared, since this sync keeps no paging cursor and initState
        // loads nothing.
        Prefs.putBoolean("kjv_config_login_sync_finish", false);
    }

    @Override
    public void startSync(int syncState) {
        // 1 rebuilds by merging with the server config; any other value only pushes a local config
        // that is not yet synced.
        if (1 == syncState) {
            // 重建：保存本地配置，拉取远端数据
            saveConfigLocally();
            if (copyFailed) {
                return;
            }
            pullConfig();
        } else {
            // 续传：本地配置未上传则上传
            completeSync();
        }
    }

    @Override
    public void completeSync() {

        FaithAchievementRepo instance = FaithAchievementRepo.INSTANCE;
        // When isSyncServer is true the upload is skipped and the task finishes with false.
        if (instance.getLocalConfig().isSyncServer()){
            finished = true;
            listener.onSyncFinished(tag, false);// 没有记录要上传的
            return;
        }

        ApiClient.INSTANCE.uploadKjvConfig(instance.getLocalConfig()).subscribe(new ResultSubscriber<CommonResponse<Void>>() {
            @Override
            public void onSuccess(CommonResponse<Void> response) {

                // This is the same call that pushConfigToServer makes after a rebuild's upload.
                FaithAchievementRepo.INSTANCE.setSyncedFlags(true, false);

                finished = true;
                listener.onSyncFinished(tag, true);
            }

            @Override
            public void onFailure(Throwable t) {
                finished = true;
                listener.onSyncError(tag, t);
            }
        });
    }

    @Override
    void initState() {
    }

    @Override
    public boolean isFinished() {
        return Prefs.getBoolean2("kjv_config_login_sync_finish", false);
    }

    @Override
    public void resetFlags() {
        resetKjvConfigSyncFlag();
    }

    public void saveConfigLocally() {
        try {
            // Runs only when logged in, and the raw string under the local key is copied as is. A
            // failure is reported and ends the sync before the pull.
            if (Account.getInstance().isLoggedIn()){
                FaithAchievementRepo instance = FaithAchievementRepo.INSTANCE;
                // 复制本地配置
                String copyContent = Prefs.getString(instance.getLocalPrefKey());
                Prefs.putString(instance.getSyncPrefKey(), copyContent);
            }
        } catch (Exception e) {
            copyFailed = true;
            listener.onSyncError(tag, e);
        }
    }

    // 合并云端配置
    public void applyServerConfig(KjvApiConfigBean serverConfig) {
        // localConfig is read once, before any change, so every modify-time comparison below and
        // the max() values at the end use the pre-merge local times. A group is taken from the
        // server only when its server modify time is strictly greater; equal times keep the local
        // value.
        FaithAchievementRepo instance = FaithAchievementRepo.INSTANCE;
        KjvApiConfigBean localConfig = instance.getLocalConfig();

        // When equals reports the two configs identical, everything is skipped, including the
        // final saveConfig and setSyncFlag calls.
        if (serverConfig.equals(localConfig)) {
            return;//什么都不用做
        }

        // 按修改时间决定是否采用云端设置
        if (serverConfig.getAmenDayRemindModifyTime() > localConfig.getAmenDayRemindModifyTime()) {
            // An open server reminder stores the server hour and minute and reschedules the
            // reminder; a closed one cancels it. The repo then stores the enabled flag and time.
            // The night and plan reminders below follow the same pattern.
            if (serverConfig.isAmenDayRemindIsOpen()) {
                VodReminder.getInstance().saveTime(serverConfig.getAmenDayRemindTimeHour(), serverConfig.getAmenDayRemindTimeMinute());
                VodReminder.getInstance().schedule(App.context);
            } else {
                VodReminder.getInstance().cancel(App.context);
            }
            FaithAchievementRepo.setAmenDayRemindEnabled(serverConfig.isAmenDayRemindIsOpen(), serverConfig.isAmenDayRemindIsOpen());
            FaithAchievementRepo.saveAmenDayRemindTime(serverConfig.getAmenDayRemindTimeHour(), serverConfig.getAmenDayRemindTimeMinute(), false);
        }


        if (serverConfig.getAmenNightRemindModifyTime() > localConfig.getAmenNightRemindModifyTime()) {
            if (serverConfig.isAmenNightRemindIsOpen()) {
                NightReminder.getInstance().saveTime(serverConfig.getAmenNightRemindTimeHour(), serverConfig.getAmenNightRemindTimeMinute());
                NightReminder.getInstance().schedule(App.context);
            } else {
                NightReminder.getInstance().cancel(App.context);
            }

            FaithAchievementRepo.setAmenNightRemindEnabled(serverConfig.isAmenNightRemindIsOpen(), serverConfig.isAmenNightRemindIsOpen());
            FaithAchievementRepo.saveAmenNightRemindTime(serverConfig.getAmenNightRemindTimeHour(), serverConfig.getAmenNightRemindTimeMinute(), false);
        }

        if (serverConfig.getPlanRemindModifyTime() > localConfig.getPlanRemindModifyTime()) {
            if (serverConfig.isPlanRemindIsOpen()) {
                PlanReminder.getInstance().saveTime(serverConfig.getPlanRemindTimeHour(), serverConfig.getPlanRemindTimeMinute());
                PlanReminder.getInstance().schedule(App.context);
            } else {
                PlanReminder.getInstance().cancel(App.context);
            }
            FaithAchievementRepo.setPlanRemindEnabled(serverConfig.isPlanRemindIsOpen(), serverConfig.isPlanRemindIsOpen());
            FaithAchievementRepo.savePlanRemindTime(serverConfig.getPlanRemindTimeHour(), serverConfig.getPlanRemindTimeMinute(), false);
        }

        // 首次答题日期取较早的
        if (TextUtils.isEmpty(localConfig.getFirstToQuizDate()) && !TextUtils.isEmpty(serverConfig.getFirstToQuizDate())){
            Prefs.putString("first_to_quiz_challenge", serverConfig.getFirstToQuizDate());
            instance.saveFirstToQuizDate(serverConfig.getFirstToQuizDate(), false);
        }else if (!TextUtils.isEmpty(localConfig.getFirstToQuizDate()) && !TextUtils.isEmpty(serverConfig.getFirstToQuizDate())){
            // With both dates present, the server date replaces the local one only when it sorts
            // first under String.compareTo. An empty server date never changes the local date, and
            // an empty local date takes any non-empty server date.
            if (serverConfig.getFirstToQuizDate().compareTo(localConfig.getFirstToQuizDate()) < 0){
                Prefs.putString("first_to_quiz_challenge", serverConfig.getFirstToQuizDate());
                instance.saveFirstToQuizDate(serverConfig.getFirstToQuizDate(), false);
            }
        }

        // Font type, font size and theme each follow the newer-modify-time rule. Each value is
        // written both to its own Prefs entry, or to NightModeHelper for the theme, and to the
        // repo.
        if (serverConfig.getBibleFontTypeModifyTime() > localConfig.getBibleFontTypeModifyTime()){
            Prefs.putString(Prefkey.jenisHuruf, serverConfig.getBibleFontTypeByAndroid());
            instance.saveBibleFontType(serverConfig.getBibleFontTypeByAndroid(), false);
        }

        if (serverConfig.getBibleFontSizeModifyTime() > localConfig.getBibleFontSizeModifyTime()){
            Prefs.putFloat(Prefkey.ukuranHuruf2, serverConfig.getBibleFontSize());
            instance.saveBibleFontSize(serverConfig.getBibleFontSize(), false);
        }

        if (serverConfig.getBibleThemeModifyTime() > localConfig.getBibleThemeModifyTime()) {
            NightModeHelper.getInstance().setTheme(serverConfig.getBibleTheme());
            instance.saveBibleTheme(serverConfig.getBibleTheme(), false);
        }

        // The share count has no modify time and is always taken from the server.
        instance.saveShareCount(serverConfig.getShareCount(), false);

        // Runs after the per-field merge and stores the merged local config. Each merged setting
        // keeps the later of the two modify times. The quiz and challenge reminders, not merged
        // above, come from the server copy when it is newer; the recent open time and the iOS font
        // always do.
        KjvApiConfigBean mergedConfig = instance.getLocalConfig();
        // Example: a server font-size time of 500 against a local 300 stores 500, so the next
        // merge compares against the newer of the two times.
        mergedConfig.setAmenDayRemindModifyTime(Math.max(serverConfig.getAmenDayRemindModifyTime(), localConfig.getAmenDayRemindModifyTime()));
        mergedConfig.setAmenNightRemindModifyTime(Math.max(serverConfig.getAmenNightRemindModifyTime(), localConfig.getAmenNightRemindModifyTime()));
        mergedConfig.setPlanRemindModifyTime(Math.max(serverConfig.getPlanRemindModifyTime(), localConfig.getPlanRemindModifyTime()));
        mergedConfig.setBibleFontTypeModifyTime(Math.max(serverConfig.getBibleFontTypeModifyTime(), localConfig.getBibleFontTypeModifyTime()));
        mergedConfig.setBibleFontSizeModifyTime(Math.max(serverConfig.getBibleFontSizeModifyTime(), localConfig.getBibleFontSizeModifyTime()));
        mergedConfig.setBibleThemeModifyTime(Math.max(serverConfig.getBibleThemeModifyTime(), localConfig.getBibleThemeModifyTime()));
        if (serverConfig.getQuizRemindModifyTime() > localConfig.getQuizRemindModifyTime()) {
            mergedConfig.setQuizRemindIsOpen(serverConfig.isQuizRemindIsOpen());
            mergedConfig.setQuizRemindTimeHour(serverConfig.getQuizRemindTimeHour());
            mergedConfig.setQuizRemindTimeMinute(serverConfig.getQuizRemindTimeMinute());
            mergedConfig.setQuizRemindModifyTime(serverConfig.getQuizRemindModifyTime());
        }
        if (serverConfig.getChallengeRemindModifyTime() > localConfig.getChallengeRemindModifyTime()) {
            mergedConfig.setChallengeRemindIsOpen(serverConfig.isChallengeRemindIsOpen());
            mergedConfig.setChallengeRemindTimeHour(serverConfig.getChallengeRemindTimeHour());
            mergedConfig.setChallengeRemindTimeMinute(serverConfig.getChallengeRemindTimeMinute());
            mergedConfig.setChallengeRemindModifyTime(serverConfig.getChallengeRemindModifyTime());
        }
        mergedConfig.setRecentOpenTime(serverConfig.getRecentOpenTime());
        mergedConfig.setBibleFontTypeByIOS(serverConfig.getBibleFontTypeByIOS());
        instance.saveConfig(mergedConfig, false);

        // Runs after saveConfig. The first login time comes from the server copy with no time
        // comparison.
        instance.saveFirstLoginTime(false, serverConfig.getFirstLoginTime());
        instance.setSyncFlag(false);
    }

    // 同步拉取 所有记录
    public void pullConfig() {
        // Each failed fetch lowers retryCount and retries. Nothing here restores the budget,
        // because a success makes no further fetch.
        if (retryCount <= 0) {
            listener.onSyncError(tag, new Exception("sync timeout"));
            return;
        }
        ApiClient.INSTANCE.fetchKjvConfig().subscribe(new ResultSubscriber<CommonResponse<KjvApiConfigBean>>() {
            @Override
            public void onSuccess(CommonResponse<KjvApiConfigBean> response) {
                // A null payload skips the merge but still leads to the upload, so the local
                // config is sent even when the server returns none.
                if (response.getData() != null) {
                    applyServerConfig(response.getData());
                }

                //无论如何，都尝试上传
                pushConfigToServer();
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                //重试
                retryCount--;
                pullConfig();
            }
        });
    }

    // 上传本地配置
    public void pushConfigToServer() {
        // Uploads whatever getLocalConfig returns at this point. Only on success are the
        // login-sync finish flag and the repo's synced flags recorded; a failure reports the error
        // and leaves isFinished() false.
        KjvApiConfigBean localConfig = FaithAchievementRepo.INSTANCE.getLocalConfig();
        ApiClient.INSTANCE.uploadKjvConfig(localConfig).subscribe(new ResultSubscriber<CommonResponse<Void>>() {
            @Override
            public void onSuccess(CommonResponse<Void> response) {

                Prefs.putBoolean("kjv_config_login_sync_finish", true);
                FaithAchievementRepo.INSTANCE.setSyncedFlags(true, false);

                listener.onSyncFinished(tag, true);
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onSyncError(tag, t);
            }
        });
    }
}
