/*
 * Tracks, per user and per calendar date, whether the app was opened in the morning window and in
 * the evening window, stored as dayFlag and nightFlag in an OpenAppRecord row. updateDayNightState
 * runs on the io scheduler, picks the current window, and calls saveDayNightRecord at most once
 * per window per process. That save sets the flag, persists the row and uploads it when logged in.
 * A successful upload marks the row synced (isSycnServer 1). The two merge methods combine server
 * records or anonymous records into the current user's rows by ORing the flags, and mark changed
 * rows unsynced.
 */
package com.selravel.bean.repository;

import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.AppDaoSession;
import com.selravel.bean.db.model.OpenAppRecord;
import com.selravel.bean.db.model.OpenAppRecordDao;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.utils.DateUtils;

import app.account.Account;
import app.core.network.ApiClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class OpenAppRecordRepository {
    
    /**
     * Last window recorded in this process, as today's date string plus "_day" or "_night". It is
     * held only in memory, so it resets when the process restarts, and it is read and written from
     * the io-thread lambda.
     */
    private static String lastPeriodKey;

    public static List<OpenAppRecord> getAllOpenAppRecords() {
        AppDaoSession daoSession = DbManager.getDaoSession();
        if (null == daoSession) {
            return new ArrayList<>();
        }
        return daoSession
                .getOpenAppRecordDao()
                .queryBuilder()
                .where(OpenAppRecordDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                .orderDesc(OpenAppRecordDao.Properties.Date)
                .list();
    }

    /**
     * Filters by Account.getInstance().getUserId() rather than getCurrentUserId(). Date LIKE
     * startDate + "%" selects unsynced rows whose date string begins with startDate.
     */
    public static List<OpenAppRecord> getUnsyncedOpenAppRecords(String startDate) {
        AppDaoSession daoSession = DbManager.getDaoSession();
        if (null == daoSession) {
            return new ArrayList<>();
        }
        return daoSession
                .getOpenAppRecordDao()
                .queryBuilder()
                .where(OpenAppRecordDao.Properties.UserId.eq(Account.getInstance().getUserId()),
                        OpenAppRecordDao.Properties.IsSycnServer.eq(0),
                        OpenAppRecordDao.Properties.Date.like(startDate + "%"))
                .list();
    }

    /**
     * Returns the row with the largest Date string for the current user, or null when there is no
     * row or no session.
     */
    public static OpenAppRecord getLatestOpenAppRecord() {
        AppDaoSession daoSession = DbManager.getDaoSession();
        if (null == daoSession) {
            return null;
        }
        return daoSession
                .getOpenAppRecordDao()
                .queryBuilder()
                .where(OpenAppRecordDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                .orderDesc(OpenAppRecordDao.Properties.Date)
                .limit(1)
                .unique();
    }

    /**
     * Exact match on user and date. unique() returns null when nothing matches and throws if
     * several rows share that date.
     */
    public static OpenAppRecord getOpenAppRecordByDate(String date) {
        AppDaoSession daoSession = DbManager.getDaoSession();
        if (null == daoSession) {
            return null;
        }
        return daoSession
                .getOpenAppRecordDao()
                .queryBuilder()
                .where(OpenAppRecordDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        OpenAppRecordDao.Properties.Date.eq(date))
                .unique();
    }

    public static void updateDayNightState() {
        // Example: at hour 7 the key becomes "<today>_day". A second call at hour 8 on the same
        // day finds the same key and returns before emitting anything. At hours 0 to 4 and 9 to 19
        // neither branch runs, nothing is saved, and 1 is still emitted.
        Observable.<Integer>create(emitter -> {
                    String currentDate = DateUtils.getTodayString();

                    if (OpenAppRecordRepository.isDayTime()) {
                        String periodKey = currentDate + "_day";
                        if (periodKey.equals(lastPeriodKey)) return;
                        // The key is stored before the save, so a save that throws is not retried
                        // for that window in this process.
                        lastPeriodKey = periodKey;
                        // 保存白天状态
                        OpenAppRecordRepository.saveDayNightRecord(false);
                    } else if (OpenAppRecordRepository.isNightTime()) {
                        String periodKey = DateUtils.getTodayString() + "_night";
                        if (periodKey.equals(lastPeriodKey)) return;
                        lastPeriodKey = periodKey;
                        // 保存夜晚状态
                        OpenAppRecordRepository.saveDayNightRecord(true);
                    }
                    emitter.onNext(1);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new app.core.rx.observer.ResultSubscriber<Integer>() {

                });
    }

    /**
     * True for hours 5 through 8; hour 9 is already outside the window.
     */
    public static boolean isDayTime() {
        int hour = DateUtils.getCurrentHour();
        return hour >= 5 && hour < 9; // 早上5点到9点
    }

    /**
     * True for hours 20 through 23. Hours 0 to 4 count as neither day nor night.
     */
    public static boolean isNightTime() {
        int hour = DateUtils.getCurrentHour();
        return hour >= 20; // 晚上8点以后
    }

    /**
     * Merges records from another source into the current user's rows, only when logged in.
     */
    public static void mergeOpenAppRecords(List<OpenAppRecord> openAppRecords) {
        if (Account.getInstance().isLoggedIn()) {
            AppDaoSession daoSession = DbManager.getDaoSession();
            if (null == daoSession) {
                return;
            }
            AbstractDao openAppRecordDao = daoSession.getOpenAppRecordDao();
            for (OpenAppRecord record : openAppRecords) {
                OpenAppRecord localRecord = getOpenAppRecordByDate(record.date);
                if (null != localRecord) {
                    // The flags are combined with bitwise OR, so a window counted on either side
                    // stays counted. Example: local day 0 and remote day 1 give 1. The row is then
                    // marked unsynced so that getUnsyncedOpenAppRecords returns it.
                    if (localRecord.getDayFlag() != record.getDayFlag()) {
                        int flag = localRecord.getDayFlag() | record.getDayFlag();
                        localRecord.setDayFlag(flag);
                        localRecord.setIsSycnServer(0);
                    }
                    if (localRecord.getNightFlag() != record.getNightFlag()) {
                        int nightFlag = localRecord.getNightFlag() | record.getNightFlag();
                        localRecord.setNightFlag(nightFlag);
                        localRecord.setIsSycnServer(0);
                    }
                    // The local row is written back even when no flag differed.
                    openAppRecordDao.insertOrReplace(localRecord);

                } else {
                    // A record with no local row for its date is adopted by the current user and
                    // stored as already synced.
                    record.userId = FavoriteSyncRepository.getCurrentUserId();
                    record.setIsSycnServer(1);
                    openAppRecordDao.insertOrReplace(record);
                }
            }
        }
    }

    /**
     * Folds rows owned by the anonymity_id_fff user into the current user's rows for the same
     * dates, only when logged in.
     */
    public static void mergeAnonymousRecords() {
        if (Account.getInstance().isLoggedIn()) {
            AppDaoSession daoSession = DbManager.getDaoSession();
            if (null == daoSession) {
                return;
            }
            AbstractDao openAppRecordDao = daoSession.getOpenAppRecordDao();
            List<OpenAppRecord> anonymousRecords = openAppRecordDao.queryBuilder()
                    .where(OpenAppRecordDao.Properties.UserId.eq("anonymity_id_fff"))
                    .orderDesc(OpenAppRecordDao.Properties.Date)
                    .list();
            for (OpenAppRecord record : anonymousRecords) {
                OpenAppRecord localRecord = getOpenAppRecordByDate(record.date);
                if (null != localRecord) {
                    // Example: local day 1, night 0 against anonymous day 0, night 1 differ, so
                    // the row is marked unsynced and ends with day 1, night 1. The anonymous row
                    // is then deleted.
                    if (localRecord.getDayFlag() != record.getDayFlag()
                            || localRecord.getNightFlag() != record.getNightFlag()) {
                        localRecord.setIsSycnServer(0);
                    }
                    int checkFlag = localRecord.getDayFlag() | record.getDayFlag();
                    localRecord.setDayFlag(checkFlag);
                    checkFlag = localRecord.getNightFlag() | record.getNightFlag();
                    localRecord.setNightFlag(checkFlag);
                    openAppRecordDao.insertOrReplace(localRecord);
                    openAppRecordDao.delete(record);

                } else {
                    // With no current-user row for that date, the anonymous row itself is
                    // rewritten under the current user, keeping its key.
                    record.userId = FavoriteSyncRepository.getCurrentUserId();
                    openAppRecordDao.insertOrReplace(record);
                }
            }
        }
    }

    /**
     * Gets or creates the current user's row for today and sets only the requested flag to OPEN.
     * The other flag and an existing row's isSycnServer value are left as they are.
     */
    public static void saveDayNightRecord(boolean isNight) {
        AppDaoSession daoSession = DbManager.getDaoSession();
        if (null == daoSession) {
            return;
        }
        AbstractDao openAppRecordDao = daoSession.getOpenAppRecordDao();
        OpenAppRecord openAppRecord = OpenAppRecordRepository.getOpenAppRecordByDate(DateUtils.getTodayString());
        if (openAppRecord == null) {
            openAppRecord = new OpenAppRecord();
            openAppRecord.setDate(DateUtils.getTodayString());
            openAppRecord.setUserId(FavoriteSyncRepository.getCurrentUserId());
        }

        if (isNight) {
            openAppRecord.setNightFlag(OpenAppRecord.OPEN);
        } else {
            openAppRecord.setDayFlag(OpenAppRecord.OPEN);
        }

        // The row is persisted before the upload, so it is kept locally even when the upload fails
        // or the user is logged out.
        openAppRecordDao.insertOrReplace(openAppRecord);
        OpenAppRecordRepository.uploadOpenAppRecord(openAppRecord);
    }

    /**
     * Sends a single record only when logged in. A failure only prints the stack trace and leaves
     * the stored sync flag unchanged. A success marks the record synced and writes it again.
     */
    public static void uploadOpenAppRecord(OpenAppRecord record) {
        if (Account.getInstance().isLoggedIn()) {
            ApiClient.INSTANCE.uploadOpenAppRecords(Collections.singletonList(record))
                    .subscribe(new ResultSubscriber<CommonResponse<Void>>() {

                        @Override
                        public void onFailure(Throwable t) {
                            t.printStackTrace();
                        }

                        @Override
                        public void onSuccess(CommonResponse<Void> response) {
                            record.setIsSycnServer(1);
                            DbManager.getDaoSession().getOpenAppRecordDao().insertOrReplace(record);
                        }
                    });
        }
    }

}
