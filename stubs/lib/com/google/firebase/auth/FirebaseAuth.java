/*
 * Stand-in for Firebase Authentication (a sign-in service, not served here): it only lets the
 * app's sign-out run. There is no remote account, so signing out clears nothing remote.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }
}
