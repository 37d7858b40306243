/*
 * Moves bible markers between owner ids in the local marker table through MarkerDbHelper, and
 * passes single-marker uploads to FavoriteSyncRepository. mergeLocalMarkers folds markers stored
 * under the anonymous id and under the account id into the logged-in user's rows, then deletes the
 * anonymous rows. syncMarkersOnce reassigns every marker to the current user a single time,
 * guarded by a preference flag.
 */
package com.selravel.bean.repository;

import com.minovex.library.base.CollectionUtils;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bibleread.model.Marker;
import com.selravel.utils.LogUtils;

import app.account.Account;
import app.core.bible.data.state.MarkerDbHelper;
import app.prefs.Prefs;
import com.minovex.adsdk.common.util.Logger;

import java.util.List;

import rx.Observable;

public class BibleReadBiz {

    /**
     * 同步Marker
     */
    public static Observable<CommonResponse<Void>> syncMarker(Marker marker) {
        return FavoriteSyncRepository.uploadMarker(marker);
    }

    /**
     * 将anonymousId对应下的标签 合并userId下的标签表中
     */
    public static void mergeLocalMarkers() {
        Logger.e("BibleReadBiz", "mergeLocalData");
        try {
            // Collects the anonymous markers first and appends the account's markers to that same
            // list, so the list returned by queryByUserId must accept addAll.
            List<Marker> markerList = MarkerDbHelper.getInstance().queryByUserId("anonymity_id_fff");
            List<Marker> markerListUid = MarkerDbHelper.getInstance().queryByUserId(FavoriteSyncRepository.getAccountId());
            if (!CollectionUtils.isEmpty(markerListUid)) {
                markerList.addAll(markerListUid);
            }
            if (CollectionUtils.isEmpty(markerList)) {
                return;
            }
            Marker marker;
            for (int i = 0; i < markerList.size(); i++) {
                // Matching by gid reuses the stored row's _id, so save() overwrites that row
                // instead of adding a copy. When the stored row is newer, its createTime and
                // caption win: an incoming createTime of 100 against a stored 200 keeps 200 and
                // the stored caption.
                marker = MarkerDbHelper.getInstance().queryByGid(markerList.get(i).gid);
                if (marker != null) {
                    markerList.get(i)._id = marker._id;
                    markerList.get(i).userId = Account.getInstance().getUserId();
                    if (markerList.get(i).createTime < marker.createTime) {
                        markerList.get(i).createTime = marker.createTime;
                        markerList.get(i).caption = marker.caption;
                    }
                } else {
                    markerList.get(i).userId = Account.getInstance().getUserId();
                }
                MarkerDbHelper.getInstance().save(markerList.get(i));
            }
            // Re-reads the anonymous markers after saving and deletes each one by _id. Any
            // exception along the way is logged and ends the merge.
            List<Marker> anonymousMarkers = MarkerDbHelper.getInstance().queryByUserId("anonymity_id_fff");
            if (CollectionUtils.isEmpty(markerList)) {
                return;
            }
            for (int i = 0; i < anonymousMarkers.size(); i++) {
                MarkerDbHelper.getInstance().deleteById(anonymousMarkers.get(i)._id);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public static void syncMarkersOnce() {
        try {
            // The flag defaults to true and is cleared after the pass, or at once when there are
            // no markers, so later calls skip the loop. An exception leaves the flag set, since
            // errors are swallowed, and the next call tries again.
            if (Prefs.getBoolean2("marker_sync_only_once", true)) {
                List<Marker> mergeMarkerList = MarkerDbHelper.getInstance().queryAll();
                if (CollectionUtils.isEmpty(mergeMarkerList)) {
                    Prefs.putBoolean("marker_sync_only_once", false);
                    return;
                }
                for (int i = 0; i < mergeMarkerList.size(); i++) {
                    mergeMarkerList.get(i).userId = FavoriteSyncRepository.getCurrentUserId();
                    MarkerDbHelper.getInstance().save(mergeMarkerList.get(i));
                }
                Prefs.putBoolean("marker_sync_only_once", false);
            }
        } catch (Exception ignore) {

        }
    }

}
