/*
 * Shows the system share chooser for plain text from the activity last passed to getInstance. On
 * API 22 and above the chosen app is reported through a broadcast to AppChooserReceiver. Below
 * that, the receiver is told the app could not be identified.
 */
package com.mitalin.util2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.mitalin.receivers.AppChooserReceiver;

/**
 * One instance is kept for the process. Each call to getInstance points it at the activity it is
 * given.
 */
public class ShareManager {

    private Activity activity;
    private static ShareManager instance;
    /**
     * 0 means unset; launchChooser then switches it to 21.
     */
    private int requestCode = 0;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Launches an intent to have the user select which application to use when sharing.
     */
    private void launchChooser(Intent shareIntent) {
        if (activity == null) {
            return;
        }
        // Only the API 22+ path uses requestCode; the older path always passes 21.
        if (requestCode == 0) {
            requestCode = 21;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Intent chooserIntent = new Intent(activity, AppChooserReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 21, chooserIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            activity.startActivityForResult(Intent.createChooser(shareIntent, null, pendingIntent.getIntentSender()), requestCode);
        }else{
            activity.startActivityForResult(Intent.createChooser(shareIntent, null), 21);
            AppChooserReceiver.setChosenApp("unidentifiable");
        }
    }

    /**
     * Creates the shared instance on first use and swaps in the given activity on every call,
     * dropping the reference to the previous one.
     */
    public static ShareManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new ShareManager(activity);
        }
        instance.activity = activity;
        return instance;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void shareText(String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        launchChooser(shareIntent);
    }
}
