/*
 * Records the display title of the device's default ringtone as the CURRENT_RINGTONE signal. Each
 * call to collectInfo reads the title fresh and returns the collector's signal map.
 */
package com.calveria.android.location;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.concurrent.ConcurrentMap;

import com.calveria.android.internal.ShieldReporter;

class RingtoneCollector extends BaseSignals {
    public RingtoneCollector(Context context) {
        this.context = context;
    }

    private Context context;

    private String getRingtoneTitle(Context context) {
        try {
            int type = RingtoneManager.TYPE_RINGTONE;
            // Resolves the default ringtone URI through the application context, then reads that
            // ringtone's display title.
            Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context.getApplicationContext(), type);
            return RingtoneManager.getRingtone(context, ringtoneUri).getTitle(context);
        } catch (Exception e) {
            // Any failure is logged and yields an empty title, so the signal is still stored.
            ShieldReporter.getDefault().logError(e);
            return "";
        }
    }

    ConcurrentMap<String, String> collectInfo() {
        try {
            putSignal("CURRENT_RINGTONE", getRingtoneTitle(context));
        } catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
        }
        return getSignals();
    }
}
