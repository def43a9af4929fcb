/*
 * Stand-in for Firebase's FirebaseInstanceId (the push service), which no package registry here serves.
 * It answers as a device without the push service does: there is no token.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Null: no push token can be had without the service. */
    public String getToken() {
        return null;
    }
}
