/*
 * Synchronises quote likes and favourites between the local repositories and the server, as a
 * SyncTask over FavoriteInfoData pages. With decision 1, startSync runs purgeDeleted, then
 * fetchRemote pages down from the server by a (time, object id) cursor kept in Prefs, and
 * saveRemote stores each page. When the server reports a total of 0, uploadByDate walks months
 * back from the current one to oldestMonth, uploading unsynced quote likes, and then sets the
 * finish flag. Other decisions run completeSync, one upload of unsynced favourites. Each network
 * step continues from the previous step's callback.
 */
package app.sync;

import android.text.TextUtils;

import com.minovex.library.base.CollectionUtils;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.FavoriteInfoData;
import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bean.db.model.Favourite;
import com.selravel.bean.db.model.QuoteLikeData;
import com.selravel.bean.repository.FavouriteRepository;
import com.selravel.bean.repository.QuoteRepository;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.utils.DateUtils;
import com.selravel.utils.LogUtils;

import app.core.network.ApiClient;
import app.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

public class QuoteFavouriteSync extends SyncTask<FavoriteInfoData> {

    /**
     * Set when purgeDeleted fails so startSync stops before fetching.
     */
    private boolean purgeFailed;

    public QuoteFavouriteSync(String tag, SyncListener listener) {
        super(tag, listener);
    }

    /**
     * Static so it can run without an instance; the empty cursor and false flag make the next
     * login sync page from an empty cursor and isFinished return false.
     */
    public static void clearSyncState() {
        Prefs.putString("QUOTE_FAVOURITE_SYNC_LAST_TIME", "");
        Prefs.putString("QUOTE_FAVOURITE_SYNC_LAST_OBJID", "");
        Prefs.putBoolean("QUOTE_FAVOURITE_LOGIN_SYNC_FINISH", false);
    }

    private void fixDate() {
        try {
            QuoteLikeData quoteLikeData = QuoteRepository.queryLatestQuoteLike();
            if (quoteLikeData != null && !TextUtils.isEmpty(quoteLikeData.getDate())) {
                // The first six characters are kept, e.g. "19700315" gives "197003", then
                // "201803"; uploadByDate compares these fixed-width strings with compareTo. A
                // shorter date throws, is logged, and leaves oldestMonth unchanged.
                oldestMonth = quoteLikeData.getDate().substring(0, 6);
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
        // Decision 1 is the full login path; any other value only uploads unsynced favourites.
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
        List<Favourite> favoritesList = FavouriteRepository.getUnsyncedFavourites();
        // The boolean tells the listener whether anything was uploaded: false here, true after a
        // successful upload.
        if (CollectionUtils.isEmpty(favoritesList)) {
            finished = true;
            listener.onSyncFinished(tag, false);
            return;
        }

        List<KjvFavoriteBean> kjvFavoriteBeans = new ArrayList<>();
        for (Favourite f : favoritesList) {
            // The record's deleted flag goes into the bean, so deletions are sent along with
            // additions.
            kjvFavoriteBeans.add(f.toKjvFavoriteBean(f.deleted));
        }

        ApiClient.INSTANCE.uploadFavorites(kjvFavoriteBeans).subscribe(new ResultSubscriber<CommonResponse<Void>>() {
            @Override
            public void onFailure(Throwable e) {
                finished = true;
                listener.onSyncError(tag, e);
            }

            @Override
            public void onSuccess(CommonResponse<Void> voidCommonResponse) {
                // Records are marked synced only after the server accepts them; on failure they
                // are left as they were.
                for (Favourite f : favoritesList) {
                    f.setIsSycnServer(1);
                }
                FavouriteRepository.mergeFavourites(favoritesList);

                finished = true;
                listener.onSyncFinished(tag, true);
            }
        });
    }

    @Override
    void initState() {
        lastSyncTime = Prefs.getString("QUOTE_FAVOURITE_SYNC_LAST_TIME", "");
        lastSyncObjId = Prefs.getString("QUOTE_FAVOURITE_SYNC_LAST_OBJID", "");
        fixDate();
    }

    @Override
    public boolean isFinished() {
        // Reads the flag that uploadByDate stores in Prefs, not the finished field.
        return Prefs.getBoolean2("QUOTE_FAVOURITE_LOGIN_SYNC_FINISH", false);
    }

    @Override
    public void resetFlags() {
        clearSyncState();
    }

    public void purgeDeleted() {
        try {
            QuoteRepository.syncQuoteLikes();
        } catch (Exception e) {
            purgeFailed = true;
            listener.onSyncError(tag, e);
        }
    }

    public void saveRemote(FavoriteInfoData infoData) {
        try {
            List<KjvFavoriteBean> favoriteBeansList = infoData.favoriteList;

            for (KjvFavoriteBean favoriteBean : favoriteBeansList) {
                // Only entries of type "MOOD" are stored; other entries are skipped yet still set
                // the cursor if they end the page.
                if (!"MOOD".equals(favoriteBean.getType())) {
                    continue;
                }

                QuoteLikeData quoteLikeData = QuoteRepository.queryQuoteLikeByQuoteId(favoriteBean.getTitle());

                // The local record wins when the server's update time is not newer: update_time
                // 1000 against millDate "1200" keeps the local copy. Otherwise the server entry
                // replaces it; either way it is marked synced.
                if (quoteLikeData != null && favoriteBean.getUpdate_time() <= Long.parseLong(quoteLikeData.getMillDate())) {
                    quoteLikeData.setIsSycnServer(1);
                } else {
                    quoteLikeData = favoriteBean.toQuoteLikeData();
                    quoteLikeData.setIsSycnServer(1);
                }

                QuoteRepository.saveQuoteLikeLocal(quoteLikeData);
            }

            // The cursor comes from the page's last entry. An empty page throws here, and any
            // exception in the loop stops before this point, so the cursor stays where it was.
            KjvFavoriteBean itemChecked = favoriteBeansList.get(favoriteBeansList.size() - 1);
            Prefs.putString("QUOTE_FAVOURITE_SYNC_LAST_TIME",
                    lastSyncTime = String.valueOf(itemChecked.getU_time()));
            Prefs.putString("QUOTE_FAVOURITE_SYNC_LAST_OBJID",
                    lastSyncObjId = itemChecked.getObj_id());
        } catch (Exception e) {
            listener.onSyncError(tag, e);
            e.printStackTrace();

        }
    }

    public void fetchRemote() {
        // retryCount holds the failed requests still allowed; each failure decrements it and
        // retries at once, and at zero the sync ends with a "sync timeout" error.
        if (retryCount <= 0) {
            listener.onSyncError(tag, new Exception("sync timeout"));
            return;
        }

        ApiClient.INSTANCE.fetchFavorites(lastSyncTime, lastSyncObjId)
                .subscribe(new ResultSubscriber<CommonResponse<FavoriteInfoData>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        retryCount--;
                        fetchRemote();
                    }

                    @Override
                    public void onSuccess(CommonResponse<FavoriteInfoData> commonResponse) {
                        if (commonResponse.getData().total == 0) {

                            fixDate();
                            // nothing more on the server: upload local quote likes month by month
                            uploadByDate();

                        } else {
                            String prevTime = lastSyncTime;
                            String prevObjId = lastSyncObjId;
                            saveRemote(commonResponse.getData());
                            // saveRemote already reported its error; stop instead of refetching the same page.
                            if (TextUtils.equals(prevTime, lastSyncTime) && TextUtils.equals(prevObjId, lastSyncObjId)) {
                                return;
                            }
                            fetchRemote();
                            // Restores the retry budget after a successful page.
                            retryCount = 3;
                        }
                    }
                });
    }

