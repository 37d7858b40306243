package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.repository.FavouriteRepository;
import com.selravel.bean.repository.ReadProgressBiz;
import com.selravel.bibleread.model.Marker;
import com.selravel.login.model.UserInfo;
import com.selravel.plan.entity.MyPlan;

import app.account.Account;
import app.core.bible.data.state.MarkerDbHelper;
import app.core.network.ApiClient;
import app.core.network.ApiConfig;
import app.event.EventBusManager;
import app.event.SyncStateEvent;
import app.plan.data.MyPlanRepository;
import app.plan.data.TopicPlanRepository;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A run of DataSyncManager puts a highlight, a favourite, a joined plan and a read chapter on the
 * stand-in server; after the local data is gone, the next run brings them back. With the server
 * stopped, the run ends in FINISH (failure) rather than SUCCESS.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

    private volatile int endState = -1;

    @Subscribe
    public void onEvent(SyncStateEvent event) {
        if (event.state != 0) {
            endState = event.state;
        }
    }

    @Test
    public void userDataGoesUpAndComesBackAndAStoppedServerFailsTheRun() throws Exception {
        StandInServer server = signedInOnANewServer("sync_user", "Sync User");

        long now = System.currentTimeMillis();
        Marker highlight = MarkerDbHelper.getInstance().addMarker(0x000101, Marker.Kind.highlight, "16776960", 1, now, now);
        KjvFavoriteBean favourite = new KjvFavoriteBean();
        favourite.setTitle("20240212");
        favourite.setType("VOD");
        favourite.setLocateId("2_0212");
        FavouriteRepository.saveFavourite(favourite);
        MyPlanRepository.joinPlan(TopicPlanRepository.getTopicPlanById("peace_in_christ"));
        // Genesis 5 (chapters count from 0).
        ReadProgressBiz.saveReadChapter(0, 4);

        assertEquals(1, runSync());
        assertEquals(1, ApiClient.INSTANCE.fetchBibleMarks("", "").toBlocking().first().getData().markList.size());
        assertEquals(1, ApiClient.INSTANCE.fetchFavorites("", "").toBlocking().first().getData().favoriteList.size());
        assertEquals(1, ApiClient.INSTANCE.fetchPlans("", "").toBlocking().first().getData().myPlans.size());
        assertEquals(1, ApiClient.INSTANCE.fetchBibleProgress("", "").toBlocking().first().getData().bibleReadInfoDbTables.size());

        // The app's data is cleared, the same account syncs again.
        clearLocalData();
        DataSyncManager.INSTANCE.cancelSync();
        FavoriteSync.resetPlanSyncState();

        assertEquals(1, runSync());
        assertEquals("16776960", MarkerDbHelper.getInstance().getMarkerByGid(highlight.gid).caption);
        assertEquals("2_0212", FavouriteRepository.getActiveVodFavourites().get(0).getLocateId());
        assertNotNull(MyPlanRepository.getPlanById("peace_in_christ"));
        assertTrue(ReadProgressBiz.getReadRecordByBook(0).getFinishedChapters().contains(4));

        server.stop();
        DataSyncManager.INSTANCE.cancelSync();
        assertEquals(2, runSync());
        EventBusManager.getDefault().unregister(this);
    }

    @Test
    public void aLoginSyncWithSomeModulesAlreadyFinishedEndsAndTheNextOneStarts() throws Exception {
        StandInServer server = signedInOnANewServer("sync_again_user", "Sync Again User");
        DataSyncManager.INSTANCE.cancelSync();

        assertEquals(1, runSync());
        // Only the favourites are to be synced again; the other modules have finished.
        FavoriteSync.resetPlanSyncState();
        assertEquals(1, runSync());
        assertEquals(1, runSync());
        EventBusManager.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void aServerPlanWithoutFinishTimesIsSavedAndTheRunEnds() throws Exception {
        StandInServer server = signedInOnANewServer("plan_user", "Plan User");
        DataSyncManager.INSTANCE.cancelSync();
        // A plan as another device may have stored it: joined, with no finish times.
        MyPlan plan = new MyPlan();
        plan.id = "peace_in_christ";
        plan.startTime = System.currentTimeMillis();
        ApiClient.INSTANCE.uploadPlans(Collections.singletonList(plan)).toBlocking().first();

        assertEquals(1, runSync());
        assertNotNull(MyPlanRepository.getPlanById("peace_in_christ"));
        EventBusManager.getDefault().unregister(this);
        server.stop();
    }

    /** Starts a stand-in server, points the app at it, signs the user in and listens for the run's end. */
    private StandInServer signedInOnANewServer(String userId, String name) throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, server.getBaseUrl());
        UserInfo user = new UserInfo();
        user.userId = userId;
        user.name = name;
        Account.getInstance().setUserInfo(user);
        EventBusManager.getDefault().register(this);
        clearLocalData();
        return server;
    }

    /** The database lives as long as the test run: each test starts from an empty one. */
    private static void clearLocalData() {
        for (Marker marker : MarkerDbHelper.getInstance().queryAll()) {
            MarkerDbHelper.getInstance().deleteMarker(marker._id);
        }
        DbManager.getDaoSession().getFavouriteDao().deleteAll();
        DbManager.getDaoSession().getMyPlanDao().deleteAll();
        DbManager.getDaoSession().getBibleReadInfoDbTableDao().deleteAll();
        DbManager.getDaoSession().clear();
    }

    /** Starts a full (sign-in) run and gives its end state: 1 success, 2 finished with failures. */
    private int runSync() throws InterruptedException {
        endState = -1;
        DataSyncManager.INSTANCE.startSync(1);
        for (int i = 0; i < 200 && endState < 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return endState;
    }
}
