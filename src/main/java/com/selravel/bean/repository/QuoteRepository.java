/*
 * Stores quote likes and quote records in greenDAO tables through DbManager's session, and most
 * queries filter by FavoriteSyncRepository's current user id. New likes go through addQuoteLike or
 * addQuoteLikeAt, which stamp the time, user and date. saveAndSyncQuoteLike then writes the row
 * locally and, when the user is logged in, uploads it and saves it again with the sync flag set.
 * After login, syncQuoteLikes and transferRecordsToUser re-tag rows saved under the anonymous id
 * or the old account id with the current id. Throughout, Like 0 marks a liked row, so every
 * liked-state lookup filters on it.
 */
package com.selravel.bean.repository;

import com.minovex.library.base.CollectionUtils;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.QuoteLikeData;
import com.selravel.bean.db.model.QuoteLikeDataDao;
import com.selravel.bean.db.model.QuoteRecordData;
import com.selravel.bean.db.model.QuoteRecordDataDao;
import com.selravel.network.bean.ResultSubscriber;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.utils.LogUtils;

import app.account.Account;
import app.core.network.ApiClient;
import com.minovex.adsdk.common.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuoteRepository {

/**quoteLike表*/


    /**
     * 是否点赞的状态
     *
     * @return 0 已点赞，1 未点赞
     */
    public static int getQuoteLikeStatus(String quoteId) {
        // A quote counts as liked only when a row with Like 0 exists for this user and quote. When
        // none matches, unique() yields null, which maps to the return value 1.
        QuoteLikeData quoteLikeData = DbManager.getDaoSession().getQuoteLikeDataDao().queryBuilder()
                .where(QuoteLikeDataDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        QuoteLikeDataDao.Properties.Like.eq(0),
                        QuoteLikeDataDao.Properties.QuoteId.eq(quoteId))
                .unique();
        return quoteLikeData != null ? 0 : 1;
    }

    /**
     * 查询用户数据
     */
    public static List<QuoteLikeData> queryUserQuoteLikes() {
        // Returns the current user's liked rows, oldest MillDate first. An empty result is
        // replaced by a new ArrayList.
        List<QuoteLikeData> quoteDataList = DbManager.getDaoSession().getQuoteLikeDataDao().queryBuilder()
            .where(QuoteLikeDataDao.Properties.Like.eq(0),QuoteLikeDataDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
            .orderAsc(QuoteLikeDataDao.Properties.MillDate)
            .list();
        Logger.e("QuoteRepository", "queryQuoteLike: size = " + quoteDataList.size());
        return CollectionUtils.isEmpty(quoteDataList) ? new ArrayList<>() : quoteDataList;
    }

    /**
     * 查询用户数据
     */
    public static List<QuoteLikeData> queryAnonymousQuoteLikes() {
        // Matches the anonymous id literally and has no Like filter, so unliked rows saved before
        // login are included too. syncQuoteLikes appends to the list returned here, which is why
        // an empty result becomes a fresh mutable ArrayList.
        List<QuoteLikeData> quoteDataList = DbManager.getDaoSession().getQuoteLikeDataDao().queryBuilder()
                .where(QuoteLikeDataDao.Properties.UserId.eq("anonymity_id_fff"))
                .orderAsc(QuoteLikeDataDao.Properties.MillDate)
                .list();
        Logger.e("QuoteRepository", "queryQuoteLike: size = " + quoteDataList.size());
        return CollectionUtils.isEmpty(quoteDataList) ? new ArrayList<>() : quoteDataList;
    }

    /**
     * 查询用户数据
     */
    public static List<QuoteLikeData> queryAllQuoteLikes() {
        // Has no user or Like filter, so it returns every row of every user id, oldest first.
        List<QuoteLikeData> quoteDataList = DbManager.getDaoSession().getQuoteLikeDataDao().queryBuilder()
                .orderAsc(QuoteLikeDataDao.Properties.MillDate)
                .list();
        Logger.e("QuoteRepository", "queryQuoteLike: size = " + quoteDataList.size());
        return CollectionUtils.isEmpty(quoteDataList) ? new ArrayList<>() : quoteDataList;
    }

    /**
     * 查询用户数据
     */
    public static QuoteLikeData queryLatestQuoteLike() {
        // Returns the current user's newest row by MillDate, liked or not, or null when the user
        // has no rows.
        return DbManager.getDaoSession().getQuoteLikeDataDao().queryBuilder()
                .where(QuoteLikeDataDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                .orderDesc(QuoteLikeDataDao.Properties.MillDate)
                .limit(1)
                .unique();
    }

    public static List<QuoteRecordData> queryQuoteRecordsByDate(String day) {
        Logger.e("QuoteRepository", "queryListQuoteRecord: date = " + day);
        // Date is stored as "yyyyMMdd HH:mm:ss", so an eight-digit yyyyMMdd prefix matches every
        // record of that day. A longer prefix narrows the match to an hour or a minute.
        List<QuoteRecordData> list = DbManager.getDaoSession().getQuoteRecordDataDao()
                .queryBuilder()
                .where(QuoteRecordDataDao.Properties.Date.like(day + "%"),
                        QuoteRecordDataDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                .orderAsc(QuoteRecordDataDao.Properties.MillDate)
                .list();
        return CollectionUtils.isEmpty(list) ? new ArrayList<>() : list;
    }

    public static List<QuoteLikeData> queryQuoteLikesByAccount() {
        // Selects by the account's old user id rather than the current one; syncQuoteLikes uses
        // this result.
        List<QuoteLikeData> quoteDataList = DbManager.getDaoSession().getQuoteLikeDataDao().queryBuilder()
                .where(QuoteLikeDataDao.Properties.UserId.eq(FavoriteSyncRepository.getAccountId()))
                .orderAsc(QuoteLikeDataDao.Properties.MillDate)
                .list();
        Logger.e("QuoteRepository", "queryQuoteLike: size = " + quoteDataList.size());
        return CollectionUtils.isEmpty(quoteDataList) ? new ArrayList<>() : quoteDataList;
    }

    public static QuoteLikeData queryQuoteLikeByQuoteId(String quoteId) {
        // Returns this user's row for the quote whatever its Like value, so a caller can also see
        // an unliked row.
        return DbManager.getDaoSession().getQuoteLikeDataDao().queryBuilder()
                .where(QuoteLikeDataDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId())
                ,QuoteLikeDataDao.Properties.QuoteId.eq(quoteId)
                )
                .limit(1)
                .unique();
    }

    public static List<QuoteLikeData> queryUnsyncedQuoteLikes(String day) {
        // Returns the current user's rows still flagged 0 for sync whose Date starts with the
        // given prefix. There is no Like filter and no ordering.
        List<QuoteLikeData> quoteDataList = DbManager.getDaoSession().getQuoteLikeDataDao().queryBuilder()
                .where(QuoteLikeDataDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        QuoteLikeDataDao.Properties.IsSycnServer.eq(0),
                        QuoteLikeDataDao.Properties.Date.like(day + "%"))
                .list();
        return CollectionUtils.isEmpty(quoteDataList) ? new ArrayList<>() : quoteDataList;
    }

    public static void saveQuoteLikeLocal(QuoteLikeData quoteLike) {
        // Clearing the session drops greenDAO's cached entities, so later queries load rows from
        // the database rather than returning stale in-memory objects. insertOrReplace then
        // overwrites any row with the same key.
        DbManager.getDaoSession().clear();
        DbManager.getDaoSession().getQuoteLikeDataDao().insertOrReplace(quoteLike);
    }

    public static void addQuoteLike(QuoteLikeData quoteDataBean, int air) {
        try {
            Logger.e("QuoteRepository", "saveQuoteLike: quoteLike id is " + quoteDataBean.quoteId);
            // If a liked row already exists for this user and quote, the call ends here, so liking
            // twice adds nothing. An existing unliked row does not stop the insert.
            if (DbManager.getDaoSession().getQuoteLikeDataDao().queryBuilder()
                    .where(QuoteLikeDataDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                            QuoteLikeDataDao.Properties.QuoteId.eq(quoteDataBean.getQuoteId()),
                            QuoteLikeDataDao.Properties.Like.eq(0))
                    .limit(1)
                    .unique() != null) {
                Logger.e("QuoteRepository", "saveQuoteLike: quoteLike id is already in");
                return;
            }

            long millDate = System.currentTimeMillis();
            // One clock reading feeds both MillDate, stored as decimal millis, and the formatted
            // Date, so the two always agree.
            quoteDataBean.millDate = String.valueOf(millDate);
            quoteDataBean.userId = FavoriteSyncRepository.getCurrentUserId();
            quoteDataBean.date =
                    com.selravel.utils.DateUtils.formatLongMillis(millDate, "yyyyMMdd HH:mm:ss");
            // like is not set here, so the bean keeps whatever Like value the caller gave it.
            quoteDataBean.air = air;

            saveAndSyncQuoteLike(quoteDataBean);
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }


    }

    /**
     * Like addQuoteLike, only a Like 0 row of the current user for this quote stops the insert.
     * like is forced to 0 here.
     */
    public static void addQuoteLikeAt(QuoteLikeData quoteDataBean, int air, long millDate) {
        Logger.e("QuoteRepository", "saveQuoteLike: quoteLike id is " + quoteDataBean.quoteId);
        if (DbManager.getDaoSession().getQuoteLikeDataDao().queryBuilder()
                .where(QuoteLikeDataDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        QuoteLikeDataDao.Properties.QuoteId.eq(quoteDataBean.getQuoteId()),
                        QuoteLikeDataDao.Properties.Like.eq(0))
                .limit(1)
                .unique() != null) {
            Logger.e("QuoteRepository", "saveQuoteLike: quoteLike id is already in");
            return;
        }

        // Uses the caller's millDate instead of the clock, so a like can be recorded at a given
        // earlier time. Date is formatted from the same value.
        quoteDataBean.millDate = String.valueOf(millDate);
        quoteDataBean.userId = FavoriteSyncRepository.getCurrentUserId();
        quoteDataBean.date = com.selravel.utils.DateUtils.formatLongMillis(millDate,"yyyyMMdd HH:mm:ss");
        quoteDataBean.air = air;
        quoteDataBean.like = 0;

        saveAndSyncQuoteLike(quoteDataBean);
    }

    public static void removeQuoteLike(QuoteLikeData quoteDataBean) {
        // Nothing is deleted here. The bean is written and uploaded exactly as given, so the
        // stored and sent Like value is whatever the caller set.
        Logger.e("QuoteRepository", "delQuoteLike: " + quoteDataBean.quoteId);
        saveAndSyncQuoteLike(quoteDataBean);
    }

    public static void saveQuoteLikeList(List<QuoteLikeData> quoteLikes) {
        // Clears the session as saveQuoteLikeLocal does, then writes the whole list in one
        // transaction.
        DbManager.getDaoSession().clear();
        DbManager.getDaoSession().getQuoteLikeDataDao().insertOrReplaceInTx(quoteLikes);
    }

    public static void saveQuoteRecord(int quoteType) {
        // Each call creates a new record stamped with the current time and user. insert, unlike
        // insertOrReplace, does not overwrite an existing row.
        QuoteRecordData quoteRecord = new QuoteRecordData();
        long millDate = System.currentTimeMillis();
        quoteRecord.millDate = String.valueOf(millDate);
        quoteRecord.date = com.selravel.utils.DateUtils.formatLongMillis(millDate,"yyyyMMdd HH:mm:ss");
        quoteRecord.moodStatus = quoteType;
        quoteRecord.userId = FavoriteSyncRepository.getCurrentUserId();
        Logger.e("QuoteRepository", "saveQuoteRecord: quoteType = " + quoteType);
        DbManager.getDaoSession().clear();
        DbManager.getDaoSession().getQuoteRecordDataDao().insert(quoteRecord);
    }

    public static void saveAndSyncQuoteLike(QuoteLikeData quoteLike){
        // The local write comes first, so the like is kept with its current sync flag even when
        // the user is logged out or the upload fails.
        saveQuoteLikeLocal(quoteLike);
        if (Account.getInstance().isLoggedIn()) {
            // The row is converted to a KjvFavoriteBean for the shared favorites endpoint. No
            // scheduler transformer is applied here.
            ApiClient.INSTANCE.uploadFavorites(Collections.singletonList(quoteLike.toKjvFavoriteBean()))
                    .subscribe(new ResultSubscriber<CommonResponse<Void>>() {
                        @Override
                        public void onFailure(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onSuccess(CommonResponse<Void> voidCommonResponse) {
                            // On success the flag becomes 1 and the row is written again. On
                            // failure only the stack trace is printed, so the row stays unsynced
                            // and queryUnsyncedQuoteLikes still returns it.
                            quoteLike.setIsSycnServer(1);
                            saveQuoteLikeLocal(quoteLike);
                        }
                    });
        }
    }

    public static void syncQuoteLikes() {
        try {
            if (Account.getInstance().isLoggedIn()) {
                // Anonymous rows and rows under the old account id are gathered into one list,
                // re-tagged with the current id and written back, so they appear under the
                // logged-in user. If both queries come back empty, the method returns without
                // writing anything.
                List<QuoteLikeData> quoteLikeDataList = queryAnonymousQuoteLikes();
                List<QuoteLikeData> accountQuoteLikes = queryQuoteLikesByAccount();
                if (!CollectionUtils.isEmpty(accountQuoteLikes)){
                    quoteLikeDataList.addAll(accountQuoteLikes);
                }
                if (CollectionUtils.isEmpty(quoteLikeDataList)) {
                    return;
                }
                for (QuoteLikeData quoteLike : quoteLikeDataList) {
                    quoteLike.userId = FavoriteSyncRepository.getCurrentUserId();
                }
                DbManager.getDaoSession().getQuoteLikeDataDao().insertOrReplaceInTx(quoteLikeDataList);
                // Clearing after the write drops cached entities that still hold the old user ids.
                DbManager.getDaoSession().clear();
            }
        }catch (Exception e){
            // Any exception, including a failed transaction, is only logged, so a failed merge
            // leaves rows under their old ids.
            Logger.d(e.getMessage());
        }
    }

    public static void transferRecordsToUser(){
        // Records under the old account id are re-tagged first, then those under the anonymous id,
        // and each group is written in its own transaction. Unlike syncQuoteLikes, this method
        // does not check login, so when logged out the anonymous rows are rewritten with the same
        // anonymous id.
        List<QuoteRecordData> old = DbManager.getDaoSession().getQuoteRecordDataDao().queryBuilder().where(QuoteRecordDataDao.Properties.UserId.eq(FavoriteSyncRepository.getAccountId())).list();
        if (!CollectionUtils.isEmpty(old)){
            for (QuoteRecordData quoteRecordData : old) {
                quoteRecordData.userId = FavoriteSyncRepository.getCurrentUserId();
            }
            DbManager.getDaoSession().getQuoteRecordDataDao().insertOrReplaceInTx(old);
        }
        List<QuoteRecordData> anonymousList = DbManager.getDaoSession().getQuoteRecordDataDao().queryBuilder().where(QuoteRecordDataDao.Properties.UserId.eq("anonymity_id_fff")).list();
        if (!CollectionUtils.isEmpty(anonymousList)){
            for (QuoteRecordData quoteRecordData : anonymousList) {
                quoteRecordData.userId = FavoriteSyncRepository.getCurrentUserId();
            }
            DbManager.getDaoSession().getQuoteRecordDataDao().insertOrReplaceInTx(anonymousList);
        }
    }

}
