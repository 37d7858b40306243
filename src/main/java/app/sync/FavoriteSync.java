/*
 * Synchronises the user's favourites with the server as a SyncTask over FavoriteInfoData. A
 * rebuild first folds anonymous local favourites in. It then pages through server favourites using
 * a time and object-id cursor persisted in Prefs, and merges each page into the local store. When
 * a page reports a total of zero, it walks the months from the current one back to oldestMonth and
 * uploads the unsynced records month by month. A resume only uploads every unsynced favourite in
 * one request, and the inherited cursor, month and retry fields carry state from one async
 * callback to the next.
 */
package app.sync;

import android.text.TextUtils;

import com.minovex.library.base.CollectionUtils;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.FavoriteInfoData;
import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bean.db.model.Favourite;
import com.selravel.bean.repository.FavouriteRepository;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.utils.DateUtils;
import com.selravel.utils.LogUtils;

import app.core.network.ApiClient;
import app.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏同步处理器
 */
public class FavoriteSync extends SyncTask<FavoriteInfoData> {
    /**
     * Cleared at the start of each mergeServerFavourites call and set if that page throws;
     * pullFavourites reads it to stop paging after an error that has already been reported.
     */
    private boolean mergeFailed;

    /**
     * Set when folding anonymous favourites throws; startSync checks it to skip the pull, because
     * the listener has already received the error.
     */
    private boolean anonymousMergeFailed;

    public FavoriteSync(String tag, SyncListener listener) {
        super(tag, listener);
    }

    // 重置收藏同步状态
    public static void resetPlanSyncState() {
        Prefs.putString("favourite_sync_last_time", "");
        Prefs.putString("favourite_sync_last_objid", "");
        Prefs.putBoolean("favourite_login_sync_finish", false);
    }

