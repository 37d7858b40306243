/*
 * Syncs per-book Bible reading progress with the server. The login sync merges anonymous reading
 * records, then pages through server progress with a cursor persisted in Prefs. For a book that
 * exists on both sides, the finished chapter lists are joined and the record is marked unsynced.
 * Once a page reports a total of 0, unsynced records are uploaded one month at a time, from the
 * current month back to the month of the oldest record. Any other account status runs a single
 * upload of all unsynced records.
 */
package app.sync;

import app.core.network.ApiClient;
import app.prefs.Prefs;
import app.study.stats.BibleBooks;
import com.minovex.library.base.CollectionUtils;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.ServerBibleProgress;
import com.selravel.bean.dao.BibleReadInfoDbTable;
import com.selravel.bean.repository.FavoriteSyncRepository;
import com.selravel.bean.repository.ReadProgressBiz;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.utils.DateUtils;
import com.selravel.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class BibleProgressSyncTask extends SyncTask<ServerBibleProgress> {

    /**
     * Set only in migrateAnonymousRecords and never cleared in this class.
     */
    private boolean anonymousMergeFailed;

    public BibleProgressSyncTask(String tag, SyncListener listener) {
        super(tag, listener);
    }

    public static void resetSyncState() {
        Prefs.putString("bible_read_progress_sync_last_time", "");
        Prefs.putString("bible_read_progress_sync_last_objid", "");
        Prefs.putBoolean("bible_read_progress_login_sync_finish", false);
    }

    /**
     * The oldest record's update time becomes a yyyyMM string. A year of 1970, as in 197001, is
     * rewritten to 2018, giving 201801, so the month walk does not reach back to 1970.
     */
    private void loadLastUpdateMonth() {
        try {
            BibleReadInfoDbTable oldestRecord = ReadProgressBiz.getOldestReadRecord();
            if (oldestRecord != null) {
                oldestMonth = DateUtils.formatLongMillis(oldestRecord.getUpdateDate(), "yyyyMM");
                if (oldestMonth.startsWith("1970")) {
                    oldestMonth = oldestMonth.replace("1970", "2018");
                }
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    @Override
    public void startSync(int accountStatusCode) {
        if (1 == accountStatusCode) {
            // A failed migration has already reported its error, so startSync returns without
            // fetching.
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
        lastSyncTime = Prefs.getString("bible_read_progress_sync_last_time", "");
        lastSyncObjId = Prefs.getString("bible_read_progress_sync_last_objid", "");
        loadLastUpdateMonth();
    }

    @Override
    public boolean isFinished() {
        return Prefs.getBoolean2("bible_read_progress_login_sync_finish",false);
    }

    @Override
    public void resetFlags() {
        resetSyncState();
    }

    public void migrateAnonymousRecords() {
        try {
            ReadProgressBiz.mergeAnonymousReadRecords();
        } catch (Exception e) {
            anonymousMergeFailed = true;
            listener.onSyncError(tag, e);
        }
    }

    /**
     * Each server record is matched to a local one by book ID. A new book is stored as synced
     * under the current user. For an existing book, the update time becomes the later of the two,
     * and the chapters become the union of both lists. For example, local 1, 2, 5 and server 2, 3
     * give 1, 2, 3, 5. Chapters outside the book's range are then dropped before saving.
     */
    public void mergeServerProgress(ServerBibleProgress progress) {
        try {
            // Reused for every book and emptied at the end of each iteration. The union comes out
            // of a HashSet, so the stored chapter order is not guaranteed.
            HashSet<Integer> union = new HashSet<>();
            ArrayList<Integer> removeInvalid;

            for (BibleReadInfoDbTable currentBookRecord : progress.bibleReadInfoDbTables) {
                BibleReadInfoDbTable localRecord = null;
                localRecord = ReadProgressBiz.getReadRecordByBook((int) currentBookRecord.getBookId());
                if (localRecord == null) {
                    localRecord = currentBookRecord;
                    localRecord.setIsSycnServer(1);
                    localRecord.setUpdateDateStr(DateUtils.formatLongMillis(localRecord.getUpdateDate(), "yyyyMMdd HH:mm:ss"));
                    localRecord.setUserId(FavoriteSyncRepository.getCurrentUserId());
                } else {
                    // The later of the two update times is kept, and its text form is refreshed to
                    // match.
                    long finalUpdateTime = Math.max(currentBookRecord.getUpdateDate(), localRecord.getUpdateDate());
                    localRecord.setUpdateDate(finalUpdateTime);
                    localRecord.setUpdateDateStr(DateUtils.formatLongMillis(finalUpdateTime, "yyyyMMdd HH:mm:ss"));
                    // These steps leave the local-only chapters appended to the server list, and
                    // the union set then holds every chapter from either side.
                    localRecord.getFinishedChapters().removeAll(currentBookRecord.getFinishedChapters());
                    currentBookRecord.getFinishedChapters().addAll(localRecord.getFinishedChapters());
                    union.addAll(currentBookRecord.getFinishedChapters());
                    localRecord.getFinishedChapters().clear();
                    localRecord.getFinishedChapters().addAll(union);
                    // The merged record may hold chapters the server lacks. Marking it unsynced
                    // lets the month upload send it back.
                    localRecord.setIsSycnServer(0);
                }
                removeInvalid = new ArrayList<>();
                // Chapters count from 0, so a valid one is below the book's chapter count.
                int chapterCount = BibleBooks.getInstance().getBook((int) localRecord.getBookId()).chapter_count;
                for (int ch : localRecord.getFinishedChapters()) {
                    if (ch >= 0 && ch < chapterCount) {
                        removeInvalid.add(ch);
                    }
                }
                // The record is saved with this filtered copy in place of its merged list.
                localRecord.setFinishedChapters(removeInvalid);
                ReadProgressBiz.saveReadRecord(localRecord);
                union.clear();
            }
            // The cursor is taken from the last record of the page and persisted only after every
            // book has been saved.
            int size = progress.bibleReadInfoDbTables.size();
            BibleReadInfoDbTable last = progress.bibleReadInfoDbTables.get(size - 1);
            lastSyncTime = String.valueOf(last.getU_time());
            Prefs.putString("bible_read_progress_sync_last_time", lastSyncTime);
            lastSyncObjId = last.getObj_id();
            Prefs.putString("bible_read_progress_sync_last_objid", lastSyncObjId);
        } catch (Exception e) {
            listener.onSyncError(tag, e);
            e.printStackTrace();
        }
    }

    public void fetchPage() {
        if (retryCount <= 0) {
            listener.onSyncError(tag, new Exception("sync timeout"));
            return;
        }

        ApiClient.INSTANCE.fetchBibleProgress(lastSyncTime, lastSyncObjId).subscribe(new ResultSubscriber<CommonResponse<ServerBibleProgress>>() {
            @Override
            public void onSuccess(CommonResponse<ServerBibleProgress> queryReadProgressCommonResponse) {
                // A total of 0 ends paging. The oldest month is reloaded because merged books may
                // have changed it.
                if (queryReadProgressCommonResponse.getData().total == 0) {
                    loadLastUpdateMonth();
                    syncByMonth();
                    return;
                }

                String previousTime = lastSyncTime;
                String previousObjId = lastSyncObjId;
                mergeServerProgress(queryReadProgressCommonResponse.getData());
                // The cursor only moves when the page merged; otherwise the error was already reported.
                if (Objects.equals(previousTime, lastSyncTime) && Objects.equals(previousObjId, lastSyncObjId)) {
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
        // With no local record, oldestMonth is empty and the task finishes with nothing uploaded.
        if (oldestMonth.isEmpty()) {
            Prefs.putBoolean("bible_read_progress_login_sync_finish", true);
            listener.onSyncFinished(tag, false);
            return;
        }

        if (syncMonth.isEmpty()) {
            syncMonth = currentMonth.substring(0, 6);
        }

        // Fixed-width yyyyMM strings compare in date order. The walk stops once it moves earlier
        // than the oldest month.
        if (syncMonth.compareTo(oldestMonth) < 0) {
            Prefs.putBoolean("bible_read_progress_login_sync_finish", true);
            listener.onSyncFinished(tag, true);
            return;
        }

        // Only records left unsynced for this month are uploaded. An empty month is skipped by
        // recursing into the previous month.
        List<BibleReadInfoDbTable> unsyncedRecords = ReadProgressBiz.getUnsyncedReadRecordsByDate(syncMonth);

        if (CollectionUtils.isEmpty(unsyncedRecords)) {
            syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
            syncByMonth();
            return;
        }

        ApiClient.INSTANCE.uploadReadRecords(unsyncedRecords).subscribe(new ResultSubscriber<CommonResponse<Void>>() {

            @Override
            public void onSuccess(CommonResponse<Void> setProgressEntity) {
                for (BibleReadInfoDbTable unsync : unsyncedRecords) {
                    unsync.setIsSycnServer(1);
                }
                ReadProgressBiz.saveReadRecords(unsyncedRecords);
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
