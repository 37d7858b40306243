/*
 * Syncs the current user's amen records with the server. With account status 1, startSync first
 * moves anonymous and account-level records to the current user. It then pages through server data
 * with a cursor of update time and object ID, persisted in Prefs, and merges each page into the
 * local table. When a page reports a total of 0, it uploads unsynced local records one month at a
 * time, from the current month back to the oldest local month, and then persists a finish flag.
 * Any other status runs a single upload of all unsynced records instead.
 */
package app.sync;

import android.text.TextUtils;

import app.account.Account;
import app.core.network.ApiClient;
import app.prefs.Prefs;
import com.minovex.library.base.CollectionUtils;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.AmenInfoData;
import com.selravel.bean.dao.AmenInfoDbTable;
import com.selravel.bean.db.model.AmenInfoDbTableDao;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.repository.AmenInfoBiz;
import com.selravel.bean.repository.FavoriteSyncRepository;
import com.selravel.bean.repository.QuoteRepository;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.utils.DateUtils;
import com.selravel.utils.LogUtils;

import java.util.List;

public class AmenSyncTask extends SyncTask<AmenInfoData> {

    /**
     * Set by initDao during the superclass constructor. The field has no initializer, so that
     * value survives once the constructor finishes.
     */
    protected AmenInfoDbTableDao amenDao;

    /**
     * Set only by migrateAnonymousRecords and never cleared in this class. Once it is set, each
     * later login sync stops right after migration.
     */
    private boolean anonymousMergeFailed;

    public AmenSyncTask(String tag, SyncListener listener) {
        super(tag, listener);
    }

    private void initDao() {
        amenDao = DbManager.getInstance().getAmenInfoDao();
    }

    /**
     * Empties the stored cursor and clears the finish flag, so the next login sync fetches from
     * the first page and repeats the month upload.
     */
    public static void resetSyncState() {
        Prefs.putString("AMEN_SYNC_LAST_TIME", "");
        Prefs.putString("AMEN_SYNC_LAST_OBJID", "");
        Prefs.putBoolean("amen_login_sync_finish", false);
    }