    /**
     * Derives the inherited oldestMonth from the first six characters of the title of the
     * favourite returned by getFirstFavouriteByTitle; pushFavouritesByDate stops walking back once
     * syncMonth sorts below it. A null favourite or an empty title leaves oldestMonth as it was,
     * and any exception is only logged.
     */
    private void normalizeFavouriteTitle() {
        try {
            Favourite bible1970 = FavouriteRepository.getFirstFavouriteByTitle();
            if (bible1970 != null && !TextUtils.isEmpty(bible1970.title)) {
                // A title under six characters gets the four characters "2020" prepended, so a
                // two-character title becomes exactly six long before substring(0, 6). The change
                // is made on the in-memory entity only; this method does not save it.
                if (bible1970.title.length() < 6) {
                    bible1970.title = "2020" + bible1970.title;
                }

                // 取标题前6位作为最早月份，1970 按 2018 处理
                oldestMonth = bible1970.title.substring(0, 6);
                if (oldestMonth.startsWith("1970")) {
                    oldestMonth = oldestMonth.replace("1970", "2018");
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void startSync(int syncState) {
        // 1 rebuilds: local favourites are processed first, and a failure there is reported and
        // ends the sync before the pull. Any other value only uploads unsynced records.
        if (1 == syncState) {
            // 重建：处理本地数据，拉取远端数据
            resetLocalFavourites();
            if (anonymousMergeFailed) {
                return;
            }
            pullFavourites();
        } else {
            // 续传：查询【本地未上传】数据，上传
            completeSync();
        }
    }

    @Override
    public void completeSync() {
        // Collects every unsynced favourite and passes each record's deleted flag into the upload
        // bean, then sends them all in a single request. The second onSyncFinished argument is
        // false when there was nothing to send and true after an upload.
        List<Favourite> records = FavouriteRepository.getUnsyncedFavourites();
        if (CollectionUtils.isEmpty(records)) {
            finished = true;
            listener.onSyncFinished(tag, false);// 没有记录要上传的
            return;
        }
        List<KjvFavoriteBean> toUpload = new ArrayList<>();
        for (Favourite record : records) {
            toUpload.add(record.toKjvFavoriteBean(record.deleted));
        }

        ApiClient.INSTANCE.uploadFavorites(toUpload).subscribe(new ResultSubscriber<CommonResponse<Void>>() {
            @Override
            public void onSuccess(CommonResponse<Void> response) {
                // Marks each uploaded record as synced and writes the batch back through the
                // repository, so the synced flag is stored locally before the listener hears of
                // success.
                for (Favourite record : records) {
                    record.setIsSycnServer(1);
                }
                // 保存到本地数据
                FavouriteRepository.mergeFavourites(records);
                finished = true;
                listener.onSyncFinished(tag, true);
            }

            @Override
            public void onFailure(Throwable t) {
                // finished is set on failure as well, so the task counts as done either way while
                // the listener receives the error.
                finished = true;
                listener.onSyncError(tag, t);
            }
        });
    }

    @Override
    void initState() {
        // Restores the cursor saved by the last merged page, so an interrupted rebuild continues
        // the pull after that page instead of starting over.
        lastSyncTime = Prefs.getString("favourite_sync_last_time", "");
        lastSyncObjId = Prefs.getString("favourite_sync_last_objid", "");
        normalizeFavouriteTitle();
    }

    @Override
    public boolean isFinished() {
        return Prefs.getBoolean2("favourite_login_sync_finish", false);
    }

    @Override
    public void resetFlags() {
        resetPlanSyncState();
    }

    public void resetLocalFavourites() {
        try {
            FavouriteRepository.syncAnonymousFavourites();
        } catch (Exception e) {
            anonymousMergeFailed = true;
            listener.onSyncError(tag, e);
        }
    }

    // 合并云端收藏记录
    public void mergeServerFavourites(FavoriteInfoData favoriteInfoData) {
        // Reset per page, so that a failure on an earlier page does not stop this one.
        mergeFailed = false;
        try {
            for (KjvFavoriteBean favoriteBean : favoriteInfoData.favoriteList) {
                // Server records of type MOOD are neither merged nor saved. If one is last in the
                // page, it still sets the cursor below.
                if ("MOOD".equals(favoriteBean.getType())){
                    continue;
                }
                Favourite localFavourite = FavouriteRepository.findFavourite(favoriteBean);
                // 远程有本地没有，直接保存
                if (localFavourite == null) {
                    favoriteBean.setIsSycnServer(1);
                } else {
                    // 本地有，则比较当前记录，不同则使用最近的记录
                    if (favoriteBean.equalFavorite(localFavourite)) {
                        favoriteBean.setIsSycnServer(1);
                    } else {
                        if (favoriteBean.getUpdate_time() > localFavourite.createTime) {
                            favoriteBean.setIsSycnServer(1);
                        } else {
                            favoriteBean = localFavourite.toKjvFavoriteBean(localFavourite.deleted);
                        }
                    }
                }
                // 保存收藏
                FavouriteRepository.saveFavourite(favoriteBean);
            }
            // 保存同步状态
            int lastIndex = favoriteInfoData.favoriteList.size() - 1;
            KjvFavoriteBean lastRecord = favoriteInfoData.favoriteList.get(lastIndex);
            lastSyncTime = String.valueOf(lastRecord.getU_time());
            lastSyncObjId = lastRecord.getObj_id();
            Prefs.putString("favourite_sync_last_time", lastSyncTime);
            Prefs.putString("favourite_sync_last_objid", lastSyncObjId);
        } catch (Exception e) {
            mergeFailed = true;
            listener.onSyncError(tag, e);
            e.printStackTrace();
        }
    }

    // 同步分页查询 所有记录
    public void pullFavourites() {
        // retryCount is the inherited budget. Each failed request lowers it by one and retries,
        // and at zero or below the pull ends with a "sync timeout" error.
        if (retryCount <= 0) {
            listener.onSyncError(tag, new Exception("sync timeout"));
            return;
        }
        ApiClient.INSTANCE.fetchFavorites(lastSyncTime, lastSyncObjId).subscribe(new ResultSubscriber<CommonResponse<FavoriteInfoData>>() {
            @Override
            public void onSuccess(CommonResponse<FavoriteInfoData> response) {
                // A total of 0 ends the paging. oldestMonth is recomputed first so that the upload
                // walk knows where to stop.
                if (response.getData().total == 0) {
                    //处理月份
                    normalizeFavouriteTitle();
                    // 远程无数据，则查询本地数据并上传
                    pushFavouritesByDate();
                } else {
                    mergeServerFavourites(response.getData());
                    if (mergeFailed) {
                        return;
                    }
                    // 继续拉取下一页
                    pullFavourites();
                    // Restored only after a page merges without error, and only once the next page
                    // has already been requested.
                    retryCount = 3;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                //重试
                retryCount--;
                // Retries with the same cursor, because lastSyncTime and lastSyncObjId only
                // advance on a merged page.
                pullFavourites();
            }
        });
    }

    // 执行上传,并且是按月份上传
    public void pushFavouritesByDate() {
        // With no oldestMonth to stop at, no month is walked; the finish flag is stored and the
        // listener is told false.
        if (oldestMonth.isEmpty()) {
            //没有任何数据，根本不用往下走上传流程，直接return
            Prefs.putBoolean("favourite_login_sync_finish", true);
            listener.onSyncFinished(tag, false);
            return;
        }
        // The walk starts at the first six characters of the inherited currentMonth and keeps its
        // position in syncMonth between calls, so after an upload error syncMonth still holds the
        // month that failed.
        if (syncMonth.isEmpty()) {
            syncMonth = currentMonth.substring(0, 6);
        }

        // Months are compared as strings, which orders same-length year-month values by date. With
        // oldestMonth M, the walk visits the current month, each earlier month and M itself, then
        // stops at the month before M, which sorts lower, and reports true.
        if (syncMonth.compareTo(oldestMonth) < 0) {
            // 已经同步完最后一个月，同步完成
            Prefs.putBoolean("favourite_login_sync_finish", true);
            listener.onSyncFinished(tag, true);
            return;
        }

        // Empty months recurse straight away on the same call stack, one frame per skipped month,
        // until a month with records or the stop condition is reached.
        List<Favourite> records = FavouriteRepository.getUnsyncedFavouritesByPrefix(syncMonth);
        if (CollectionUtils.isEmpty(records)) {
            // 当前月份没有未上传记录，处理前一个月
            syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
            pushFavouritesByDate();
            return;
        }
        List<KjvFavoriteBean> toUpload = new ArrayList<>();
        for (Favourite record : records) {
            toUpload.add(record.toKjvFavoriteBean(record.deleted));
        }

        ApiClient.INSTANCE.uploadFavorites(toUpload).subscribe(new ResultSubscriber<CommonResponse<Void>>() {
            @Override
            public void onSuccess(CommonResponse<Void> response) {

                for (Favourite record : records) {
                    record.setIsSycnServer(1);
                }
                // The synced flag is saved before stepping back a month, so the month just sent is
                // recorded locally before the next upload starts.
                FavouriteRepository.mergeFavourites(records);
                // 上传成功后处理前一个月
                syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
                pushFavouritesByDate();
            }

            @Override
            public void onFailure(Throwable t) {
                // An upload error stops the walk without setting the finish flag, so isFinished()
                // stays false.
                listener.onSyncError(tag, t);
            }
        });
    }
}
