// Plain stand-in for the social sign-in SDK's entry point (com.facebook.g_2, not served): initialising it
// keeps the application context; there is no sign-in server behind it.
package com.facebook;

import android.content.Context;

public final class g_2 {
    private static Context applicationContext;

    private g_2() {
    }

    public static synchronized void D(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
