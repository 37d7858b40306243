/*
 * Runs FavoriteSync against a server started in the test, which the app reaches through the
 * base-URL system property. A signed-in user is set through Account. One favourite is saved
 * locally and completeSync uploads it, after which nothing is left unsynced. The database is then
 * emptied and startSync(1) fetches the favourite back with its fields and a synced flag of 1.
 * Report turns each callback-based run into a blocking wait.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.Favourite;
import com.selravel.bean.repository.FavouriteRepository;
import com.selravel.login.model.UserInfo;

import app.account.Account;
import app.core.network.ApiConfig;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A favourite saved locally is uploaded by FavoriteSync to the stand-in server and fetched back
 * into an empty database.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteSyncTest {

    @Test
    public void aLocalFavouriteIsUploadedAndFetchedBackIntoAnEmptyDatabase() throws Exception {
        StandInServer server = StandInServer.start(0);
        // Must be set before any request is made, so that the sync calls go to this server.
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, server.getBaseUrl());
        UserInfo user = new UserInfo();
        user.userId = "fav_user";
        user.name = "Fav User";
        Account.getInstance().setUserInfo(user);
        // The database lives as long as the test run.
        DbManager.getDaoSession().getFavouriteDao().deleteAll();

        KjvFavoriteBean bean = new KjvFavoriteBean();
        bean.setTitle("20240105");
        bean.setType("VOD");
        bean.setLocateId("2_0105");
        // Saved locally only, so it counts as unsynced until an upload succeeds.
        FavouriteRepository.saveFavourite(bean);
        assertEquals(1, FavouriteRepository.getUnsyncedFavourites().size());

        Report upload = new Report();
        // completeSync reports through the listener, possibly on another thread, so the test
        // blocks on the latch before it asserts.
        new FavoriteSync("sync_of_favorite", upload).completeSync();
        upload.await();
        assertTrue(upload.finished);
        assertEquals(0, FavouriteRepository.getUnsyncedFavourites().size());

        DbManager.getDaoSession().getFavouriteDao().deleteAll();
        // clear drops the session's cached entities, so later reads come from the emptied tables.
        DbManager.getDaoSession().clear();
        // The state is reset before the second run, the same way DataSyncTest does before
        // re-syncing.
        FavoriteSync.resetPlanSyncState();
        assertEquals(0, FavouriteRepository.getActiveVodFavourites().size());

        Report fetch = new Report();
        new FavoriteSync("sync_of_favorite", fetch).startSync(1);
        fetch.await();

        List<Favourite> favourites = FavouriteRepository.getActiveVodFavourites();
        assertEquals(1, favourites.size());
        assertEquals("20240105", favourites.get(0).getTitle());
        assertEquals("2_0105", favourites.get(0).getLocateId());
        // 1 marks the fetched row as already on the server, so it will not be uploaded again.
        assertEquals(1, favourites.get(0).getIsSycnServer());
    }

    /** Keeps the first report of a sync run. */
    private static class Report implements SyncListener {
        /**
         * A count of one, so the first callback, finished or error, releases await, and later
         * callbacks change fields but never block.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile boolean finished;
        private volatile Throwable error;

        @Override
        public void onSyncFinished(String syncType, boolean finished) {
            this.finished = finished;
            done.countDown();
        }

        @Override
        public void onSyncError(String syncType, Throwable t) {
            error = t;
            done.countDown();
        }

        void await() throws InterruptedException {
            // Fails after 20 seconds without any callback. An error callback is rethrown so that
            // the test fails with its cause.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            if (error != null) {
                throw new AssertionError(error);
            }
        }
    }
}
