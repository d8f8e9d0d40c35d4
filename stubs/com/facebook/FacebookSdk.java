// Plain stand-in for the social sign-in SDK's entry point (com.facebook.FacebookSdk, not served): initialising it
// keeps the application context; there is no sign-in server behind it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
