/*
 * Synchronises the user's WeekData records with the server in the same shape as the quote
 * favourite sync. With decision 1, startSync merges anonymous records into the user, then
 * fetchRemote pages server records by a (time, object id) cursor kept in Prefs, and saveRemote
 * stores each page. A total of 0 starts uploadByDate, which uploads unsynced records month by
 * month from the current month back to oldestMonth and then sets the finish flag. Other decisions
 * run completeSync, one upload of the unsynced records. Today's server record is merged rather
 * than inserted, and saveFailed stops paging after a bad page.
 */
package app.sync;

import android.text.TextUtils;

import com.minovex.library.base.CollectionUtils;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.ServerWeekData;
import com.selravel.bean.db.model.WeekData;
import com.selravel.bean.repository.FavoriteSyncRepository;
import com.selravel.bean.repository.UserRecordRepository;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.utils.DateUtils;
import com.selravel.utils.LogUtils;

import app.core.network.ApiClient;
import app.prefs.Prefs;

import java.util.List;

public class UserTimeSync extends SyncTask<ServerWeekData> {
    /**
     * Fixed when the object is built; saveRemote compares each server record's date with it.
     */
    private final String todayDate = DateUtils.getTodayString();

    /**
     * Cleared at the start of each saveRemote and set when it throws; fetchRemote stops paging
     * when it is set.
     */
    private boolean saveFailed;

    /**
     * Set when purgeDeleted fails so startSync stops before fetching.
     */
    private boolean purgeFailed;

    public UserTimeSync(String tag, SyncListener listener) {
        super(tag, listener);
    }

    /**
     * Static so it can run without an instance; resetting the cursor and finish flag makes the
     * next login sync page from an empty cursor.
     */
    public static void clearSyncState() {
        Prefs.putString("user_time_sync_last_time", "");
        Prefs.putString("user_time_sync_last_objid", "");
        Prefs.putBoolean("user_time_login_sync_finish", false);
    }

