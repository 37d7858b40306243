/*
 * Synchronises per-date open-app records with the server. A rebuild merges anonymous records, then
 * pages backwards through server records using a date cursor held in today. When a page comes back
 * empty, it walks the months from the current one back to oldestMonth and uploads each month's
 * unsynced records. A resume runs only that upload walk, and because the cursor is not persisted,
 * each new instance starts paging from today's date.
 */
package app.sync;

import android.text.TextUtils;

import com.minovex.library.base.CollectionUtils;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.ServerOpenAppRecord;
import com.selravel.bean.db.model.OpenAppRecord;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.repository.OpenAppRecordRepository;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.utils.DateUtils;
import com.selravel.utils.LogUtils;

import app.core.network.ApiClient;
import app.prefs.Prefs;

import java.util.List;

/**
 * 打开应用记录同步
 */
public class OpenAppSync extends SyncTask<ServerOpenAppRecord> {
    /**
     * Date cursor for paging. It starts as today's date string and becomes the day before the last
     * record of each merged page.
     */
    private String today;

    public OpenAppSync(String tag, SyncListener listener) {
        super(tag, listener);
        today = DateUtils.getTodayString();
        // oldestMonth holds today's string until loadLatestOpenAppDate finds a record whose date
        // is at least six characters long.
        oldestMonth = today;
    }

    private void loadLatestOpenAppDate() {
        OpenAppRecord latestOpenAppRecord = OpenAppRecordRepository.getLatestOpenAppRecord();
        // The length check keeps substring(0, 6) from throwing; a null record or a short date
        // leaves oldestMonth unchanged.
        if (latestOpenAppRecord != null&& !TextUtils.isEmpty(latestOpenAppRecord.date) && latestOpenAppRecord.date.length()>=6) {
            oldestMonth = latestOpenAppRecord.date.substring(0,6);
        }
    }

    @Override
    public void startSync(int syncState) {
        // Any exception from mergeAnonymousRecords propagates out of startSync; the pull starts
        // only after it returns.
        if (1 == syncState) {
            // 重建：处理本地数据，拉取远端数据
            clearLocalOpenAppRecords();
            pullOpenAppRecords();
        } else {
            // 续传：查询【本地未上传】数据，上传
            completeSync();
        }
    }

    @Override
    public void completeSync() {
        pushOpenAppRecords();
    }

    @Override
    void initState() {
        loadLatestOpenAppDate();
    }

    @Override
    public boolean isFinished() {
        return Prefs.getBoolean2("open_app_login_sync_finish", false);
    }

    @Override
    public void resetFlags() {
        Prefs.putBoolean("open_app_login_sync_finish", false);
    }

    public void clearLocalOpenAppRecords() {
        OpenAppRecordRepository.mergeAnonymousRecords();
    }


    // 合并云端打开记录
    public void mergeServerRecords(ServerOpenAppRecord serverOpenAppRecords) {
        try {
            List<OpenAppRecord> serverRecords = serverOpenAppRecords.getOpenAppRecords();
            // The whole page goes to the repository in one call. The cursor then moves to the day
            // before the page's last record, so the next fetch continues below it. An empty or
            // null list throws here and is reported, which leaves today unchanged.
            OpenAppRecordRepository.mergeOpenAppRecords(serverRecords);
            // 下一页从最后一条记录的前一天开始
            int lastIndex = serverRecords.size() - 1;
            OpenAppRecord lastRecord = serverRecords.get(lastIndex);
            today = DateUtils.addDays(lastRecord.getDate(), -1);
        } catch (Exception e) {
            listener.onSyncError(tag, e);
            e.printStackTrace();
        }
    }

    // 同步分页查询 所有记录
    public void pullOpenAppRecords() {
        if (retryCount <= 0) {
            listener.onSyncError(tag, new Exception("sync timeout"));
            return;
        }
        ApiClient.INSTANCE.fetchOpenAppRecords(today).subscribe(new ResultSubscriber<CommonResponse<ServerOpenAppRecord>>() {
            @Override
            public void onSuccess(CommonResponse<ServerOpenAppRecord> response) {
                // An empty page ends paging. oldestMonth is recomputed first, so the upload walk
                // stops at the month of the record that getLatestOpenAppRecord returns.
                if (response.getData().getOpenAppRecords().size() == 0) {
                    // 远程无数据，则查询本地数据并上传
                    loadLatestOpenAppDate();
                    pushOpenAppRecords();
                } else {
                    // The cursor is captured before the merge so that an unchanged value
                    // afterwards can be detected.
                    String cursor = today;
                    mergeServerRecords(response.getData());
                    if (TextUtils.equals(cursor, today)) {
                        // Merge failed and was already reported; the cursor did not move.
                        return;
                    }
                    // 继续拉取下一页
                    pullOpenAppRecords();
                    // Restored only after a page merged, once the next page has already been
                    // requested.
                    retryCount = 3;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                //重试
                retryCount--;
                pullOpenAppRecords();
            }
        });
    }

    // 执行上传,并且是按月份上传
    public void pushOpenAppRecords() {
        try {
            // The walk begins at the first six characters of currentMonth and keeps its position
            // in syncMonth across calls.
            if (syncMonth.isEmpty()) {
                syncMonth = currentMonth.substring(0, 6);
            }

            // The month values are compared as strings. Once syncMonth sorts below oldestMonth,
            // every month from the current one down to oldestMonth has been visited.
            if (syncMonth.compareTo(oldestMonth) < 0) {
                // 已经同步完最后一个月，同步完成
                Prefs.putBoolean("open_app_login_sync_finish", true);
                listener.onSyncFinished(tag, true);
                finished = true;
                return;
            }

            List<OpenAppRecord> records = OpenAppRecordRepository.getUnsyncedOpenAppRecords(syncMonth);
            if (CollectionUtils.isEmpty(records)) {
                // 当前月份没有未上传记录，处理前一个月
                syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
                pushOpenAppRecords();
                return;
            }
            ApiClient.INSTANCE.uploadOpenAppRecords(records).subscribe(new ResultSubscriber<CommonResponse<Void>>() {
                @Override
                public void onSuccess(CommonResponse<Void> response) {

                    for (OpenAppRecord record : records) {
                        record.setIsSycnServer(1);
                    }
                    // Saved directly through the DAO's saveInTx rather than through the
                    // repository.
                    DbManager.getInstance().getOpenAppRecordDao().saveInTx(records);
                    // 上传成功后处理前一个月
                    syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
                    pushOpenAppRecords();
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failed upload sets finished but clears the finish flag, so isFinished()
                    // stays false and the unsynced records are retried.
                    finished = true;
                    Prefs.putBoolean("open_app_login_sync_finish", false);
                    listener.onSyncError(tag, t);
                }
            });
        } catch (Exception e) {
            // Exceptions raised before the upload is subscribed are only logged, and the listener
            // gets no callback.
            LogUtils.logException(e);
        }

    }
}
