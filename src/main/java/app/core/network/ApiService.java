/*
 * Declares the sync and devotion endpoints as Retrofit methods, which ApiClient turns into calls
 * that send their request when subscribed, on the io scheduler, with the base URL and userId
 * header it sets on each request. Each sync kind pairs a POST upload and a GET fetch on the same
 * path, and the favourite pair is inherited from FavoriteService.
 */
package app.core.network;

import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.AmenInfoData;
import com.selravel.bean.KjvApiConfigBean;
import com.selravel.bean.MarkData;
import com.selravel.bean.ServerBibleProgress;
import com.selravel.bean.ServerOpenAppRecord;
import com.selravel.bean.ServerPlanData;
import com.selravel.bean.ServerWeekData;
import com.selravel.bean.dao.AmenInfoDbTable;
import com.selravel.bean.dao.BibleReadInfoDbTable;
import com.selravel.bean.db.model.OpenAppRecord;
import com.selravel.bean.db.model.WeekData;
import com.selravel.bibleread.model.Marker;
import com.selravel.home.model.BreadBean;
import com.selravel.plan.entity.MyPlan;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The server's calls. Uploads send a list of records of the current user; fetches return the
 * page of that user's records stored after the cursor (lastSyncTime, lastSyncObjId: the u_time
 * and obj_id of the last record of the previous page, empty for the first page).
 */
public interface ApiService extends FavoriteService {

    /**
     * The list is sent as a JSON array body; the reply's data is Void, which ApiClient's adapter
     * skips, so only the CommonResponse envelope is read.
     */
    @POST("sync/marks")
    Observable<CommonResponse<Void>> uploadMarkers(@Body List<Marker> markers);

    /**
     * For the next page, pass the u_time and obj_id of the last marker in the returned MarkData.
     */
    @GET("sync/marks")
    Observable<CommonResponse<MarkData>> fetchBibleMarks(@Query("lastSyncTime") String lastSyncTime, @Query("lastSyncObjId") String lastSyncObjId);

    /**
     * The body is the database rows themselves, so the JSON carries whatever fields Gson finds on
     * BibleReadInfoDbTable.
     */
    @POST("sync/read-records")
    Observable<CommonResponse<Void>> uploadReadRecords(@Body List<BibleReadInfoDbTable> records);

    @GET("sync/read-records")
    Observable<CommonResponse<ServerBibleProgress>> fetchBibleProgress(@Query("lastSyncTime") String lastSyncTime, @Query("lastSyncObjId") String lastSyncObjId);

    /**
     * Same pattern as the other uploads: a list body and a Void reply.
     */
    @POST("sync/week-data")
    Observable<CommonResponse<Void>> uploadWeekData(@Body List<WeekData> weekData);

    @GET("sync/week-data")
    Observable<CommonResponse<ServerWeekData>> fetchWeekData(@Query("lastSyncTime") String lastSyncTime, @Query("lastSyncObjId") String lastSyncObjId);

    @POST("sync/plans")
    Observable<CommonResponse<Void>> uploadPlans(@Body List<MyPlan> plans);

    @GET("sync/plans")
    Observable<CommonResponse<ServerPlanData>> fetchPlans(@Query("lastSyncTime") String lastSyncTime, @Query("lastSyncObjId") String lastSyncObjId);

    @POST("sync/amen")
    Observable<CommonResponse<Void>> uploadAmenRecords(@Body List<AmenInfoDbTable> records);

    @GET("sync/amen")
    Observable<CommonResponse<AmenInfoData>> fetchAmenInfo(@Query("lastSyncTime") String lastSyncTime, @Query("lastSyncObjId") String lastSyncObjId);

    /**
     * This is the one upload whose fetch pages by a date, not by the u_time and obj_id cursor.
     */
    @POST("sync/open-app")
    Observable<CommonResponse<Void>> uploadOpenAppRecords(@Body List<OpenAppRecord> records);

    /**
     * The records dated on or before date (yyyyMMdd), newest first.
     */
    @GET("sync/open-app")
    Observable<CommonResponse<ServerOpenAppRecord>> fetchOpenAppRecords(@Query("date") String date);

    /**
     * Unlike the other uploads, the body is one config object, not a list.
     */
    @POST("sync/kjv-config")
    Observable<CommonResponse<Void>> uploadKjvConfig(@Body KjvApiConfigBean config);

    /**
     * Takes no parameters; the header set by ApiClient is all that picks the user.
     */
    @GET("sync/kjv-config")
    Observable<CommonResponse<KjvApiConfigBean>> fetchKjvConfig();

    /**
     * name is the devotion: "DOD" or a VOD name of VodNames.
     */
    @POST("bread/like")
    Observable<CommonResponse<Void>> postLike(@Query("date") String date, @Query("name") String name);

    /**
     * Takes the same date and name pair as postLike.
     */
    @POST("bread/share")
    Observable<CommonResponse<Void>> postShare(@Query("date") String date, @Query("name") String name);

    /**
     * Takes the same date and name pair as postLike and postShare, and answers with a BreadBean.
     */
    @GET("bread/info")
    Observable<CommonResponse<BreadBean>> getBreadInfo(@Query("date") String date, @Query("name") String name);
}
