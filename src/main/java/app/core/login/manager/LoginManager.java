package app.core.login.manager;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.selravel.login.model.UserInfo;

import app.account.Account;
import app.core.event.CloseLoginEvent;
import app.core.event.HideLoadingEvent;
import app.core.event.LoginFailedEvent;
import app.event.EventBusManager;
import app.sync.DataSyncManager;
import modules.core.event.AccountChangedEvent;

/**
 * Turns a Firebase sign-in into the app's account, and signs out.
 */
public class LoginManager {

    /**
     * Keeps the user as the app's account (uid and name), starts the full sync of a sign-in (mode
     * 1) and closes the login screen; with no user, reports the sign-in as failed.
     */
    public static void handleSignIn(FirebaseUser user) {
        if (user == null) {
            EventBusManager.post(new LoginFailedEvent());
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.userId = user.getUid();
        userInfo.name = user.getDisplayName();
        Account.getInstance().setUserInfo(userInfo);
        EventBusManager.post(new AccountChangedEvent());
        DataSyncManager.INSTANCE.startSync(1);
        EventBusManager.post(new HideLoadingEvent());
        EventBusManager.post(new CloseLoginEvent());
    }

    /**
     * The account leaves; the local data stays. The sync modules' flags are cleared, so the next
     * sign-in runs every module again.
     */
    public static void signOut(Activity activity) {
        FirebaseAuth.getInstance().signOut();
        Account.getInstance().clearUserInfo();
        DataSyncManager.INSTANCE.cancelSync();
        EventBusManager.post(new AccountChangedEvent());
    }
}
