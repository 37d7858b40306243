package com.selravel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.selravel.activity.MainActivity;
import com.selravel.activity.SettingActivity;
import com.selravel.base.App;
import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.Favourite;
import com.selravel.bean.repository.FavouriteRepository;
import com.selravel.login.model.UserInfo;
import com.selravel.login.view.LoginActivity;
import com.selravel.login.view.SqueezedOutLoginDialog;
import com.selravel.testing.Touch;

import app.account.Account;
import app.core.network.ApiConfig;
import app.event.EventBusManager;
import app.event.SyncStateEvent;
import app.prefs.Prefs;
import app.sync.DataSyncManager;
import kjv.bible.tik.en.R;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import standin.server.StandInServer;

/**
 * Signing in through the login screen, signing out and in again from the Me tab, and the
 * squeezed-out dialog signing the account out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port. Clearing the account keeps a sign-in from an
        // earlier test out of this one.
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, StandInServer.start(0).getBaseUrl());
        Account.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        // Stops any sync run the test started, so it does not go on past the test.
        DataSyncManager.INSTANCE.cancelSync();
    }

    @Test
    public void signingInWithGoogleKeepsTheAccountStartsTheSyncAndClosesTheScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no account the sync button is hidden; the sign-out test sees it shown for a
        // signed-in account.
        assertEquals(View.GONE, login.findViewById(R.id.syncButton).getVisibility());

        Touch.tap(login.findViewById(R.id.googleLoginText));
        // The tap's follow-up work on the main looper runs here, before the checks.
        idle();

        assertTrue(Account.getInstance().isLoggedIn());
        assertEquals("Google User", Account.getInstance().getName());
        // The account's user id is the one that FirebaseAuth reports for the sign-in.
        assertEquals(FirebaseAuth.getInstance().getUid(), Account.getInstance().getUserId());
        // The sign-in sync has started (-1 is the state before any run).
        assertNotEquals(-1, DataSyncManager.INSTANCE.getSyncState());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signingOutSyncsFirstThenTheAccountLeavesAndTheLocalDataStays() throws Exception {
        // The favourite is saved while leaving_user is signed in, so it is stored under that user
        // id.
        signedIn("leaving_user", "Leaving User");
        KjvFavoriteBean favourite = new KjvFavoriteBean();
        favourite.setTitle("20240310");
        favourite.setType("VOD");
        favourite.setLocateId("2_0310");
        FavouriteRepository.saveFavourite(favourite);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.syncButton).getVisibility());
        Touch.tap(login.findViewById(R.id.syncButton));
        // Up to 100 polls, 100 ms apart (about 10 seconds), for the sync to end and the screen to
        // finish.
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }

        assertTrue(login.isFinishing());
        assertFalse(Account.getInstance().isLoggedIn());
        // The favourite is kept in the database, under the account that left.
        boolean kept = false;
        for (Favourite f : DbManager.getDaoSession().getFavouriteDao().loadAll()) {
            // kept turns true once any stored row has both the title and the leaving user's id.
            kept |= "20240310".equals(f.getTitle()) && "leaving_user".equals(f.getUserId());
        }
        assertTrue(kept);
    }

    @Test
    public void theSqueezedOutDialogSignsOutAndOffersToSignInAgain() {
        signedIn("squeezed_user", "Squeezed User");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        SqueezedOutLoginDialog dialog = new SqueezedOutLoginDialog(host, false);
        dialog.show();
        assertTrue(dialog.isShowing());
        // The re-login button signs out, closes the dialog and starts the login screen with
        // loginFromWhere set to re_login.
        Touch.tap(dialog.findViewById(R.id.squeezed_out_re_login));

        assertFalse(Account.getInstance().isLoggedIn());
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("re_login", next.getStringExtra("loginFromWhere"));
    }

    @Test
    public void eachSignInAfterASignOutEndsItsSyncAndBringsTheAccountsDataBack() throws Exception {
        // This test starts its own server so that it can stop it at the end and make the last sync
        // fail.
        StandInServer server = StandInServer.start(0);
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, server.getBaseUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fourth child of the bottom bar is tapped to open the Me tab.
        Touch.tap(((ViewGroup) main.findViewById(R.id.rl_bottom)).getChildAt(3));
        // Registered so that onEvent records the end state of each sync run.
        EventBusManager.getDefault().register(this);

        assertEquals("Data synced", signIn(main, R.id.googleLoginText));
        saveFavourite("2_0311");
        assertEquals("Data synced", syncEndsAfterTapping(main, main.findViewById(R.id.syncDataMfiv)));

        signOut(main);
        // With no one signed in, the active list is empty; signing in again brings back the
        // favourite saved before.
        assertTrue(FavouriteRepository.getActiveVodFavourites().isEmpty());
        assertEquals("Data synced", signIn(main, R.id.googleLoginText));
        assertEquals("2_0311", FavouriteRepository.getActiveVodFavourites().get(0).getLocateId());
        assertEquals("Data synced", syncEndsAfterTapping(main, main.findViewById(R.id.syncDataMfiv)));

        signOut(main);
        // A second account, signed in through Facebook, sees none of the first account's
        // favourites.
        assertEquals("Data synced", signIn(main, R.id.facebookLoginText));
        assertEquals("Facebook User", Account.getInstance().getName());
        assertTrue(FavouriteRepository.getActiveVodFavourites().isEmpty());

        // A new favourite cannot go up to a stopped server.
        saveFavourite("2_0312");
        server.stop();
        assertEquals("Data sync failed", syncEndsAfterTapping(main, main.findViewById(R.id.syncDataMfiv)));
        EventBusManager.getDefault().unregister(this);
    }

    @Test
    public void aSyncEndedTwentyMinutesAgoStillShowsAsDoneOnTheMeTab() {
        signedIn("synced_user", "Synced User");
        // 20 * 60 * 1000 is 1,200,000 ms, so the stored finish time lies 20 minutes in the past.
        Prefs.putLong("sync_data_finish_time", System.currentTimeMillis() - 20 * 60 * 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Touch.tap(((ViewGroup) main.findViewById(R.id.rl_bottom)).getChildAt(3));
        idle();

        TextView sync = main.findViewById(R.id.userDataSyncTv);
        assertTrue(sync.isShown());
        assertEquals("Data synced", sync.getText().toString());
    }

    /** The account kept as signed in, as a sign-in leaves it. */
    private static void signedIn(String userId, String name) {
        // Only the id and name are set; no sign-in screen or sync runs.
        UserInfo user = new UserInfo();
        user.userId = userId;
        user.name = name;
        Account.getInstance().setUserInfo(user);
    }

    private static void saveFavourite(String locateId) {
        KjvFavoriteBean favourite = new KjvFavoriteBean();
        // The title is 2024 followed by the locate id from its third character on: 2_0311 gives
        // 20240311.
        favourite.setTitle("2024" + locateId.substring(2));
        favourite.setType("VOD");
        favourite.setLocateId(locateId);
        FavouriteRepository.saveFavourite(favourite);
    }

    /**
     * May be written on a thread other than the test's and is read by the polling loop, so it is
     * volatile. -1 means no end has been seen yet.
     */
    private volatile int endState;

    /** Taken as Object, as the Me tab takes it, so that it comes after the Me tab has shown the state. */
    @Subscribe
    public void onEvent(Object event) {
        // Only non-zero states are kept: 0 is taken as a run still going, and any other state as
        // its end.
        if (event instanceof SyncStateEvent && ((SyncStateEvent) event).state != 0) {
            endState = ((SyncStateEvent) event).state;
        }
    }

    /**
     * Controllers of the screens built by open, kept so that finished ones can be destroyed after
     * each sync.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Taps view and gives the screen of type that the tap opens, started. */
    private <T extends Activity> T open(View view, Class<T> type) {
        // Drains the starts recorded earlier, so the Intent taken after the tap is the one this
        // tap caused.
        while (shadowOf(App.instance).getNextStartedActivity() != null) {
        }
        Touch.tap(view);
        idle();
        Intent intent = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Taps view, waits for the sync run it starts to end and gives the Me header's sync text. */
    private String syncEndsAfterTapping(MainActivity main, View view) throws InterruptedException {
        // Reset so that the loop below waits for this tap's run and not an earlier one.
        endState = -1;
        // The Me tab's sync item lets a tap through once in half a second (throttleFirst); a finger is slower.
        Thread.sleep(500);
        Touch.tap(view);
        // Up to 200 polls, 100 ms apart (about 20 seconds).
        for (int i = 0; i < 200 && endState < 0; i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue("the sync run has not ended", endState > 0);
        // The screens that finished are destroyed, as the system does.
        for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<?> screen = it.next();
            if (screen.get().isFinishing()) {
                // Robolectric does not destroy a finished activity by itself, so its remaining
                // lifecycle steps are driven here.
                screen.pause().stop().destroy();
                it.remove();
            }
        }
        return ((TextView) main.findViewById(R.id.userDataSyncTv)).getText().toString();
    }

    /** Me's header, then the sign-in button: gives the header's text once the sync has ended. */
    private String signIn(MainActivity main, int button) throws InterruptedException {
        LoginActivity login = open(main.findViewById(R.id.loginView), LoginActivity.class);
        return syncEndsAfterTapping(main, login.findViewById(button));
    }

    /** Settings, Sign out, then Sync and sign out. */
    private void signOut(MainActivity main) throws InterruptedException {
        // Settings' Sign out opens the login screen, whose sync button syncs first and then signs
        // out.
        SettingActivity settings = open(main.findViewById(R.id.settingMfiv), SettingActivity.class);
        LoginActivity login = open(settings.findViewById(R.id.signOutButton), LoginActivity.class);
        syncEndsAfterTapping(main, login.findViewById(R.id.syncButton));
        assertFalse(Account.getInstance().isLoggedIn());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
