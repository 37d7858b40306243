/*
 * Wraps the singleton ApiClient for uploading favorites and markers, each sent as a one-element
 * list, and resolves the user id that local rows are tagged with. The other repositories call
 * getCurrentUserId and getAccountId to scope their queries and to re-tag rows after login.
 */
package com.selravel.bean.repository;

import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bibleread.model.Marker;
import com.selravel.network.bean.ResultSubscriber;

import app.common.net.core.rx.support.RxSchedulers;
import app.account.Account;
import app.core.bible.data.state.MarkerDbHelper;
import app.core.network.ApiClient;
import com.minovex.adsdk.common.util.Logger;

import rx.Observable;

import java.util.Collections;

public class FavoriteSyncRepository {

    public static Observable<CommonResponse<Void>> uploadFavorite(KjvFavoriteBean kjvFavoriteBean) {
        return ApiClient.INSTANCE.uploadFavorites(Collections.singletonList(kjvFavoriteBean))
                .compose(RxSchedulers.applySchedulers());
    }
    public static Observable<CommonResponse<Void>> uploadMarker(Marker marker) {
        // Returns the raw observable, without the scheduler transformer that the favorite uploads
        // apply.
        return ApiClient.INSTANCE.uploadMarkers(Collections.singletonList(marker));
    }
    // 未登录时使用匿名 id
    public static String getCurrentUserId() {
        return Account.getInstance().isLoggedIn() ? Account.getInstance().getUserId() : "anonymity_id_fff";
    }
    public static String getAccountId() {
        // Returns the account's old user id, which the merge methods use to find rows saved under
        // it.
        return Account.getInstance().getOldUserId();
    }

    public static Observable<CommonResponse<Void>> uploadFavoriteOnIo(KjvFavoriteBean kjvFavoriteBean) {
        return ApiClient.INSTANCE.uploadFavorites(Collections.singletonList(kjvFavoriteBean))
                .compose(RxSchedulers.applySchedulers());
    }


    public static void uploadMarkerAndMarkSynced(final Marker marker) {
        ApiClient.INSTANCE.uploadMarkers(Collections.singletonList(marker)).subscribe(new ResultSubscriber<CommonResponse<Void>>(){

            @Override
            public void onFailure(Throwable e) {
                Logger.d(e);
            }

            @Override
            public void onSuccess(CommonResponse<Void> voidCommonResponse) {
                // The flag is set to 1 and the row saved only after the server accepts the upload.
                // On failure the error is only logged, so the stored marker keeps its earlier
                // flag.
                marker.isSycnServer = 1;
                MarkerDbHelper.getInstance().saveMarker(marker);
            }
        });
    }
}
