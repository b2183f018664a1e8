/*
 * Stand-in for Firebase Cloud Messaging (a push service that needs its server and project
 * config): one instance per process with a token made locally (a random UUID) once.
 */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        Log.d("FirebaseMessaging", "getToken: " + token);
        return Tasks.forResult(token);
    }
}
