/*
 * Works out a country code for the device and emits it as a single value. resolveCountry, run
 * through execute, asks several sources in a fixed order: the stored stock location country,
 * telephony, the geocoded last network location, the configuration locale and then CountryBounds.
 * Each source is a public method that may return null or an empty string. All Android lookups of
 * system services, permissions and resources go through the ICartApplication given at
 * construction.
 */
package com.mitalin.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.country.CountryBounds;
import com.mitalin.core.app.logging.DebugLog;
import com.mitalin.search.UseCase;

import org.apache.commons.lang3.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class DetectCountryTask extends UseCase<String> {

    private ICartApplication application;

    public DetectCountryTask(ICartApplication application){
        this.application = application;
    }

    private Object getSystemService(String service) {
        return application.getSystemService(service);
    }

    /**
     * True only when the application context holds the permission at the moment of the call.
     */
    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @NonNull
    @Override
    public Observable<String> observe() {
        return execute(this::resolveCountry);
    }

    // Tries each source in turn until one yields a country code
    private void resolveCountry(ObservableEmitter emitter) {
        // The stored stock location country wins. Each later source runs only while StringUtils.isEmpty holds for
        // the result so far, so this order sets the priority.
        String country = getStockLocationCountry();
        if (StringUtils.isEmpty(country)) country = getCountryFromTelephony();
        if (StringUtils.isEmpty(country)) country = getCountryFromLocation();
        if (StringUtils.isEmpty(country)) country = getLocaleCountry();
        if (StringUtils.isEmpty(country)) country = getCountryFromDevice();
        // If every source came back empty, whatever getCountryFromDevice returned is still passed
        // to emitValue.
        if (emitValue(emitter, country)) emitter.onComplete();
    }

    /**
     * Kept package-visible and separate, so a test can return a stub Geocoder in place of one
     * bound to the application.
     */
    @VisibleForTesting
    Geocoder createGeocoder() {
        return new Geocoder(application);
    }

    @Nullable
    public String getLocaleCountry() {
        // Locale.getCountry gives an empty string for a locale with no region, which lets
        // resolveCountry fall through to the device lookup.
        return application.getResources().getConfiguration().locale.getCountry();
    }

    @Nullable
    public String getCountryFromLocation() {
        // Either fine or coarse location permission is enough. Without both, the method returns
        // null without touching LocationManager.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            String country = null;
            LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            List<String> provid = service.getAllProviders();
            // Only the network provider is used. The loop moves on for any other provider, or when
            // that provider has no last fix or no address with a country code, and it breaks out
            // as soon as a country is found.
            for (String p : provid) {
                if (LocationManager.NETWORK_PROVIDER.equals(p)) {
                    Location lastLocation = service.getLastKnownLocation(p);
                    if (lastLocation != null) {
                        try {
                            // Asks the Geocoder for up to 5 addresses at the last fix and keeps
                            // the first non-empty country code, upper-cased, so "de" becomes "DE".
                            for (Address address : createGeocoder().getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 5)) {
                                if (!StringUtils.isEmpty(address.getCountryCode())) {
                                    country = address.getCountryCode().toUpperCase();
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // Any geocoding failure is only logged and leaves country null, so the
                            // caller moves on to the next source.
                            DebugLog.log(e.getLocalizedMessage());
                        }
                        if (StringUtils.isEmpty(country)) continue;
                    } else continue;
                } else continue;
                break;
            }
            return country;
        }
        return null;
    }

    @Nullable
    public String getStockLocationCountry() {
        // Highest-priority source. If it is null or empty, resolveCountry tries telephony next.
        return application.getPreferences().getStockLocationCountryCode();
    }

    @Nullable
    public String getCountryFromTelephony() {
        TelephonyManager service = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The network country takes precedence over the SIM country, and either one is
        // upper-cased, so "us" becomes "US". Each getter is called twice, once for the check and
        // once for the value.
        if (!StringUtils.isEmpty(service.getNetworkCountryIso())) return service.getNetworkCountryIso().toUpperCase();
        if (!StringUtils.isEmpty(service.getSimCountryIso())) return service.getSimCountryIso().toUpperCase();
        return null;
    }

    @Nullable
    public String getCountryFromDevice() {
        // Last fallback, delegated to CountryBounds with the application.
        return CountryBounds.getCountryCode(application);
    }

}
