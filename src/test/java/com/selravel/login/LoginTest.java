package com.selravel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.selravel.base.App;
import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.Favourite;
import com.selravel.bean.repository.FavouriteRepository;
import com.selravel.base.theme.DefaultThemeProvider;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.login.model.UserInfo;
import com.selravel.login.view.LoginActivity;
import com.selravel.login.view.SqueezedOutLoginDialog;
import com.selravel.testing.Touch;

import app.account.Account2;
import app.core.network.ApiConfig;
import app.sync.DataSyncManager;
import kjv.bible.tik.en.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * Signing in through the login screen, and the squeezed-out dialog signing the account out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, StandInServer.start(0).getBaseUrl());
        // As the app's startup does.
        ThemeHelper.getInstance().init(App.appContext, new DefaultThemeProvider());
        Account2.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        DataSyncManager.INSTANCE.cancelSync();
    }

    @Test
    public void signingInWithGoogleKeepsTheAccountStartsTheSyncAndClosesTheScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.syncButton).getVisibility());

        Touch.tap(login.findViewById(R.id.googleLoginText));
        idle();

        assertTrue(Account2.getInstance().isLoggedIn());
        assertEquals("Google User", Account2.getInstance().getName());
        assertEquals(FirebaseAuth.getInstance().getUid(), Account2.getInstance().getUserId());
        // The sign-in sync has started (-1 is the state before any run).
        assertNotEquals(-1, DataSyncManager.INSTANCE.getSyncState());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signingOutSyncsFirstThenTheAccountLeavesAndTheLocalDataStays() throws Exception {
        UserInfo user = new UserInfo();
        user.userId = "leaving_user";
        user.name = "Leaving User";
        Account2.getInstance().setUserInfo(user);
        KjvFavoriteBean favourite = new KjvFavoriteBean();
        favourite.setTitle("20240310");
        favourite.setType("VOD");
        favourite.setLocateId("2_0310");
        FavouriteRepository.saveFavourite(favourite);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.syncButton).getVisibility());
        Touch.tap(login.findViewById(R.id.syncButton));
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }

        assertTrue(login.isFinishing());
        assertFalse(Account2.getInstance().isLoggedIn());
        // The favourite is kept in the database, under the account that left.
        boolean kept = false;
        for (Favourite f : DbManager.getDaoSession().getFavouriteDao().loadAll()) {
            kept |= "20240310".equals(f.getTitle()) && "leaving_user".equals(f.getUserId());
        }
        assertTrue(kept);
    }

    @Test
    public void theSqueezedOutDialogSignsOutAndOffersToSignInAgain() {
        UserInfo user = new UserInfo();
        user.userId = "squeezed_user";
        user.name = "Squeezed User";
        Account2.getInstance().setUserInfo(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        SqueezedOutLoginDialog dialog = new SqueezedOutLoginDialog(host, false);
        dialog.show();
        assertTrue(dialog.isShowing());
        Touch.tap(dialog.findViewById(R.id.squeezed_out_re_login));

        assertFalse(Account2.getInstance().isLoggedIn());
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("re_login", next.getStringExtra("loginFromWhere"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
