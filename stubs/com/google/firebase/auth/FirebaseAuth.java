// Stands in for Firebase Authentication's FirebaseAuth: the signed-in account, if any.
package com.google.firebase.auth;

/**
 * Nothing here signs in yet (no caller does); tests of this package may set currentUser.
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
}