    /**
     * Sorting ascending by date with limit 1 picks the user's oldest record. Its first six
     * characters become oldestMonth, so a date starting 202304 gives 202304. If there is no
     * record, oldestMonth stays empty. A date shorter than six characters throws, and the error is
     * only logged.
     */
    private void loadLastDate() {
        try {
            AmenInfoDbTable latestAmenDbInfo = (AmenInfoDbTable) amenDao.queryBuilder().where(userIdFilter)
                    .orderAsc(AmenInfoDbTableDao.Properties.Date)
                    .limit(1)
                    .unique();
            if (latestAmenDbInfo != null && !TextUtils.isEmpty(latestAmenDbInfo.getDate())) {
                oldestMonth = latestAmenDbInfo.getDate().substring(0, 6);
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    @Override
    public void startSync(int accountStatusCode) {
        // Status 1 runs the full login sync. Any other value only pushes local records that are
        // still unsynced.
        if (1 == accountStatusCode) {
            migrateAnonymousRecords();
            if (anonymousMergeFailed) {
                return;
            }
            fetchPage();
        } else {
            completeSync();
        }
    }

    @Override
    public void completeSync() {
        // Unsynced means IsSycnServer is 0 for the current user. An empty result finishes at once
        // and reports false, meaning nothing was uploaded.
        List<AmenInfoDbTable> unsyncedRecords = amenDao.queryBuilder().where(userIdFilter,
                AmenInfoDbTableDao.Properties.IsSycnServer.eq(0)).list();

        if (CollectionUtils.isEmpty(unsyncedRecords)) {
            finished = true;
            listener.onSyncFinished(tag, false);
            return;
        }

        ApiClient.INSTANCE.uploadAmenRecords(unsyncedRecords).subscribe(new ResultSubscriber<CommonResponse<Void>>() {

            @Override
            public void onSuccess(CommonResponse<Void> queryEntityCommonResponse) {
                // The flags are set on the in-memory objects first, and updateInTx then writes
                // them all in one transaction.
                for (AmenInfoDbTable amenInfoDbTable : unsyncedRecords) {
                    amenInfoDbTable.setIsSycnServer(1);
                }
                amenDao.updateInTx(unsyncedRecords);
                finished = true;
                listener.onSyncFinished(tag, true);
            }

            @Override
            public void onFailure(Throwable e) {
                finished = true;
                listener.onSyncError(tag, e);
            }
        });
    }

    @Override
    void initState() {
        // An empty cursor makes the first fetch start from the beginning of the server data.
        lastSyncTime = Prefs.getString("AMEN_SYNC_LAST_TIME", "");
        lastSyncObjId = Prefs.getString("AMEN_SYNC_LAST_OBJID", "");
        initDao();
        loadLastDate();
    }

    @Override
    public boolean isFinished() {
        // Reads the persisted flag set by syncByMonth, not the in-memory finished field.
        return Prefs.getBoolean2("amen_login_sync_finish",false);
    }

    @Override
    public void resetFlags() {
        resetSyncState();
    }

    /**
     * Does nothing unless the user is logged in. Records under the anonymous ID and under the
     * account ID are gathered into one list. Each record is given the current user ID, and its old
     * row is deleted by local ID. The whole list is then written back in one transaction.
     */
    public void migrateAnonymousRecords() {
        try {
            if (Account.getInstance().isLoggedIn()) {
                QuoteRepository.transferRecordsToUser();
                List<AmenInfoDbTable> amenInfoDbTables = AmenInfoBiz.getAmenRecordsForUser(-1, "anonymity_id_fff");
                List<AmenInfoDbTable> transferDbs = AmenInfoBiz.getAmenRecordsForUser(-1, FavoriteSyncRepository.getAccountId());
                if (!CollectionUtils.isEmpty(transferDbs)) {
                    amenInfoDbTables.addAll(transferDbs);
                }
                if (CollectionUtils.isEmpty(amenInfoDbTables)) {
                    return;
                }
                for (AmenInfoDbTable amen : amenInfoDbTables) {
                    amen.setUserId(FavoriteSyncRepository.getCurrentUserId());
                    amenDao.deleteByKey(amen.getLocalID());
                }
                amenDao.insertOrReplaceInTx(amenInfoDbTables);
            }
        } catch (Exception e) {
            anonymousMergeFailed = true;
            listener.onSyncError(tag, e);
        }
    }

    /**
     * Each server record is matched to a local record of the current user by date. If none exists,
     * the server record is stored as synced under the current user. If both exist, each of the
     * four flags ends up 1 when either side has it, so local 0 with server 1 becomes 1, while
     * local 1 stays 1. Afterwards the cursor moves to the last record's update time and object ID
     * and is persisted. An empty page or any exception leaves the cursor unchanged and reports an
     * error.
     */
    public void mergeServerData(AmenInfoData serverAmenData) {
        try {
            for (AmenInfoDbTable addAmenTable : serverAmenData.amenInfoDbTables) {
                // If more than one local row matches the date, unique() throws, and the catch
                // below turns that into a sync error.
                AmenInfoDbTable localAmenRecord = (AmenInfoDbTable) amenDao.queryBuilder()
                        .where(userIdFilter, AmenInfoDbTableDao.Properties.Date.eq(addAmenTable.getDate())).unique();

                if (localAmenRecord == null) {
                    localAmenRecord = addAmenTable;
                    localAmenRecord.setIsSycnServer(1);
                    localAmenRecord.setUserId(FavoriteSyncRepository.getCurrentUserId());
                } else {
                    // When the lookup returns the very same object as the server record, it only
                    // needs marking as synced.
                    if (localAmenRecord == addAmenTable) {
                        localAmenRecord.setIsSycnServer(1);
                    } else {
                        // The merged local record keeps its own IsSycnServer value.
                        if (localAmenRecord.getVodMorningAmen() != 1 && addAmenTable.getVodMorningAmen() == 1) {
                            localAmenRecord.setVodMorningAmen(1);
                        }
                        if (localAmenRecord.getVodNightAmen() != 1 && addAmenTable.getVodNightAmen() == 1) {
                            localAmenRecord.setVodNightAmen(1);
                        }
                        if (localAmenRecord.getDodAmen() != 1 && addAmenTable.getDodAmen() == 1) {
                            localAmenRecord.setDodAmen(1);
                        }
                        if (localAmenRecord.getChallenge() != 1 && addAmenTable.getChallenge() == 1) {
                            localAmenRecord.setChallenge(1);
                        }
                    }
                }
                amenDao.insertOrReplace(localAmenRecord);
            }
            // The cursor comes from the last element of the page, so the server's order decides
            // where the next page starts.
            int size = serverAmenData.amenInfoDbTables.size();
            AmenInfoDbTable last = serverAmenData.amenInfoDbTables.get(size - 1);
            lastSyncTime = String.valueOf(last.getUTime());
            Prefs.putString("AMEN_SYNC_LAST_TIME", lastSyncTime);
            lastSyncObjId = last.getObjId();
            Prefs.putString("AMEN_SYNC_LAST_OBJID", lastSyncObjId);
        } catch (Exception e) {
            listener.onSyncError(tag, e);
            e.printStackTrace();
        }
    }

    /**
     * The retry budget starts at 3. Each failed request spends one and retries at once, so three
     * failed requests in a row lead to the sync timeout error on the fourth call. A successful
     * page restores the full budget.
     */
    public void fetchPage() {
        if (retryCount <= 0) {
            listener.onSyncError(tag, new Exception("sync timeout"));
            return;
        }

        ApiClient.INSTANCE.fetchAmenInfo(lastSyncTime, lastSyncObjId).subscribe(new ResultSubscriber<CommonResponse<AmenInfoData>>() {
            @Override
            public void onSuccess(CommonResponse<AmenInfoData> queryEntityCommonResponse) {
                // A total of 0 ends paging. The oldest month is reloaded because the merged pages
                // may have added older local records.
                if (queryEntityCommonResponse.getData().total == 0) {
                    loadLastDate();
                    syncByMonth();
                    return;
                }

                String prevSyncTime = lastSyncTime;
                String prevSyncObjId = lastSyncObjId;
                mergeServerData(queryEntityCommonResponse.getData());
                // An unchanged cursor means the merge failed and has already reported an error, or
                // the page did not advance. Either way, paging stops here.
                if (TextUtils.equals(prevSyncTime, lastSyncTime) && TextUtils.equals(prevSyncObjId, lastSyncObjId)) {
                    return;
                }
                fetchPage();
                retryCount = 3;
            }

            @Override
            public void onFailure(Throwable e) {
                retryCount--;
                fetchPage();
            }
        });
    }

    //only all pages fetched before comes here
    public void syncByMonth() {
        // No local records means nothing to upload. The task is marked finished and reports false.
        if (oldestMonth.isEmpty()) {
            Prefs.putBoolean("amen_login_sync_finish", true);
            listener.onSyncFinished(tag, false);
            return;
        }

        // The walk starts at the current month and moves back one month per step.
        if (syncMonth.isEmpty()) {
            syncMonth = currentMonth.substring(0, 6);
        }

        // Fixed-width yyyyMM strings compare in date order. With current month 202405 and oldest
        // 202402, the walk uploads 202405 down to 202402 and stops at 202401.
        if (syncMonth.compareTo(oldestMonth) < 0) {
            Prefs.putBoolean("amen_login_sync_finish", true);
            listener.onSyncFinished(tag, true);
            return;
        }

        List<AmenInfoDbTable> unsyncedRecords = amenDao.queryBuilder().where(userIdFilter,
                AmenInfoDbTableDao.Properties.IsSycnServer.eq(0),
                AmenInfoDbTableDao.Properties.Date.like(syncMonth + "%")).list();

        // A month with nothing unsynced is skipped by recursing straight into the previous month.
        if (CollectionUtils.isEmpty(unsyncedRecords)) {
            syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
            syncByMonth();
            return;
        }

        ApiClient.INSTANCE.uploadAmenRecords(unsyncedRecords).subscribe(new ResultSubscriber<CommonResponse<Void>>() {

            @Override
            public void onSuccess(CommonResponse<Void> queryEntityCommonResponse) {
                for (AmenInfoDbTable amenInfoDbTable : unsyncedRecords) {
                    amenInfoDbTable.setIsSycnServer(1);
                }
                amenDao.updateInTx(unsyncedRecords);
                syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
                syncByMonth();
            }

            @Override
            public void onFailure(Throwable e) {
                listener.onSyncError(tag, e);
            }
        });
    }
}
