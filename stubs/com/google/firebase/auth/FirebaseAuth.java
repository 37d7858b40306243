// Stands in for Firebase Authentication's FirebaseAuth (and the Google and Facebook sign-in before it): the signed-in account, if any.
package com.google.firebase.auth;

/**
 * Holds the signed-in user. Signing in with a provider gives that provider's stand-in account,
 * the same one each time; no service is asked.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The uid of the signed-in user, or null when signed out.
     */
    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /**
     * Signs in as the stand-in account of providerId ("google.com", "facebook.com").
     */
    public FirebaseUser signInWithProvider(String providerId) {
        String name = providerId.startsWith("facebook") ? "Facebook" : "Google";
        currentUser = new FirebaseUser(name.toLowerCase() + "_standin_uid", name + " User");
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
