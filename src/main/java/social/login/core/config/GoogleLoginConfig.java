/*
 * Google sign-in settings; only the Activity passed on to LoginConfig.
 */
package social.login.core.config;

import android.app.Activity;

public class GoogleLoginConfig extends LoginConfig {
    public GoogleLoginConfig(Activity activity) {
        super(activity);
    }
}
