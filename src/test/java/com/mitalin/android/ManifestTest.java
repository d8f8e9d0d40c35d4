/*
 * Checks the app's intent filters by asking Robolectric's package manager which activity resolves
 * a launcher intent and each of several view links. Every query is limited to the app's package,
 * so activities in other packages never match.
 */
package com.mitalin.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    /**
     * Returns the class name of the first match, or null when nothing resolves, so a missing
     * filter fails the assertEquals with null as the actual value.
     */
    private static String handlerOf(Intent intent) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
        return found.isEmpty() ? null : found.get(0).activityInfo.name;
    }

    @Test
    public void launcherAndDeepLinksReachTheirActivities() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.mitalin.android");
        assertEquals("com.mitalin.ui.module.splash.SplashActivity", handlerOf(launcher));

        // DeepLinkHandler reads the app scheme and the web links of the site.
        for (String link : new String[] {"mitalin://open?deeplink_type=cart",
                "https://www.mitalin.com/id/stores/1", "https://mitalin.app.link/abc"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                    .setPackage("com.mitalin.android");
            // The link is passed as the assertion message, so a failure names the URL that did not
            // reach DeeplinkActivity.
            assertEquals(link, "com.mitalin.activities.DeeplinkActivity", handlerOf(view));
        }
    }
}
