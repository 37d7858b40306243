/*
 * Syncs the current user's Bible markers with the server. The login sync merges local anonymous
 * markers first, then pages through server markers with a cursor persisted in Prefs. Each marker
 * is merged by gid, and the newer modify time wins. Once a page reports a total of 0, the task
 * uploads markers one month at a time, from the current month back to the month of the latest
 * local change. Month bounds are epoch milliseconds here, not yyyyMM strings.
 */
package app.sync;

import app.core.bible.data.state.MarkerDbHelper;
import app.core.network.ApiClient;
import app.prefs.Prefs;
import com.minovex.library.base.CollectionUtils;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.MarkData;
import com.selravel.bean.repository.BibleReadBiz;
import com.selravel.bean.repository.FavoriteSyncRepository;
import com.selravel.bean.repository.ReadProgressBiz;
import com.selravel.bean.dao.BibleReadInfoDbTable;
import com.selravel.bibleread.model.Marker;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.utils.DateUtils;
import com.selravel.utils.LogUtils;

import java.util.List;

public class BibleMarkSyncTask extends SyncTask<MarkData> {

    /**
     * Cleared at the start of each login sync, so an earlier failure does not block a later
     * attempt.
     */
    private boolean anonymousMergeFailed;

    /**
     * Cleared before each page merge and set by its catch block. fetchPage checks it to stop
     * paging after a failed merge.
     */
    private boolean pageMergeFailed;


    public BibleMarkSyncTask(String tag, SyncListener listener) {
        super(tag, listener);
    }

    public static void resetSyncState() {
        Prefs.putString("bible_read_sync_last_time", "");
        Prefs.putString("bible_read_sync_last_objid", "");
        Prefs.putBoolean("bible_read_login_sync_finish", false);
    }

