// Stand-in for Firebase Cloud Messaging's service (firebase-messaging is not served): a plain Android service
// whose onMessageReceived/onNewToken the app overrides; nothing delivers pushes here but a direct call.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
