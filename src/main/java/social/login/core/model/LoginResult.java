package social.login.core.model;

import com.google.firebase.auth.FirebaseUser;

/**
 * A finished sign-in: the provider and the signed-in user.
 */
public class LoginResult {
    public final String providerId;
    public final FirebaseUser user;

    public LoginResult(String providerId, FirebaseUser user) {
        this.providerId = providerId;
        this.user = user;
    }
}
