/*
 * Keeps per-book reading progress in a greenDAO table: each row holds a user id, a book id, the
 * list of finished chapter ids, an update time, a formatted time string and a sync flag. Reads are
 * scoped by FavoriteSyncRepository's current user id. saveReadChapter records a chapter, writes
 * the row locally and, when the user is logged in, uploads it and stores it again flagged as
 * synced. After login, mergeAnonymousReadRecords re-tags anonymous and old-account rows with the
 * current id. saveReadRecordsFromMap builds rows from a book-to-chapters map, and
 * migrateReadBookListOnce moves a preference string under a per-user key.
 */
package com.selravel.bean.repository;

import com.minovex.library.base.GsonUtil;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.dao.BibleReadInfoDbTable;
import com.selravel.bean.db.model.AppDaoSession;
import com.selravel.bean.db.model.BibleReadInfoDbTableDao;

import app.account.Account;
import app.prefs.Prefs;
import com.minovex.library.base.TextUtil;
import com.selravel.utils.DateUtils;
import com.selravel.utils.LogUtils;
import app.core.network.ApiClient;
import com.minovex.adsdk.common.util.Logger;
import com.selravel.network.bean.ResultSubscriber;
import com.minovex.library.common.network.bean.CommonResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ReadProgressBiz {
    public static List<BibleReadInfoDbTable> getAllReadRecords() {
        try {
            // Returns the current user's rows, oldest UpdateDate first, and logs the whole list as
            // JSON. Any exception is logged and turned into an empty list.
            List<BibleReadInfoDbTable> bibleReadInfoList = DbManager.getDaoSession ().getBibleReadInfoDbTableDao ()
                    .queryBuilder ()
                    .where (BibleReadInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                    .orderAsc (BibleReadInfoDbTableDao.Properties.UpdateDate)
                    .list ();
            Logger.e ("ReadProgressBiz", "getAllBibleReadRecord: " + GsonUtil.toJson (bibleReadInfoList));
            if (bibleReadInfoList == null) {
                return new ArrayList<> ();
            }
            return bibleReadInfoList;
        } catch (Exception e) {
            LogUtils.logException (e);
            return new ArrayList<> ();
        }
    }

    public static List<BibleReadInfoDbTable> getAnonymousReadRecords() {
        // Matches the anonymous id literally, with no ordering and no try block.
        // mergeAnonymousReadRecords appends to the list returned here.
        List<BibleReadInfoDbTable> bibleReadInfoList = DbManager.getDaoSession ().getBibleReadInfoDbTableDao ()
                .queryBuilder ()
                .where (BibleReadInfoDbTableDao.Properties.UserId.eq("anonymity_id_fff"))
                .list ();
        Logger.e ("ReadProgressBiz", "getAllBibleReadRecord: " + GsonUtil.toJson (bibleReadInfoList));
        if (bibleReadInfoList == null) {
            return new ArrayList<> ();
        }
        return bibleReadInfoList;
    }

    public static List<BibleReadInfoDbTable> getReadRecordsOrderedByDateStr() {
        AppDaoSession appDaoSession = DbManager.getDaoSession ();
        // This is the only method that guards against a null session, returning an empty list in
        // that case.
        if(appDaoSession==null){
            return new ArrayList<> ();
        }
        // Sorting on UpdateDateStr descending puts the newest rows first, because the fixed-width
        // "yyyyMMdd HH:mm:ss" format sorts as text in time order.
        return appDaoSession.getBibleReadInfoDbTableDao ()
                .queryBuilder ()
                .where (BibleReadInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                .orderDesc (BibleReadInfoDbTableDao.Properties.UpdateDateStr)
                .list ();
    }

    public static List<BibleReadInfoDbTable> getUnsyncedReadRecords() {
        List<BibleReadInfoDbTable> bibleReadInfoList = DbManager.getDaoSession ().getBibleReadInfoDbTableDao ()
                .queryBuilder ()
                .where (BibleReadInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        BibleReadInfoDbTableDao.Properties.IsSycnServer.eq(0))
                .list ();
        // An empty result is replaced by a new ArrayList. Rows whose flag is already 1 are
        // excluded by the query.
        if (bibleReadInfoList.isEmpty ()) {
            return new ArrayList<> ();
        }

        return bibleReadInfoList;
    }

    public static List<BibleReadInfoDbTable> getUnsyncedReadRecordsByDate(String date) {
        // The like on UpdateDateStr with a yyyyMMdd prefix keeps only the unsynced rows updated on
        // that day.
        List<BibleReadInfoDbTable> bibleReadInfoList = DbManager.getDaoSession ().getBibleReadInfoDbTableDao ()
                .queryBuilder ()
                .where (BibleReadInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        BibleReadInfoDbTableDao.Properties.IsSycnServer.eq(0),
                        BibleReadInfoDbTableDao.Properties.UpdateDateStr.like(date + "%"))
                .list ();
        if (bibleReadInfoList.isEmpty ()) {
            return new ArrayList<> ();
        }
        return bibleReadInfoList;
    }

    public static BibleReadInfoDbTable getReadRecordByBook(int bookId) {
        // Expects at most one row per user and book, which is the rule saveReadChapter keeps.
        // Returns null when the book has no progress.
        return DbManager.getDaoSession ().getBibleReadInfoDbTableDao ()
                .queryBuilder ()
                .where (BibleReadInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()), BibleReadInfoDbTableDao.Properties.BookId.eq(bookId))
                .unique ();
    }

    public static int getFinishedChapterCount(int bookId) {
        // Counts the chapter ids in the row's list, and a book with no row gives 0.
        // saveReadChapter never adds a duplicate id, so rows it writes count each finished chapter
        // once.
        BibleReadInfoDbTable readRecord = getReadRecordByBook(bookId);
        if (readRecord == null) {
            return 0;
        }
        return readRecord.getFinishedChapters().size();
    }

    public static BibleReadInfoDbTable getOldestReadRecord() {
        // Returns the current user's row with the smallest UpdateDate, or null.
        return DbManager.getDaoSession ().getBibleReadInfoDbTableDao ()
                .queryBuilder ()
                .where (BibleReadInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                .orderAsc (BibleReadInfoDbTableDao.Properties.UpdateDate)
                .limit (1)
                .unique ();
    }

    public static BibleReadInfoDbTable getLatestReadRecord() {
        return DbManager.getDaoSession ().getBibleReadInfoDbTableDao ()
                .queryBuilder ()
                .where (BibleReadInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                .orderDesc (BibleReadInfoDbTableDao.Properties.UpdateDate)
                .limit (1)
                .unique ();
    }

    public static List<BibleReadInfoDbTable> getAllReadRecordsForAccount() {
        // Returns rows saved under the account's old user id, which mergeAnonymousReadRecords
        // folds into the current user.
        List<BibleReadInfoDbTable> bibleReadInfoList = DbManager.getDaoSession ().getBibleReadInfoDbTableDao ()
                .queryBuilder ()
                .where (BibleReadInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getAccountId()))
                .list ();
        Logger.e ("ReadProgressBiz", "getAllBibleReadRecord: " + GsonUtil.toJson (bibleReadInfoList));
        if (bibleReadInfoList == null) {
            return new ArrayList<> ();
        }
        return bibleReadInfoList;
    }

    public static boolean isChapterFinished(int bookId, int chapterId) {
        BibleReadInfoDbTable bibleReadInfoDbTable = DbManager.getDaoSession ().getBibleReadInfoDbTableDao ()
                .queryBuilder ()
                .where (BibleReadInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        BibleReadInfoDbTableDao.Properties.BookId.eq(bookId))
                .unique ();
        if (bibleReadInfoDbTable == null) {
            return false;
        }
        // contains boxes chapterId to an Integer and compares with equals, so it matches by value.
        return bibleReadInfoDbTable.getFinishedChapters ().contains (chapterId);
    }

    public static void saveReadChapter(long bookId, int chapterId) {
        BibleReadInfoDbTableDao dao = DbManager.getDaoSession ().getBibleReadInfoDbTableDao ();
        // Looks up the row by current user and book. When none exists, a new row starts with only
        // this chapter.
        BibleReadInfoDbTable readInfo = dao.queryBuilder ()
                .where (BibleReadInfoDbTableDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        BibleReadInfoDbTableDao.Properties.BookId.eq(bookId))
                .unique ();
        if (readInfo == null) {
            ArrayList<Integer> chapters = new ArrayList<> ();
            chapters.add (chapterId);
            readInfo = new BibleReadInfoDbTable ();
            readInfo.setUserId (FavoriteSyncRepository.getCurrentUserId());
            readInfo.setBookId (bookId);
            readInfo.setFinishedChapters (chapters);
        } else {
            if (!readInfo.getFinishedChapters ().contains (chapterId)) {
                // Chapter ids stay unique, and each newly finished one goes to index 0, so the
                // list runs most recent first. Re-reading a finished chapter leaves the order
                // unchanged but still refreshes the time below.
                readInfo.getFinishedChapters ().add (0, chapterId);
            }
        }

        // Every call, even for an already finished chapter, stamps UpdateDate and its string from
        // one clock reading and resets the sync flag to 0, so the row is uploaded again.
        long millDate = System.currentTimeMillis ();
        readInfo.setUpdateDate (millDate);
        readInfo.setUpdateDateStr (DateUtils.formatLongMillis (millDate, "yyyyMMdd HH:mm:ss"));
        readInfo.setIsSycnServer (0);
        //更新本地
        dao.insertOrReplace (readInfo);


        // When logged out, the row is kept with flag 0. When logged in, the row is uploaded and,
        // on success, written again with flag 1. Failures are ignored, leaving the row for
        // getUnsyncedReadRecords.
        if (Account.getInstance ().isLoggedIn ()) {
            final BibleReadInfoDbTable readInfoFinal = readInfo;
            ApiClient.INSTANCE.uploadReadRecords (Collections.singletonList (readInfo)).subscribe (new ResultSubscriber<CommonResponse<Void>> () {
                @Override
                public void onSuccess(CommonResponse<Void> response) {
                    readInfoFinal.setIsSycnServer (1);
                    dao.insertOrReplace (readInfoFinal);
                }

                @Override
                public void onFailure(Throwable e) {
                }
            });
        }
    }

    public static void saveReadRecord(BibleReadInfoDbTable bibleReadInfo) {
        // Overwrites any row with the same key and leaves the sync flag and times as given.
        DbManager.getDaoSession ().getBibleReadInfoDbTableDao ().insertOrReplace (bibleReadInfo);
    }

    public static void saveReadRecords(List<BibleReadInfoDbTable> bibleReadInfoList) {
        if (bibleReadInfoList.isEmpty ()) {
            return;
        }
        DbManager.getDaoSession ().getBibleReadInfoDbTableDao ().insertOrReplaceInTx (bibleReadInfoList);
    }

    public static void saveReadRecordsFromMap(Map<Long, ArrayList<Integer>> oldMap) {
        if (oldMap.isEmpty ()) {
            return;
        }
        org.greenrobot.greendao.AbstractDao dao = DbManager.getDaoSession ().getBibleReadInfoDbTableDao ();

        ArrayList<BibleReadInfoDbTable> readInfoList = new ArrayList<>();

        // Times step backwards from now: each entry subtracts 864000 from the previous value. So,
        // in the map's iteration order, the first entry gets now minus 864000 and the second gets
        // now minus 1728000.
        long currentDate =  System.currentTimeMillis ();
        for (Map.Entry<Long, ArrayList<Integer>> entry : oldMap.entrySet()) {
            // 每条记录的更新时间依次往前错开
            currentDate = currentDate - 10 * 24 * 60 * 60;
            BibleReadInfoDbTable readInfo = new BibleReadInfoDbTable ();
            readInfo.setBookId (entry.getKey ());
            readInfo.setFinishedChapters (entry.getValue ());
            readInfo.setUpdateDate (currentDate);
            readInfo.setUpdateDateStr (DateUtils.formatLongMillis (currentDate, "yyyyMMdd HH:mm:ss"));
            readInfo.setUserId (FavoriteSyncRepository.getCurrentUserId());
            // Every built row is flagged unsynced and tagged with the current user. All rows are
            // written in a single transaction afterwards.
            readInfo.setIsSycnServer (0);
            readInfoList.add (readInfo);
        }
        dao.insertOrReplaceInTx (readInfoList);
    }

    public static void migrateReadBookListOnce() {

        //判断是否可以首次进入当前函数
        if (!Prefs.getBoolean2 ("key_read_progress_sync_only_once_", true)) {
            return;
        }

        Prefs.putBoolean ("key_read_progress_sync_only_once_", false);

        if (Account.getInstance ().isLoggedIn ()) {
            // The legacy string, or an empty string if it is blank, is copied under a key suffixed
            // with the user id, and then the unsuffixed key is removed.
            String oldReadBookList = Prefs.getString ("read_book_list", "");
            if (TextUtil.isEmpty (oldReadBookList)) {
                oldReadBookList = "";
            }

            Prefs.putString ("read_book_list" + Account.getInstance ().getUserId (), oldReadBookList);

            Prefs.remove ("read_book_list");
        }

    }

    public static void mergeAnonymousReadRecords() {
        if (Account.getInstance().isLoggedIn()){

            // Anonymous rows and rows under the old account id are combined, re-tagged with the
            // current id and written in one transaction. If both lists are empty, nothing is
            // written.
            List<BibleReadInfoDbTable> clientRecords = getAnonymousReadRecords();
            List<BibleReadInfoDbTable> serverRecords = getAllReadRecordsForAccount();


            if (!serverRecords.isEmpty()) {

                clientRecords.addAll(serverRecords);
            }

            if (clientRecords.isEmpty()){
                return;
            }
            for (BibleReadInfoDbTable bibleReadInfoDbTable : clientRecords) {
                bibleReadInfoDbTable.setUserId(FavoriteSyncRepository.getCurrentUserId());
            }

            DbManager.getDaoSession().getBibleReadInfoDbTableDao().insertOrReplaceInTx(clientRecords);
        }
    }
}
