/*
 * Reads and writes per-user, per-date amen rows in the greenDAO AmenInfoDbTable, where each flag
 * column (morning, night, for-you, dod, challenge) holds 1 once that action is recorded for the
 * day. Every query filters by a user id, usually the current one from
 * FavoriteSyncRepository.getCurrentUserId(). The code assumes at most one row per user and date,
 * since date lookups call unique(). Writes go through saveAmenWithLocation, which merges a flag
 * into the day's row and stores it; for a logged-in account it then uploads the row and stores it
 * again marked as synced. The per-flag counters and the has...OnDate checks read the same flags,
 * log any query exception and return 0 or false instead.
 */
package com.selravel.bean.repository;

import android.text.TextUtils;

import com.selravel.base.LanguageUtils;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.dao.AmenInfoDbTable;
import com.selravel.bean.db.model.AmenInfoDbTableDao;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.utils.LogUtils;
import com.minovex.library.common.network.bean.CommonResponse;

import app.account.Account;
import app.core.network.ApiClient;
import com.minovex.adsdk.common.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Holds only static helpers; each call fetches the DAO from DbManager again, so the class keeps no
 * state of its own.
 */
public class AmenInfoBiz {
    /**
     * Returns the current user's rows that have a morning, night or dod flag set, newest date
     * first. where() and whereOr() are combined with AND, so the user filter always applies, and a
     * for-you or challenge flag on its own does not qualify a row.
     */
    public static List<AmenInfoDbTable> getAnyAmenRecords() {
        AmenInfoDbTableDao mAmenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
        List<AmenInfoDbTable> amenInfos = mAmenInfoDao.queryBuilder().where(
                AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId())
        ).whereOr(
                AmenInfoDbTableDao.Properties.VodMorningAmen.eq(1),
                AmenInfoDbTableDao.Properties.VodNightAmen.eq(1),
                AmenInfoDbTableDao.Properties.DodAmen.eq(1)
        ).orderDesc(AmenInfoDbTableDao.Properties.Date).list();
        Logger.e("AmenInfoBiz", "getAmenInfo: " + amenInfos);
        return amenInfos;
    }

    /**
     * 异步统计某一列日期是否存在任一amen记录
     */
    public static Observable<Integer> countAmenDates(List<String> date) {
        // Runs one hasAnyAmenOnDate query per date on the io scheduler, then emits the single
        // total and completes. For example, three dates of which two have a flagged row emit 2. A
        // null entry counts as a date with no amen.
        return Observable.<Integer>create(subscriber -> {
            int count = 0;
            for (String s : date) {
                if (hasAnyAmenOnDate(s))
                    count++;
            }
            subscriber.onNext(count);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * A count of -1 means no limit; any other value is passed to limit(), so count 5 returns at
     * most the five newest rows of the current user.
     */
    public static List<AmenInfoDbTable> getAmenRecords(int count) {
        org.greenrobot.greendao.AbstractDao mAmenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
        List<AmenInfoDbTable> amenInfos;
        if (count == -1) {
            amenInfos = mAmenInfoDao.queryBuilder().where(
                    AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId())
            ).orderDesc(AmenInfoDbTableDao.Properties.Date).list();
        } else {
            amenInfos = mAmenInfoDao.queryBuilder().where(
                    AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId())
            ).orderDesc(AmenInfoDbTableDao.Properties.Date).limit(count).list();
        }
        // Replaces an empty result with a new ArrayList, so an empty answer is always a fresh
        // mutable list.
        if (amenInfos.isEmpty()) {
            amenInfos = new ArrayList<>();
        }
        return amenInfos;
    }

    /**
     * Same as getAmenRecords, but filters on the given userId instead of the current user.
     */
    public static List<AmenInfoDbTable> getAmenRecordsForUser(int count, String userId) {
        org.greenrobot.greendao.AbstractDao mAmenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
        List<AmenInfoDbTable> amenInfos;
        if (count == -1) {
            amenInfos = mAmenInfoDao.queryBuilder().where(
                    AmenInfoDbTableDao.Properties.UserId.eq(userId)
            ).orderDesc(AmenInfoDbTableDao.Properties.Date).list();
        } else {
            amenInfos = mAmenInfoDao.queryBuilder().where(
                    AmenInfoDbTableDao.Properties.UserId.eq(userId)
            ).orderDesc(AmenInfoDbTableDao.Properties.Date).limit(count).list();
        }
        if (amenInfos.isEmpty()) {
            amenInfos = new ArrayList<>();
        }
        return amenInfos;
    }

    /**
     * Returns the current user's row for the date only when the flag named by type equals 1, and
     * null otherwise. An empty date, a missing DAO or a missing row also give null.
     */
    public static AmenInfoDbTable getAmenByDateAndType(String date, String type) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
        if (amenInfoDao == null) {
            return null;
        }
        QueryBuilder<AmenInfoDbTable> qb = amenInfoDao.queryBuilder()
                .where(AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        AmenInfoDbTableDao.Properties.Date.eq(date));
        // unique() relies on there being at most one row per user and date; greenDAO throws if the
        // query matches several rows.
        AmenInfoDbTable amenInfoDbTable = qb.unique();
        if (amenInfoDbTable == null) {
            return null;
        }
        int amen = 0;
        // An unrecognised type leaves amen at 0, so the method returns null. A null type makes the
        // switch throw, and the exception reaches the caller because nothing here catches it.
        switch (type) {
            case "vod_morning_amen":
                amen = amenInfoDbTable.getVodMorningAmen();
                break;
            case "vod_night_amen":
                amen = amenInfoDbTable.getVodNightAmen();
                break;
            case "for_you_amen":
                amen = amenInfoDbTable.getForYouAmen();
                break;
            case "dod_amen":
                amen = amenInfoDbTable.getDodAmen();
                break;
            case "quiz_challenge":
                amen = amenInfoDbTable.getChallenge();
                break;
        }
        return amen == 1 ? amenInfoDbTable : null;
    }

    /**
     * Selects the current user's rows in which at least one of the dod, day or night locate id
     * columns is null or empty, newest first. Rows written by saveAmen store an empty locate id,
     * so they match.
     */
    public static List<AmenInfoDbTable> getLocatedAmenRecords() {
        org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
        if (amenInfoDao == null) {
            return Collections.emptyList();
        }
        QueryBuilder<AmenInfoDbTable> qb = amenInfoDao.queryBuilder()
                .where(AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()));
        qb.whereOr(
                AmenInfoDbTableDao.Properties.DodLocateId.isNull(),
                AmenInfoDbTableDao.Properties.DodLocateId.eq(""),
                AmenInfoDbTableDao.Properties.VodDayLocateId.isNull(),
                AmenInfoDbTableDao.Properties.VodDayLocateId.eq(""),
                AmenInfoDbTableDao.Properties.VodNightLocateId.isNull(),
                AmenInfoDbTableDao.Properties.VodNightLocateId.eq("")
        ).orderDesc(AmenInfoDbTableDao.Properties.Date);
        List<AmenInfoDbTable> amenInfos = qb.list();
        // Collections.emptyList() is immutable, so callers must not add to an empty result.
        if (amenInfos.isEmpty()) {
            amenInfos = Collections.emptyList();
        }
        return amenInfos;
    }

    /**
     * Counts the current user's rows with the dod flag set; a failed query is logged and reported
     * as 0.
     */
    public static long getDodAmenCount() {
        try {
            org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
            QueryBuilder<AmenInfoDbTable> qb = amenInfoDao.queryBuilder()
                    .where(AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                            AmenInfoDbTableDao.Properties.DodAmen.eq(1));
            return qb.count();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return 0;
    }

    /**
     * Orders by Date descending and keeps one row, so unique() yields the current user's newest
     * row, or null when there is none.
     */
    public static AmenInfoDbTable getLatestAmenRecord() {
        org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
        AmenInfoDbTable data = (AmenInfoDbTable) amenInfoDao.queryBuilder()
                .where(AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                .orderDesc(AmenInfoDbTableDao.Properties.Date)
                .limit(1).unique();
        Logger.e("AmenInfoBiz", "getAmenInfo: " + data);
        return data;
    }

    /**
     * Same as getLatestAmenRecord, but only among rows with the challenge flag set.
     */
    public static AmenInfoDbTable getLatestChallengeRecord() {
        org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
        return (AmenInfoDbTable) amenInfoDao.queryBuilder()
                .where(AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        AmenInfoDbTableDao.Properties.Challenge.eq(1))
                .orderDesc(AmenInfoDbTableDao.Properties.Date)
                .limit(1).unique();
    }

    /**
     * Counts challenge rows whose Date lies between the two bounds inclusive, comparing the stored
     * date strings as text. An empty bound returns 0 without querying.
     */
    public static Long countChallengesBetween(String startDate, String endDate) {
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return 0L;
        }
        org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
        return amenInfoDao.queryBuilder()
                .where(
                        AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        AmenInfoDbTableDao.Properties.Challenge.eq(1),
                        AmenInfoDbTableDao.Properties.Date.ge(startDate),
                        AmenInfoDbTableDao.Properties.Date.le(endDate)
                )
                .count();

    }

    /**
     * Adds the dod count to the morning and night counts unless Portuguese is enabled. For
     * example, 3 morning, 2 night and 4 dod rows give 9, or 5 with Portuguese on. For-you and
     * challenge flags are never counted, and the long sum is cast to int.
     */
    public static int getTotalAmenCount() {
        return (int) (getVodAmenCount() + (LanguageUtils.isPortugueseEnabled() ? 0 : getDodAmenCount()));
    }

    /**
     * Counts the current user's rows with the morning flag set, returning 0 after logging any
     * failure.
     */
    public static long getVodMorningAmenCount() {
        try {
            org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
            QueryBuilder<AmenInfoDbTable> qb = amenInfoDao.queryBuilder()
                    .where(AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                            AmenInfoDbTableDao.Properties.VodMorningAmen.eq(1));
            return qb.count();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return 0;
    }

    /**
     * Night counterpart of getVodMorningAmenCount, with the same fallback to 0 on failure.
     */
    public static long getVodNightAmenCount() {
        try {
            org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
            QueryBuilder<AmenInfoDbTable> qb = amenInfoDao.queryBuilder()
                    .where(AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                            AmenInfoDbTableDao.Properties.VodNightAmen.eq(1));
            return qb.count();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return 0;
    }

    /**
     * A day with both the morning and the night flag contributes 2 to this sum.
     */
    public static int getVodAmenCount() {
        return (int) (getVodMorningAmenCount() + getVodNightAmenCount());
    }

    /**
     * True when the current user's row for the date has a morning, night or dod flag. Unlike
     * hasAnyAmenOnDate, a for-you flag alone does not count. A null date or a failed query gives
     * false.
     */
    public static boolean hasAmenOnDate(String date) {
        if (date == null) {
            return false;
        }
        try {
            org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
            AmenInfoDbTable amenInfoDbTable = (AmenInfoDbTable) amenInfoDao.queryBuilder()
                    .where(AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                            AmenInfoDbTableDao.Properties.Date.eq(date))
                    .whereOr(
                            AmenInfoDbTableDao.Properties.VodMorningAmen.eq(1),
                            AmenInfoDbTableDao.Properties.VodNightAmen.eq(1),
                            AmenInfoDbTableDao.Properties.DodAmen.eq(1)
                    ).unique();
            return amenInfoDbTable != null;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    /**
     * Checks the single flag named by type on the current user's row for the date. Unknown types
     * and failures end in false, and so does a null type, because the switch throws inside the
     * try. Unlike getAmenByDateAndType, there is no for_you_amen case.
     */
    public static boolean hasAmenOfTypeOnDate(String date, String type) {
        if (date == null) {
            return false;
        }
        try {
            org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
            AmenInfoDbTable amenInfoDbTable = (AmenInfoDbTable) amenInfoDao.queryBuilder()
                    .where(AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                            AmenInfoDbTableDao.Properties.Date.eq(date)).unique();
            if (amenInfoDbTable == null) {
                return false;
            }
            switch (type) {
                case "vod_morning_amen":
                    return amenInfoDbTable.getVodMorningAmen() == 1;
                case "vod_night_amen":
                    return amenInfoDbTable.getVodNightAmen() == 1;
                case "dod_amen":
                    return amenInfoDbTable.getDodAmen() == 1;
                case "quiz_challenge":
                    return amenInfoDbTable.getChallenge() == 1;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    /**
     * Same as hasAmenOnDate, but also accepts the for-you flag; countAmenDates relies on this
     * broader check.
     */
    public static boolean hasAnyAmenOnDate(String date) {
        if (date == null) {
            return false;
        }
        try {
            org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
            AmenInfoDbTable amenInfoDbTable = (AmenInfoDbTable) amenInfoDao.queryBuilder()
                    .where(AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                            AmenInfoDbTableDao.Properties.Date.eq(date))
                    .whereOr(
                            AmenInfoDbTableDao.Properties.ForYouAmen.eq(1),
                            AmenInfoDbTableDao.Properties.VodMorningAmen.eq(1),
                            AmenInfoDbTableDao.Properties.VodNightAmen.eq(1),
                            AmenInfoDbTableDao.Properties.DodAmen.eq(1)
                    ).unique();
            return amenInfoDbTable != null;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    /**
     * Lists challenge rows between the two date strings inclusive, with no ordering applied. Empty
     * bounds, a null result or a failure all give an immutable empty list.
     */
    public static List<AmenInfoDbTable> getChallengeRecordsBetween(String startDate, String endDate) {
        try {
            if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                return Collections.emptyList();
            }
            org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
            QueryBuilder<AmenInfoDbTable> qb = amenInfoDao.queryBuilder()
                    .where(
                            AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                            AmenInfoDbTableDao.Properties.Challenge.eq(1),
                            AmenInfoDbTableDao.Properties.Date.ge(startDate),
                            AmenInfoDbTableDao.Properties.Date.le(endDate)
                    );
            List<AmenInfoDbTable> data = qb.list();
            return data == null ? Collections.emptyList() : data;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return Collections.emptyList();
    }

    /**
     * Shorthand for the quiz_challenge case of hasAmenOfTypeOnDate.
     */
    public static boolean hasChallengeOnDate(String date) {
        return hasAmenOfTypeOnDate(date, "quiz_challenge");
    }

    /**
     * Records the flag with an empty locate id, which later makes the row match
     * getLocatedAmenRecords.
     */
    public static void saveAmen(String date, String type) {
        saveAmenWithLocation(date, type, "");
    }

    /**
     * Loads the current user's row for the date, or starts a new one for that user and date, so
     * several types recorded on one day merge into a single row. A null date does nothing.
     */
    public static void saveAmenWithLocation(String date, String type, String locateId) {
        if (date == null) {
            return;
        }
        int amenInfoType = -1;
        AmenInfoDbTableDao mAmenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
        AmenInfoDbTable amenInfoDbTable = mAmenInfoDao.queryBuilder()
                .where(AmenInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        AmenInfoDbTableDao.Properties.Date.eq(date))
                .unique();
        if (amenInfoDbTable == null) {
            amenInfoDbTable = new AmenInfoDbTable();
            amenInfoDbTable.setDate(date);
            amenInfoDbTable.setUserId(FavoriteSyncRepository.getCurrentUserId());
        }
        // Maps the type string to a code from 0 to 4, then sets the matching flag. For example,
        // "dod_amen" becomes 3, which sets DodAmen to 1 and DodLocateId to locateId. An unknown
        // type stays -1 and sets nothing, but the row is still stored below.
        switch (type) {
            case "vod_night_amen":
                amenInfoType = 0;
                break;
            case "quiz_challenge":
                amenInfoType = 1;
                break;
            case "vod_morning_amen":
                amenInfoType = 2;
                break;
            case "dod_amen":
                amenInfoType = 3;
                break;
            case "for_you_amen":
                amenInfoType = 4;
                break;
        }
        switch (amenInfoType) {
            case 0:
                amenInfoDbTable.setVodNightAmen(1);
                amenInfoDbTable.setVodNightLocateId(locateId);
                break;
            case 1:
                amenInfoDbTable.setChallenge(1);
                break;
            case 2:
                amenInfoDbTable.setVodMorningAmen(1);
                amenInfoDbTable.setVodDayLocateId(locateId);
                break;
            case 3:
                amenInfoDbTable.setDodAmen(1);
                amenInfoDbTable.setDodLocateId(locateId);
                break;
            // The for-you case writes its locate id into the dod locate id column, as the dod case
            // does; the challenge case stores no locate id.
            case 4:
                amenInfoDbTable.setForYouAmen(1);
                amenInfoDbTable.setDodLocateId(locateId);
                break;

        }

        // The local write happens before the login check, so the flag is kept even when the user
        // is signed out or the upload fails.
        mAmenInfoDao.insertOrReplace(amenInfoDbTable);
        if (!Account.getInstance().isLoggedIn()) {
            return;
        }
        // Only a logged-in account uploads, and only this row is sent. On success the row is
        // marked synced and written again; a failure is ignored and leaves the sync flag
        // unchanged.
        AmenInfoDbTable syncedTable = amenInfoDbTable;
        ApiClient.INSTANCE.uploadAmenRecords(Collections.singletonList(amenInfoDbTable)).subscribe(new ResultSubscriber<CommonResponse<Void>>() {
            @Override
            public void onSuccess(CommonResponse<Void> commonResponse) {
                syncedTable.setIsSycnServer(1);
                mAmenInfoDao.insertOrReplace(syncedTable);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * updateInTx updates the given rows by key in one transaction; it does not add rows that are
     * not already in the table.
     */
    public static void saveAmenRecords(List<AmenInfoDbTable> records) {
        org.greenrobot.greendao.AbstractDao amenInfoDao = DbManager.getDaoSession().getAmenInfoDbTableDao();
        if (amenInfoDao == null) {
            return;
        }
        amenInfoDao.updateInTx(records);
    }
}
