package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId (push service). getToken gives a token made on the
 * device from a UUID, the same for the whole run of the app.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private static final String token = "local-push-" + UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
