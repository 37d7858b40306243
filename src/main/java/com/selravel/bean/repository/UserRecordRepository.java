/*
 * Keeps per-day study-time rows (WeekData) in the local DAO, keyed by a date string and a user id,
 * and merges, deduplicates and uploads them. The save* entry points cap a duration at twelve
 * hours, wrap it in a new row and hand it to a thread pool, where saveAndUploadWeekData adds it
 * onto any row already stored for that date, writes it back marked unsynced and, when logged in,
 * uploads it. Reading one date through getWeekDataByDate or getAnonymousWeekDataByDate also
 * deletes duplicate rows for that date. Other methods migrate daily totals stored in preferences
 * once, and fold anonymous and device rows into the logged-in user's rows.
 */
package com.selravel.bean.repository;

import com.selravel.utils.ThreadPoolUtils;
import com.minovex.library.base.CollectionUtils;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.base.App;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.WeekData;
import com.selravel.bean.db.model.WeekDataDao;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.utils.LogUtils;

import app.account.Account;
import app.prefs.Prefs;
import app.core.network.ApiClient;
import com.minovex.adsdk.common.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * All members are static and hold no fields; every piece of state lives in the DAO or in
 * preferences.
 */
public class UserRecordRepository {
    public static void syncLocalWeekDataOnce() {
        try {
            // The flag defaults to true, so the first call scans preferences; it is cleared after
            // an empty scan as well as after a save, so later calls skip the two-year scan. If
            // building the list throws, the flag stays true and a later call tries again.
            boolean need = Prefs.getBoolean2("week_data_sync_only_once_v2", true);
            if (need) {
                List<WeekData> localWeek = buildWeekDataFromLocalStudyTime();
                if (CollectionUtils.isEmpty(localWeek)) {
                    Prefs.putBoolean("week_data_sync_only_once_v2", false);
                    return;
                } else {
                    saveWeekDataList(localWeek);
                    Prefs.putBoolean("week_data_sync_only_once_v2", false);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Returns every row stored under the constant anonymous id, for all dates, in no set order.
     */
    public static List<WeekData> getAnonymousWeekDataList() {
        return DbManager.getInstance().getWeekDataDao().queryBuilder().where(WeekDataDao.Properties.UserId.eq("anonymity_id_fff")).list();
    }

    /**
     * 获取最新的数据
     */
    public static WeekData getLatestWeekData() {
        // Keyed by Account's user id, while the list queries use
        // FavoriteSyncRepository.getCurrentUserId().
        return DbManager.getInstance().getWeekDataDao()
                .queryBuilder()
                .where(WeekDataDao.Properties.UserId.eq(Account.getInstance().getUserId()))
                .orderDesc(WeekDataDao.Properties.Date)
                .limit(1)
                .unique();
    }

    //从本地数据库读取 weekData
    public static List<WeekData> getUserWeekDataList() {
        // Query failures are logged and turned into an empty list, so getTotalStudyTime and
        // saveWeekDataList never get null from here.
        try {
            return DbManager.getInstance().getWeekDataDao().queryBuilder()
                    .where(WeekDataDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                    .list();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return new ArrayList<>();
    }

    /**
     * Dates are compared as text; for yyyyMMdd strings, as built in
     * buildWeekDataFromLocalStudyTime, text order matches date order, so the newest day comes
     * first.
     */
    public static List<WeekData> getUserWeekDataListSortedByDate() {
        return DbManager.getInstance().getWeekDataDao().queryBuilder()
                .where(WeekDataDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                .orderDesc(WeekDataDao.Properties.Date)
                .list();
    }

    /**
     * 获取指定时间段的所有未上传的 weekData
     */
    public static List<WeekData> getUnsyncedWeekDataByDatePrefix(String datePrefix) {
        // The like pattern appends %, so with yyyyMMdd dates a prefix of 202403 matches every
        // unsynced day of that month for Account's user id.
        List<WeekData> weekDataList = DbManager.getInstance().getWeekDataDao().queryBuilder()
                .where(WeekDataDao.Properties.UserId.eq(Account.getInstance().getUserId()),
                        WeekDataDao.Properties.IsSycnServer.eq(0),
                        WeekDataDao.Properties.Date.like(datePrefix + "%"))//匹配某年某月某日的数据
                .list();
        // Either branch gives callers a non-null list.
        if (weekDataList.isEmpty()) {
            return new ArrayList<>();
        }
        return weekDataList;
    }

    /**
     * 获取所有未上传的 weekData
     */
    public static List<WeekData> getUnsyncedWeekDataList() {
        List<WeekData> weekDataList = DbManager.getInstance().getWeekDataDao().queryBuilder()
                .where(WeekDataDao.Properties.UserId.eq(Account.getInstance().getUserId()),
                        WeekDataDao.Properties.IsSycnServer.eq(0))
                .list();
        if (weekDataList.isEmpty()) {
            return new ArrayList<>();
        }
        return weekDataList;
    }

    /**
     * Walks backwards from today for 730 days, reading key_study_time_day_<yyyyMMdd> from
     * preferences; only days with a positive value become rows for the current user, so the list
     * is newest first and may be empty.
     */
    public static List<WeekData> buildWeekDataFromLocalStudyTime() {
        Calendar calendar = Calendar.getInstance();
        List<WeekData> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        final int DATE_RECORD_MAX_COUNT = 2 * 365;
        for (int i = 0; i < DATE_RECORD_MAX_COUNT; ++i) {
            String date = sdf.format(calendar.getTimeInMillis());
            Logger.print(date);
            long time = Prefs.getLong("key_study_time_day_" + date, 0);
            if (time > 0) {
                WeekData entity = new WeekData();
                entity.date = date;
                entity.minutes = time;
                entity.userId = FavoriteSyncRepository.getCurrentUserId();
                list.add(entity);
            }
            // Subtracting a fixed 86,400,000 ms moves to the same clock time on the previous day;
            // the product fits in int arithmetic.
            calendar.setTimeInMillis(calendar.getTimeInMillis() - 24 * 60 * 60 * 1000);
        }
        return list;
    }

    public static long getReadMinutesByDate(String date) {
        // Reads through getWeekDataByDate, so this call can also delete duplicate rows for the
        // date; no row gives 0.
        WeekData weekData = getWeekDataByDate(date);
        if (weekData == null)
            return 0;

        return weekData.readMinutes;
    }

    /**
     * Rows keyed by FavoriteSyncRepository.getAccountId() rather than the current user id;
     * mergeAnonymousDataToUser moves them into the logged-in user's rows.
     */
    public static List<WeekData> getDeviceWeekDataList() {
        return DbManager.getInstance().getWeekDataDao().queryBuilder()
                .where(WeekDataDao.Properties.UserId.eq(FavoriteSyncRepository.getAccountId())).list();
    }

    public static long getTotalStudyTime() {
        long time = 0;
        List<WeekData> list = getUserWeekDataList();
        if (!CollectionUtils.isEmpty(list)) {
            for (WeekData data : list) {
                // The minutes field is compared against 60,000, so only rows of at least one
                // minute in milliseconds are summed; rows of 30,000 and 90,000 give 90,000, and
                // App.getTotalTime() is then added.
                if (data.minutes >= 60 * 1000)
                    time += data.minutes;
            }
        }
        Logger.info("UserRecordRepository", "getTotalStudyTime: time = " + time);
        Logger.info("UserRecordRepository", "getTotalStudyTime: App.getTotalTime() = " + App.getTotalTime());
        return time + App.getTotalTime();
    }

    /**
     * When one date has several rows for the current user, the row with the most minutes is
     * returned and every other row for that date is deleted. Any exception, including a failed
     * delete, yields null, which callers read as no row.
     */
    public static WeekData getWeekDataByDate(String date) {
        try {
            List<WeekData> list = DbManager.getInstance().getWeekDataDao()
                    .queryBuilder()
                    .where(WeekDataDao.Properties.Date.eq(date), WeekDataDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId())).list();
            if (CollectionUtils.isEmpty(list))
                return null;
            if (list.size() == 1)
                return list.get(0);
            // 同一天有多条记录时只保留 minutes 最大的一条
            long max = 0;
            long needUploadObjectId = list.get(0).objectId;
            int maxIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                if (max < list.get(i).minutes) {
                    max = list.get(i).minutes;
                    needUploadObjectId = list.get(i).objectId;
                    maxIndex = i;
                }
            }
            for (WeekData data : list) {
                if (data.objectId != needUploadObjectId) {
                    //删除
                    DbManager.getInstance().getWeekDataDao().delete(data);
                }
            }
            return list.get(maxIndex);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same keep-the-largest rule and deletions as getWeekDataByDate, applied to rows under the
     * constant anonymous id.
     */
    public static WeekData getAnonymousWeekDataByDate(String date) {
        try {
            List<WeekData> list = DbManager.getInstance().getWeekDataDao()
                    .queryBuilder()
                    .where(WeekDataDao.Properties.Date.eq(date), WeekDataDao.Properties.UserId.eq("anonymity_id_fff")).list();
            if (CollectionUtils.isEmpty(list))
                return null;
            if (list.size() == 1)
                return list.get(0);
            // 同一天有多条记录时只保留 minutes 最大的一条
            long max = 0;
            long needUploadObjectId = list.get(0).objectId;
            int maxIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                if (max < list.get(i).minutes) {
                    max = list.get(i).minutes;
                    needUploadObjectId = list.get(i).objectId;
                    maxIndex = i;
                }
            }
            for (WeekData data : list) {
                if (data.objectId != needUploadObjectId) {
                    //删除
                    DbManager.getInstance().getWeekDataDao().delete(data);
                }
            }
            return list.get(maxIndex);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Does nothing unless logged in. Each anonymous and device row is given Account's user id;
     * when a row already exists for its date, the incoming row takes that row's objectId so
     * insertOrReplace overwrites it, and minutes, readMinutes and vodDodBibleTime are summed, so
     * 10 anonymous minutes on top of 20 stored minutes are written as 30, marked unsynced.
     */
    public static void mergeAnonymousDataToUser() {
        try {
            if (Account.getInstance().isLoggedIn()) {
                //登录用户
                List<WeekData> weekDataList = getAnonymousWeekDataList();
                List<WeekData> list = getDeviceWeekDataList();
                if (!CollectionUtils.isEmpty(list)) {
                    weekDataList.addAll(list);
                }
                if (!CollectionUtils.isEmpty(weekDataList)) {
                    for (WeekData data : weekDataList) {
                        // This lookup uses FavoriteSyncRepository.getCurrentUserId(), while the
                        // merged rows are given Account's user id.
                        WeekData weekData = getWeekDataByDate(data.date);
                        if (weekData == null) {
                            data.userId = Account.getInstance().getUserId();
                        } else {
                            data.objectId = weekData.objectId;
                            data.userId = Account.getInstance().getUserId();
                            data.minutes = data.minutes + weekData.minutes;
                            data.readMinutes = data.readMinutes + weekData.readMinutes;
                            data.vodDodBibleTime = data.vodDodBibleTime + weekData.vodDodBibleTime;
                            data.setIsSycnServer(0);
                        }
                        DbManager.getInstance().getWeekDataDao().insertOrReplace(data);
                    }
                    // Writes the whole list again in one transaction after the row-by-row writes.
                    DbManager.getInstance().getWeekDataDao().insertOrReplaceInTx(weekDataList);
                    DbManager.getInstance().clearCache();
                    // Rows given the user id above no longer match the anonymous or device id, so
                    // these deletes remove only what is left, such as an anonymous row whose
                    // objectId was swapped for an existing user row's and so still sits under its
                    // old id.
                    DbManager.getInstance().getWeekDataDao().deleteInTx(getAnonymousWeekDataList());
                    DbManager.getInstance().getWeekDataDao().deleteInTx(getDeviceWeekDataList());
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Synchronized on the class, so two pool tasks for the same date cannot both read the old row
     * and overwrite each other's sums. All seven time fields are added onto the stored row; stored
     * bibleTime 600,000 plus incoming 300,000 is written as 900,000 with IsSycnServer 0. A date
     * with no row is inserted as given.
     */
    private static synchronized void saveAndUploadWeekData(WeekData weekData) {
        WeekData data = getWeekDataByDate(weekData.date);
        if (data != null) {
            data.minutes = data.minutes + weekData.minutes;
            data.readMinutes = data.readMinutes + weekData.readMinutes;
            data.vodDodBibleTime = data.vodDodBibleTime + weekData.vodDodBibleTime;
            data.vodTime = data.vodTime + weekData.vodTime;
            data.dodTime = data.dodTime + weekData.dodTime;
            data.bibleTime = data.bibleTime + weekData.bibleTime;
            data.quizTime = data.quizTime + weekData.quizTime;
            data.setIsSycnServer(0);
            weekData = data;
        }
        DbManager.getInstance().getWeekDataDao().insertOrReplace(weekData);

        // 仅在已登录的情况下上传
        if (Account.getInstance().isLoggedIn()) {
            // weekData is reassigned above, so a final copy is needed for the callback. On success the
            // row is written again with IsSycnServer set to 1; on failure it stays 0 and remains
            // in getUnsyncedWeekDataList.
            final WeekData saved = weekData;
            ApiClient.INSTANCE.uploadWeekData(Collections.singletonList(saved))
                    .subscribe(new ResultSubscriber<CommonResponse<Void>>() {
                        @Override
                        public void onSuccess(CommonResponse<Void> response) {
                            saved.setIsSycnServer(1);
                            DbManager.getInstance().getWeekDataDao().insertOrReplace(saved);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                        }
                    });
        }
        Logger.debug("UserRecordRepository", "save end");
    }

    private static void saveWeekDataAsync(WeekData weekData) {
        // save* callers return before the row is written, so reading the same date right after a
        // save may not see it yet.
        ThreadPoolUtils.getThreadPool().execute(() -> saveAndUploadWeekData(weekData));
    }

    //保存 weekData 列表,并与本地数据合并
    public static void saveWeekDataList(List<WeekData> list) {
        try {
            if (CollectionUtils.isEmpty(list))
                return;
            for (WeekData data : list) {
                data.objectId = null;
                data.userId = FavoriteSyncRepository.getCurrentUserId();
            }
            // The caller's list is changed in place. The inner loop runs from the end down to i+1,
            // so removing index j shifts no index still to be checked; for dates A, B, A the last
            // A is dropped.
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).date != null && list.get(j).date.equals(list.get(i).date)) {
                        list.remove(j);
                    }
                }
            }

            List<WeekData> localList = getUserWeekDataList();
            // With nothing stored locally there are no objectIds to reuse, so the deduplicated
            // rows go in as new rows.
            if (CollectionUtils.isEmpty(localList)) {
                DbManager.getInstance().getWeekDataDao().insertOrReplaceInTx(list);
            } else {
                for (WeekData data : list) {
                    for (WeekData localData : localList) {
                        // An incoming row with a null date fails here, reaching the catch, so none
                        // of the list is written.
                        if (data.date.equals(localData.date)) {
                            data.objectId = localData.objectId;
                            if (data.minutes < localData.minutes) {
                                data.minutes = localData.minutes;
                            }
                        }
                    }
                }
                DbManager.getInstance().getWeekDataDao().insertOrReplaceInTx(list);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /* 阅读计时*/
    public static void saveReadTime(String tag, String date, long millis) {
        Logger.info("UserRecordRepository", "save: type = " + tag + ", readMinutes = " + millis);
        // Durations above 43,200,000 ms are clamped before the row is built and queued.
        millis = capToTwelveHours(millis);
        WeekData weekData = new WeekData(date, 0, millis, FavoriteSyncRepository.getCurrentUserId());
        saveWeekDataAsync(weekData);
    }

    /* 圣经计时*/
    public static void saveBibleTime(String date, long millis) {
        Logger.info("UserRecordRepository", "saveBibleTime: " + millis);
        millis = capToTwelveHours(millis);
        // The two-argument constructor builds a row for the date and user, and only bibleTime is
        // then set.
        WeekData weekData = new WeekData(date, FavoriteSyncRepository.getCurrentUserId());
        weekData.setBibleTime(millis);
        saveWeekDataAsync(weekData);
    }

    public static void saveDodTime(String date, long millis) {
        Logger.info("UserRecordRepository", "saveDodTime: " + millis);
        millis = capToTwelveHours(millis);
        WeekData weekData = new WeekData(date, FavoriteSyncRepository.getCurrentUserId());
        weekData.setDodTime(millis);
        saveWeekDataAsync(weekData);
    }

    /* 测验计时 */
    public static void saveQuizTime(String date, long millis) {
        Logger.info("UserRecordRepository", "saveQuizTime: " + millis);
        millis = capToTwelveHours(millis);
        WeekData weekData = new WeekData(date, FavoriteSyncRepository.getCurrentUserId());
        weekData.setQuizTime(millis);
        saveWeekDataAsync(weekData);
    }

    /**
     * Runs on the calling thread, unlike the save* methods. minutes, readMinutes and
     * vodDodBibleTime become anonymous plus incoming, replacing what was stored, while vodTime,
     * dodTime, bibleTime and quizTime become stored plus anonymous, so the incoming row's values
     * for those four are not read.
     */
    public static void mergeWeekData(WeekData data) {
        WeekData anonymousData = getAnonymousWeekDataByDate(data.date);
        if (anonymousData == null) {
            // With no anonymous row for the date, a newly constructed WeekData is added in its
            // place.
            anonymousData = new WeekData();
        }
        WeekData weekData = getWeekDataByDate(data.date);
        if (weekData == null) {
            weekData = new WeekData(data.date, FavoriteSyncRepository.getCurrentUserId());
        }
        weekData.minutes = anonymousData.minutes + data.minutes;
        weekData.readMinutes = anonymousData.readMinutes + data.readMinutes;
        weekData.vodDodBibleTime = anonymousData.vodDodBibleTime + data.vodDodBibleTime;
        weekData.vodTime = weekData.vodTime + anonymousData.vodTime;
        weekData.dodTime = weekData.dodTime + anonymousData.dodTime;
        weekData.bibleTime = weekData.bibleTime + anonymousData.bibleTime;
        weekData.quizTime = weekData.quizTime + anonymousData.quizTime;
        // The sync flag is not touched here, so the row keeps whatever IsSycnServer it had.
        DbManager.getInstance().getWeekDataDao().insertOrReplace(weekData);
    }

    public static void saveMinutes(String tag, String date, long millis) {
        Logger.info("UserRecordRepository", "save: type = " + tag + ", minutes = " + millis);
        millis = capToTwelveHours(millis);
        // Same cap-and-queue path as saveReadTime; the capped value goes into a different
        // constructor argument.
        WeekData weekData = new WeekData(date, millis, 0, FavoriteSyncRepository.getCurrentUserId());
        saveWeekDataAsync(weekData);
    }

    public static void saveVodDodBibleTime(String date, long millis) {
        Logger.info("UserRecordRepository", "save:  vodDodBibleTime = " + millis);
        millis = capToTwelveHours(millis);
        // Same cap-and-queue path, with the capped value in the fourth constructor argument.
        WeekData weekData = new WeekData(date, 0, 0, millis, FavoriteSyncRepository.getCurrentUserId());
        saveWeekDataAsync(weekData);
    }

    /* 视频计时*/
    public static void saveVodTime(String date, long millis) {
        Logger.info("UserRecordRepository", "saveVodTime: " + millis);
        millis = capToTwelveHours(millis);
        WeekData weekData = new WeekData(date, FavoriteSyncRepository.getCurrentUserId());
        weekData.setVodTime(millis);
        saveWeekDataAsync(weekData);
    }

    /**
     * Twelve hours is 43,200,000 ms, which fits in int arithmetic; 50,000,000 becomes 43,200,000
     * while 1,000 and negative values pass through unchanged.
     */
    public static long capToTwelveHours(long millis) {
        return millis > 12 * 60 * 60 * 1000 ? 12 * 60 * 60 * 1000 : millis;
    }
}
