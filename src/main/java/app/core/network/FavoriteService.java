package app.core.network;

import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.FavoriteInfoData;
import com.selravel.bean.KjvFavoriteBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The favourite calls of ApiService, kept apart until KjvFavoriteBean compiles; then ApiService
 * extends this interface (and so ApiClient answers them too).
 */
public interface FavoriteService {

    @POST("sync/favorites")
    Observable<CommonResponse<Void>> uploadFavorites(@Body List<KjvFavoriteBean> favorites);

    @GET("sync/favorites")
    Observable<CommonResponse<FavoriteInfoData>> fetchFavorites(@Query("lastSyncTime") String lastSyncTime, @Query("lastSyncObjId") String lastSyncObjId);
}
