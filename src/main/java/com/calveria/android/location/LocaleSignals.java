/*
 * Fills the inherited map with the default locale, the time-zone id and, when a telephony service
 * exists, the SIM and network country codes, then returns that map.
 */
package com.calveria.android.location;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.calveria.android.internal.ShieldReporter;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentMap;

/**
 * Language, time zone and the SIM and network countries.
 */
class LocaleSignals extends BaseSignals {
    private final Context context;

    LocaleSignals(Context context) {
        this.context = context;
    }

    ConcurrentMap<String, String> collectData() {
        try {
            // Locale.toString gives the form language_COUNTRY, e.g. en_US.
            put("LANGUAGE", Locale.getDefault().toString());
            put("TIMEZONE", TimeZone.getDefault().getID());
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without a telephony service, both country keys are left out of the map.
            if (telephony != null) {
                put("SIM_COUNTRY", telephony.getSimCountryIso());
                put("NETWORK_COUNTRY", telephony.getNetworkCountryIso());
            }
        } catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
        }
        return getSignals();
    }
}
