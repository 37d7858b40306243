/*
 * Turns a provider id into a LoginProvider that signs in through Firebase Auth and settles a
 * LoginTask before handing it back. The two factories build the same class and differ only in the
 * id string given to Firebase.
 */
package social.login.core;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import social.login.core.config.LoginConfig;
import social.login.core.model.LoginResult;

/**
 * The sign-in services: each signs the user in to Firebase Auth with its provider's account.
 */
public final class LoginProviders {

    private LoginProviders() {
    }

    public static LoginProvider google() {
        return new FirebaseLoginProvider("google.com");
    }

    public static LoginProvider facebook() {
        return new FirebaseLoginProvider("facebook.com");
    }

    private static class FirebaseLoginProvider implements LoginProvider {
        private final String providerId;

        FirebaseLoginProvider(String providerId) {
            this.providerId = providerId;
        }

        @Override
        public LoginTask login(LoginConfig config) {
            LoginTask task = new LoginTask();
            // The sign-in runs here, synchronously, and a null user counts as failure, so the
            // returned task already holds its outcome and any listener added to it fires at once.
            FirebaseUser user = FirebaseAuth.getInstance().signInWithProvider(providerId);
            if (user == null) {
                task.fail(new IllegalStateException("sign-in with " + providerId + " gave no user"));
            } else {
                task.succeed(new LoginResult(providerId, user));
            }
            return task;
        }
    }
}
