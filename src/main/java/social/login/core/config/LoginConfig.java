package social.login.core.config;

import android.app.Activity;

/**
 * What a sign-in needs from the screen that starts it.
 */
public abstract class LoginConfig {
    protected final Activity activity;

    protected LoginConfig(Activity activity) {
        this.activity = activity;
    }
}
