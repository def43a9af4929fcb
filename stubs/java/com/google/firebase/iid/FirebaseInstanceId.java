/*
 * Stand-in for Firebase Instance ID's FirebaseInstanceId, which hands out the Firebase Cloud Messaging
 * token. The real library needs the app's Firebase project and Google's servers, which can't be had.
 * It answers as a device without Firebase does: there is no token.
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
