/*
 * Facebook sign-in settings; adds nothing to the Activity LoginConfig holds.
 */
package social.login.core.config;

import android.app.Activity;

public class FacebookLoginConfig extends LoginConfig {
    public FacebookLoginConfig(Activity activity) {
        super(activity);
    }
}