    /**
     * Sets oldestMonth, the lower bound of the monthly upload walk, from the first six characters
     * of the earliest date among the latest record and the unsynced records. A 1970 year becomes
     * 2018 so the walk does not reach back to 1970. Errors are only logged.
     */
    private void fixDate() {
        try {
            WeekData weekData = UserRecordRepository.getLatestWeekData();
            List<WeekData> unsyncedList = UserRecordRepository.getUnsyncedWeekDataList();
            if (unsyncedList != null) {
                for (WeekData item : unsyncedList) {
                    // An item replaces the candidate when it has a date and the candidate is
                    // missing, undated, or later: latest "20240510" and unsynced "20231102" give
                    // oldestMonth "202311".
                    if (item != null && !TextUtils.isEmpty(item.date) && (weekData == null
                            || TextUtils.isEmpty(weekData.date) || item.date.compareTo(weekData.date) < 0)) {
                        weekData = item;
                    }
                }
            }
            if (weekData != null && !TextUtils.isEmpty(weekData.date)) {
                oldestMonth = weekData.date.substring(0, 6);
                if (oldestMonth.startsWith("1970")) {
                    oldestMonth = oldestMonth.replace("1970", "2018");
                }
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    @Override
    public void startSync(int decision) {
        // Decision 1 is the login path; any other value only uploads local changes.
        if (1 == decision) {
            // A failure here is reported to the listener and ends the sync before fetchRemote.
            purgeDeleted();
            if (purgeFailed) {
                return;
            }
            fetchRemote();
        } else {
            completeSync();
        }
    }

    /**
     * up all local changes to server.
     */
    @Override
    public void completeSync() {

        // The unsynced records go up in one request, unlike the monthly batches in uploadByDate.
        List<WeekData> weekDataList = UserRecordRepository.getUnsyncedWeekDataList();
        if (CollectionUtils.isEmpty(weekDataList)) {
            finished = true;
            // false reports that nothing was uploaded; onSuccess reports true.
            listener.onSyncFinished(tag, false);
            return;
        }

        ApiClient.INSTANCE.uploadWeekData(weekDataList)
                .subscribe(new ResultSubscriber<CommonResponse<Void>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        finished = true;
                        listener.onSyncError(tag, e);
                    }

                    @Override
                    public void onSuccess(CommonResponse<Void> voidCommonResponse) {
                        // Records are flagged synced only after the server accepts them, and
                        // updateInTx writes the flags back in one transaction.
                        for (WeekData entity : weekDataList) {
                            entity.setIsSycnServer(1);
                        }
                        DbManager.getInstance().getWeekDataDao().updateInTx(weekDataList);
                        finished = true;
                        listener.onSyncFinished(tag, true);
                    }
                });
    }

    @Override
    void initState() {
        lastSyncTime = Prefs.getString("user_time_sync_last_time", "");
        lastSyncObjId = Prefs.getString("user_time_sync_last_objid", "");
        fixDate();
    }

    @Override
    public boolean isFinished() {
        return Prefs.getBoolean2("user_time_login_sync_finish", false);
    }

    @Override
    public void resetFlags() {
        clearSyncState();
    }

    public void purgeDeleted() {
        try {
            // A throw here sets purgeFailed and reports the error, so no server records are
            // fetched in this run.
            UserRecordRepository.mergeAnonymousDataToUser();
        } catch (Exception e) {
            purgeFailed = true;
            listener.onSyncError(tag, e);
        }
    }

    public void saveRemote(ServerWeekData infoData) {
        try {
            saveFailed = false;
            List<WeekData> weekDataList = infoData.weekDataList;

            WeekData todayData = null;
            for (WeekData weekData : weekDataList) {
                // If several records carry today's date, the last one becomes todayData.
                if (weekData.date.equals(todayDate)) {
                    todayData = weekData;
                }
                weekData.setIsSycnServer(1);
                // Each record is marked synced and tied to the current user before it is stored.
                weekData.setUserId(FavoriteSyncRepository.getCurrentUserId());
            }

            if (todayData != null) {
                // Today's record goes through mergeWeekData instead of the bulk insert below, so
                // it is removed from the list first.
                weekDataList.remove(todayData);
                UserRecordRepository.mergeWeekData(todayData);
            }

            // If the page held only today's record, the cursor comes from it. Otherwise it comes
            // from the last record left after today's is removed; an empty page throws there and
            // is reported.
            if (weekDataList.isEmpty() && todayData != null) {
                Prefs.putString("user_time_sync_last_time",
                        lastSyncTime = String.valueOf(todayData.getU_time()));
                Prefs.putString("user_time_sync_last_objid",
                        lastSyncObjId = todayData.getObj_id());
            } else {
                // The remaining records are inserted in one transaction.
                DbManager.getInstance().getWeekDataDao().insertInTx(weekDataList);
                WeekData itemChecked = weekDataList.get(weekDataList.size() - 1);
                Prefs.putString("user_time_sync_last_time",
                        lastSyncTime = String.valueOf(itemChecked.getU_time()));
                Prefs.putString("user_time_sync_last_objid",
                        lastSyncObjId = itemChecked.getObj_id());
            }
        } catch (Exception e) {
            saveFailed = true;
            listener.onSyncError(tag, e);
            e.printStackTrace();
        }
    }

    public void fetchRemote() {
        // Each failed request costs one retry and is repeated at once; with none left the sync
        // ends with a "sync timeout" error.
        if (retryCount <= 0) {
            listener.onSyncError(tag, new Exception("sync timeout"));
            return;
        }

        ApiClient.INSTANCE.fetchWeekData(lastSyncTime, lastSyncObjId)
                .subscribe(new ResultSubscriber<CommonResponse<ServerWeekData>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        retryCount--;
                        fetchRemote();
                    }

                    @Override
                    public void onSuccess(CommonResponse<ServerWeekData> commonResponse) {
                        if (commonResponse.getData().total == 0) {
                            fixDate();
                            // nothing more on the server: upload local week data month by month
                            syncMonth = currentMonth.substring(0, 6);
                            uploadByDate();

                        } else {
                            saveRemote(commonResponse.getData());
                            // saveRemote has already reported the error, so paging stops here.
                            if (saveFailed) {
                                return;
                            }
                            fetchRemote();
                            // The retry budget is restored after a successful page.
                            retryCount = 3;
                        }
                    }
                });
    }

    public void uploadByDate() {
        // Exceptions thrown here outside the callbacks, such as from the repository query, are
        // only logged and no listener callback follows.
        try {
            // fixDate found no dated record, so the sync is marked finished with false.
            if (oldestMonth.isEmpty()) {
                Prefs.putBoolean("user_time_login_sync_finish", true);
                listener.onSyncFinished(tag, false);
                return;
            }

            if (syncMonth.isEmpty()) {
                syncMonth = currentMonth.substring(0, 6);
            }

            // With oldestMonth "202311", a syncMonth of "202310" compares below it and finishes
            // with true.
            if (syncMonth.compareTo(oldestMonth) < 0) {
                Prefs.putBoolean("user_time_login_sync_finish", true);
                listener.onSyncFinished(tag, true);
                return;
            }

            // The month string is passed as a date prefix; months with no unsynced records are
            // skipped by stepping back one month and recursing.
            List<WeekData> weekDataList = UserRecordRepository.getUnsyncedWeekDataByDatePrefix(syncMonth);
            if (CollectionUtils.isEmpty(weekDataList)) {
                syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
                uploadByDate();
                return;
            }

            ApiClient.INSTANCE.uploadWeekData(weekDataList)
                    .subscribe(new ResultSubscriber<CommonResponse<Void>>() {
                        @Override
                        public void onFailure(Throwable e) {
                            // A failed upload clears the finish flag, so the login sync runs
                            // again and the unsynced records are retried.
                            Prefs.putBoolean("user_time_login_sync_finish", false);
                            listener.onSyncError(tag, e);
                        }

                        @Override
                        public void onSuccess(CommonResponse<Void> voidCommonResponse) {
                            for (WeekData entity : weekDataList) {
                                entity.setIsSycnServer(1);
                            }
                            // After the flags are written in one transaction, the walk moves one
                            // month back.
                            DbManager.getInstance().getWeekDataDao().updateInTx(weekDataList);
                            syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
                            uploadByDate();
                        }
                    });
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }
}
