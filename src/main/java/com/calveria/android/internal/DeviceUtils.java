/*
 * Static checks on the device and the app: whether a string is empty, whether a runtime permission
 * is granted, whether any location provider is on, and whether Google Play services or the
 * optional androidx advertising-id library can be used. The two library checks return false
 * instead of throwing when the library cannot be reached.
 */
package com.calveria.android.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Whitespace counts as content here, so "  " is not empty, unlike in isNullOrEmpty.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrEmpty(String value) {
        // Trims first, so a string of only spaces counts as empty.
        return value == null || value.trim().length() == 0;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /**
     * True when either the GPS or the network provider is on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isPlayServicesAvailable(Context context) {
        try {
            // Catching Throwable turns a missing or broken Play services library, including
            // linkage errors, into false instead of a crash.
            return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The androidx advertising-id provider is optional: true only when its classes are present.
     */
    public static boolean isAndroidxAdsIdentifierAvailable() {
        try {
            // Looked up by name, so the class is never linked at compile time and its absence only
            // gives false.
            Class.forName("androidx.ads.identifier.AdvertisingIdClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
