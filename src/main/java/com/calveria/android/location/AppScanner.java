/*
 * Gathers installed-app signals. It walks every package the PackageManager reports and splits
 * package names into comma-separated system and non-system lists. For non-system apps that pass
 * the VPN-service or mock-location permission checks, it also collects their display labels. The
 * results go into the inherited signal map under APPS, SYSTEM_APPS, VPN_APPS and FAKEGPS_APPS, and
 * collectAppSignals runs the scan before returning the inherited collection.
 */
package com.calveria.android.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calveria.android.internal.DeviceUtils;
import com.calveria.android.internal.ShieldReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public class AppScanner extends BaseAppSignals {

    AppScanner(Context context, LocationCollector locationCollector, String appId) {
        super(context, locationCollector, appId);
    }

    private void scanInstalledApps(final Context context) {

        List<String> vpnApps = new ArrayList<String>();
        List<String> fakeLocationApps = new ArrayList<String>();
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        StringBuilder appList = new StringBuilder();
        StringBuilder systemAppList = new StringBuilder();
        for (ApplicationInfo packageInfo : packages) {
            final String packageName = packageInfo.packageName;
            final boolean isSystemApp = (packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (isSystemApp) {
                // The separator is added only once the builder already holds something, so the
                // list never starts with a comma; packages a, b, c yield a,b,c.
                if (systemAppList.length() != 0) {
                    systemAppList.append(",");
                }
                systemAppList.append(packageName);
            } else {
                if (appList.length() != 0) {
                    appList.append(",");
                }
                appList.append(packageName);
            }
            // System apps appear only in SYSTEM_APPS and are never checked for VPN or
            // mock-location permissions.
            if (!isSystemApp) {
                // VPN app
                if (this.hasPermission(context, packageName, "android.permission.BIND_VPN_SERVICE")) {
                    final String appName = this.getAppLabel(context, packageName);
                    vpnApps.add(appName);
                }
                // fake GPS app
                if (this.hasPermissionFor(context, packageName, "android.permission.ACCESS_MOCK_LOCATION")) {
                    final String appName = this.getAppLabel(context, packageName);
                    fakeLocationApps.add(appName);
                }
            }
        }
        // 1. installed apps
        if (!DeviceUtils.isNullOrEmpty(appId)) {
            // When appId contains this fixed substring, both app lists are replaced by the value
            // disabled; a null or empty appId always reports the full lists.
            if (appId.contains("56ed8ed0")) {
                put("APPS", "disabled");
                put("SYSTEM_APPS", "disabled");
            } else {
                put("APPS", appList.toString());
                put("SYSTEM_APPS", systemAppList.toString());
            }
        } else {
            put("APPS", appList.toString());
            put("SYSTEM_APPS", systemAppList.toString());
        }

        // 2.VPN apps
        put("VPN_APPS", TextUtils.join(",", vpnApps));

        // 3.Fake Location apps
        put("FAKEGPS_APPS", TextUtils.join(",", fakeLocationApps));
    }

    @Override
    ConcurrentMap<String, String> collectAppSignals() {
        // 1.Installed apps
        try {
            // All four puts come after the loop, so an exception anywhere in the scan writes none
            // of them; it is logged and the inherited signals are still returned.
            this.scanInstalledApps(context);
        } catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
        }
        return super.collectAppSignals();
    }

}
