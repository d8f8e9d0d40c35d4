// Stand-in for Firebase's app registry (firebase-common is not served): a plain stand-in that keeps the
// options the app starts it with, so that the code that starts Firebase runs. No Google service is reached.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        instance = new FirebaseApp(options);
        return instance;
    }
}
