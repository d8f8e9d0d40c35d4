// Plain stand-in for the social sign-in SDK's app-events logger (com.facebook.u.g_2, not served): activating
// it for the application sends nothing anywhere.
package com.facebook.u;

import android.app.Application;

public final class g_2 {
    private g_2() {
    }

    public static void a(Application application) {
    }
}
