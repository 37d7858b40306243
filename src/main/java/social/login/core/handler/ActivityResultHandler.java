package social.login.core.handler;

import android.content.Intent;

/**
 * A sign-in that finishes in another screen takes that screen's result here.
 */
public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