    public void uploadByDate() {
        // An empty oldestMonth means fixDate found no dated quote like, so the sync is marked
        // finished with false.
        if (oldestMonth.isEmpty()) {
            Prefs.putBoolean("QUOTE_FAVOURITE_LOGIN_SYNC_FINISH", true);
            listener.onSyncFinished(tag, false);
            return;
        }

        // syncMonth is set from currentMonth only when empty, so a later call continues from the
        // month already reached.
        if (syncMonth.isEmpty()) {
            syncMonth = currentMonth.substring(0, 6);
        }

        // The walk ends once it passes the oldest month: with oldestMonth "202401", a syncMonth of
        // "202312" compares below it and finishes with true.
        if (syncMonth.compareTo(oldestMonth) < 0) {
            Prefs.putBoolean("QUOTE_FAVOURITE_LOGIN_SYNC_FINISH", true);
            listener.onSyncFinished(tag, true);
            return;
        }

        List<QuoteLikeData> unsyncedQuoteLikes = QuoteRepository.queryUnsyncedQuoteLikes(syncMonth);
        if (CollectionUtils.isEmpty(unsyncedQuoteLikes)) {
            // Months with nothing unsynced are skipped by stepping back one month and recursing.
            syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
            uploadByDate();
            return;
        }

        List<KjvFavoriteBean> list = new ArrayList<>();
        for (QuoteLikeData entity : unsyncedQuoteLikes) {
            KjvFavoriteBean bean = entity.toKjvFavoriteBean();
            list.add(bean);
        }

        ApiClient.INSTANCE.uploadFavorites(list)
                .subscribe(new ResultSubscriber<CommonResponse<Void>>() {
                    @Override
                    public void onFailure(Throwable e) {

                        // A failed upload clears the finish flag and leaves syncMonth at the
                        // failed month.
                        Prefs.putBoolean("QUOTE_FAVOURITE_LOGIN_SYNC_FINISH", false);
                        listener.onSyncError(tag, e);
                    }

                    @Override
                    public void onSuccess(CommonResponse<Void> voidCommonResponse) {
                        for (QuoteLikeData entity : unsyncedQuoteLikes) {
                            entity.setIsSycnServer(1);
                        }
                        QuoteRepository.saveQuoteLikeList(unsyncedQuoteLikes);
                        syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
                        uploadByDate();
                    }
                });
    }
}