    /**
     * The latest marker's modify time is formatted as yyyyMM and turned back into that month's
     * start in milliseconds. A time in mid-March thus becomes the start of March. With no marker,
     * or a modify time of 0, latestLocalMonth stays 0.
     */
    private void loadLastModifyMonth() {
        try {
            Marker latestLocalModifiedMarker = MarkerDbHelper.getInstance().getLatestMarker();
            if (latestLocalModifiedMarker != null) {
                if (latestLocalModifiedMarker.modifyTime != 0) {
                    latestLocalMonth = DateUtils.getMonthStartMillis(DateUtils.formatLongMillis(latestLocalModifiedMarker.modifyTime, "yyyyMM"));
                }
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    @Override
    public void startSync(int accountStatusCode) {
        if (1 == accountStatusCode) {
            anonymousMergeFailed = false;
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
        // Uploads the records ReadProgressBiz reports as unsynced, marks them synced and saves
        // them. An empty list finishes the task at once with false.
        List<BibleReadInfoDbTable> unsyncedRecords = ReadProgressBiz.getUnsyncedReadRecords();

        if (CollectionUtils.isEmpty(unsyncedRecords)) {
            finished = true;
            listener.onSyncFinished(tag, false);
            return;
        }

        ApiClient.INSTANCE.uploadReadRecords(unsyncedRecords).subscribe(new ResultSubscriber<CommonResponse<Void>>() {

            @Override
            public void onSuccess(CommonResponse<Void> queryEntityCommonResponse) {
                for (BibleReadInfoDbTable unsynced : unsyncedRecords) {
                    unsynced.setIsSycnServer(1);
                }
                ReadProgressBiz.saveReadRecords(unsyncedRecords);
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
        lastSyncTime = Prefs.getString("bible_read_sync_last_time", "");
        lastSyncObjId = Prefs.getString("bible_read_sync_last_objid", "");
        loadLastModifyMonth();
    }

    @Override
    public boolean isFinished() {
        return Prefs.getBoolean2("bible_read_login_sync_finish",false);
    }

    @Override
    public void resetFlags() {
        resetSyncState();
    }

    public void migrateAnonymousRecords() {
        try {
            // Any exception sets anonymousMergeFailed, so startSync does not go on to fetch pages.
            BibleReadBiz.mergeLocalMarkers();
        } catch (Exception e) {
            anonymousMergeFailed = true;
            listener.onSyncError(tag, e);
        }
    }

    /**
     * A server marker replaces the local one only when no local marker has its gid or the server's
     * modify time is strictly newer. On equal times, such as 100 and 100, the local marker is
     * saved again. The cursor comes from the last marker of the page, even if that marker was
     * skipped. An empty page throws and sets pageMergeFailed.
     */
    public void mergeServerMarks(MarkData serverMarkData) {
        try {
            for (Marker marker : serverMarkData.markList) {
                // A missing create time is filled from the modify time.
                if (0L == marker.createTime && 0L != marker.modifyTime) {
                    marker.createTime = marker.modifyTime;
                }
                Marker savedMarker = MarkerDbHelper.getInstance().getMarkerByGid(marker.gid);
                // a local marker that is not older than the server one is saved again as it is
                if (savedMarker == null || marker.modifyTime > savedMarker.modifyTime) {
                    savedMarker = marker;
                    // A kind type outside 1 to 3 skips the marker entirely, so it is never saved.
                    if (savedMarker.kindType < 1 || savedMarker.kindType > 3) {
                        continue;
                    }
                    savedMarker.isSycnServer = 1;
                    savedMarker.userId = FavoriteSyncRepository.getCurrentUserId();
                    savedMarker.kind = Marker.Kind.fromCode(savedMarker.kindType);
                }
                MarkerDbHelper.getInstance().saveMarker(savedMarker);
            }
            // The cursor is persisted only after every marker on the page has been processed.
            int size = serverMarkData.markList.size();
            Marker last = serverMarkData.markList.get(size - 1);
            lastSyncTime = String.valueOf(last.u_time);
            Prefs.putString("bible_read_sync_last_time", lastSyncTime);
            lastSyncObjId = last.obj_id;
            Prefs.putString("bible_read_sync_last_objid", lastSyncObjId);
        } catch (Exception e) {
            pageMergeFailed = true;
            listener.onSyncError(tag, e);
            e.printStackTrace();
        }
    }

    /**
     * Uses the same retry budget of three requests as the other tasks. Paging stops after a failed
     * merge through pageMergeFailed rather than through a cursor comparison.
     */
    public void fetchPage() {
        if (retryCount <= 0) {
            listener.onSyncError(tag, new Exception("sync timeout"));
            return;
        }

        ApiClient.INSTANCE.fetchBibleMarks(lastSyncTime, lastSyncObjId).subscribe(new ResultSubscriber<CommonResponse<MarkData>>() {
            @Override
            public void onSuccess(CommonResponse<MarkData> markDataCommonResponse) {
                if (markDataCommonResponse.getData().total == 0) {
                    loadLastModifyMonth();
                    syncByMonth();
                    return;
                }

                // Cleared before the merge so that only a failure on this page stops paging.
                pageMergeFailed = false;
                mergeServerMarks(markDataCommonResponse.getData());
                if (pageMergeFailed) {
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
        // latestLocalMonth of 0 means no usable local marker. The task is marked finished with
        // nothing uploaded.
        if (0 == latestLocalMonth) {
            Prefs.putBoolean("bible_read_login_sync_finish", true);
            listener.onSyncFinished(tag, false);
            return;
        }

        if (syncMonth.isEmpty()) {
            syncMonth = currentMonth.substring(0, 6);
        }

        // The month is compared in milliseconds from its first moment, so the walk stops once it
        // goes earlier than the month of the latest local change.
        long currentSyncMonth = DateUtils.getMonthStartMillis(syncMonth);

        if (currentSyncMonth < latestLocalMonth) {
            Prefs.putBoolean("bible_read_login_sync_finish", true);
            listener.onSyncFinished(tag, true);
            return;
        }

        long endTime = DateUtils.getMonthEndMillis(syncMonth);
        // Every marker in the month's range is uploaded and then marked synced. The walk moves
        // back a month only after the upload succeeds.
        List<Marker> markers = MarkerDbHelper.getInstance().getMarkersBetween(currentSyncMonth, endTime);

        if (CollectionUtils.isEmpty(markers)) {
            syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
            syncByMonth();
            return;
        }

        ApiClient.INSTANCE.uploadMarkers(markers).subscribe(new ResultSubscriber<CommonResponse<Void>>() {

            @Override
            public void onSuccess(CommonResponse<Void> queryEntityCommonResponse) {
                for (Marker marker : markers) {
                    marker.isSycnServer = 1;
                }
                MarkerDbHelper.getInstance().saveMarkers(markers);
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
