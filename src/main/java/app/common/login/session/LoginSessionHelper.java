package app.common.login.session;

import androidx.fragment.app.FragmentActivity;

import app.core.login.manager.LoginManager;

/**
 * The session of the signed-in account on this device.
 */
public class LoginSessionHelper {

    public static void logout(FragmentActivity activity) {
        LoginManager.signOut(activity);
    }
}
