// Stand-in for Firebase Cloud Messaging (firebase-messaging is not served): a plain stand-in. There is no push
// server here; getToken answers a registration token made once per process, so that the code that registers
// the token with chat, calls and attribution runs. Push messages reach the app through
// FirebaseMessagingService.onMessageReceived, called directly (e.g. by a test).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
