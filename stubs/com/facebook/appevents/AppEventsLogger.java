// Plain stand-in for the social sign-in SDK's app-events logger (com.facebook.appevents.AppEventsLogger, not
// served): activating it for the application sends nothing anywhere.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}
