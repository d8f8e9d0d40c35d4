/*
 * Collects signals about the host app into the inherited map and offers package-inspection
 * helpers. collectAppSignals writes the package name, the version name and the location
 * collector's mock-location flag. If a step fails partway, the keys already written stay in the
 * map. The helpers query PackageManager about another package and log failed lookups to
 * ShieldReporter, answering false or the package name instead of throwing.
 */
package com.calveria.android.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.calveria.android.internal.ShieldReporter;

import java.util.concurrent.ConcurrentMap;

/**
 * The app's own identity and whether the current location is mocked, plus the package checks
 * that AppScanner runs on other apps.
 */
class BaseAppSignals extends BaseSignals {
    protected final Context context;
    /**
     * Source of the mock-location flag written by collectAppSignals.
     */
    protected final LocationCollector locationCollector;
    protected final String appId;

    BaseAppSignals(Context context, LocationCollector locationCollector, String appId) {
        this.context = context;
        this.locationCollector = locationCollector;
        this.appId = appId;
    }

    /**
     * True when one of the package's services is guarded by the permission (how a VPN service
     * declares itself).
     */
    boolean hasPermission(Context context, String packageName, String permission) {
        // For a package that is not installed, NameNotFoundException is logged and the method
        // falls through to false.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);
            // services is null when the package declares none.
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    // The argument is the receiver of equals, so a service with no permission
                    // (null) never matches; permission itself must not be null.
                    if (permission.equals(service.permission)) return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ShieldReporter.getDefault().logError(e);
        }
        return false;
    }

    /**
     * True when the package requests the permission.
     */
    boolean hasPermissionFor(Context context, String packageName, String permission) {
        try {
            // requestedPermissions is null when the package requests none.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (permission.equals(requested)) return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ShieldReporter.getDefault().logError(e);
        }
        return false;
    }

    String getAppLabel(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
            return String.valueOf(manager.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the package name, so a missing package still yields a readable label.
            return packageName;
        }
    }

    ConcurrentMap<String, String> collectAppSignals() {
        try {
            put("PACKAGE_NAME", context.getPackageName());
            // versionName can be null, and put then stores it as an empty string.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            put("APP_VERSION", info.versionName);
            // Stored as the text "true" or "false".
            put("MOCK_LOCATION", String.valueOf(locationCollector.isMockLocation()));
        } catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
        }
        // Returns the shared map itself, not a snapshot.
        return getSignals();
    }
}
