package com.mitalin.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the app that the user picked in the share chooser (ShareManager hands its intent
 * sender to the chooser) and keeps its package name for the share tracking that follows.
 */
public class AppChooserReceiver extends BroadcastReceiver {
    private static String chosenApp;

    public static String getChosenApp() {
        return chosenApp;
    }

    public static String getSelectedApp() {
        return getChosenApp();
    }

    public static void setChosenApp(String app) {
        chosenApp = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName component = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (component != null) {
            setChosenApp(component.getPackageName());
        }
    }
}
