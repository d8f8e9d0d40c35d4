/*
 * Rebuilds each request passing through this OkHttp interceptor with client, device, locale,
 * country and auth headers, then hands it on with chain.proceed. Values come from ServiceLocator
 * storages, the current User, static ApiEndpoints fields and the package manager. intercept copies
 * the OAuth token and current user into instance fields under a lock and derives the auth token
 * and corporate flag there, since getAuthToken and isCorporateUser read those shared fields. The
 * Country header is filled by getCountryCode's fallback chain.
 */
package com.mitalin.core.app.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.core.app.country.CountryBounds;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Locale.storage.LocaleStorage;
import com.mitalin.snowflakes.hoverfly.services.Proxy.ProxyStorage;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationStorage;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.text.Normalizer;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * Source of the package manager for version headers and of the application context used for
     * location and geocoding.
     */
    private Context appContext;
    /**
     * Overwritten at the start of every intercept call under the lock; only getAuthToken and
     * isCorporateUser read this and user.
     */
    private String oauthToken;
    private User user;

    public HeaderInterceptor(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String locale = ServiceLocator.get(LocaleStorage.class).getAppLocale().getLanguage().toUpperCase();
        CommonStorage commonStorage = ServiceLocator.get(CommonStorage.class);
        String androidId = commonStorage.getAndroidId();
        String androidAdsId = commonStorage.getAndroidAdsId();
        String authToken;
        boolean corporateUser;
        // Concurrent calls share one instance; without the lock another call could replace
        // oauthToken or user between the writes and the reads below, mixing two snapshots.
        synchronized (this) {
            this.oauthToken = commonStorage.getOAuthToken();
            this.user = User.getCurrentUser();
            authToken = getAuthToken();
            corporateUser = isCorporateUser();
        }

        // Java's Locale reports Indonesian with the old code "in", so after upper-casing "IN" is
        // rewritten to "ID".
        if ("IN".equalsIgnoreCase(locale)) locale = "ID";

        Request.Builder requestBuilder = chain
                .request()
                .newBuilder()
                .header("Content-Type", "application/json")
                .header("Locale", locale)
                .header("X-Spree-Client-Token", ApiEndpoints.appToken)
                .header("X-DEVICE-ID", androidId)
                .header("X-ADVERTISING-ID", androidAdsId);
        
        if (chain.request().headers() != null && chain.request().headers().get("Country") == null) {
            String countryCode = getCountryCode();
            try {
                // NFD splits accented letters into base letter plus combining mark and the regex
                // drops the marks, e.g. "É" becomes "E"; any exception keeps the unnormalized
                // code.
                countryCode = Normalizer
                        .normalize(countryCode, Normalizer.Form.NFD)
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            } catch (Exception ignored) {
            }
            requestBuilder.header("Country", countryCode);
        }

        // A token such as "Bearer abc" goes to Authorization, a token such as "abc" goes to
        // X-Spree-Token, and a null or empty token sends neither.
        if (!TextUtils.isEmpty(authToken) && authToken.startsWith("Bearer")) {
            requestBuilder.header("Authorization", authToken);
        } else if (!TextUtils.isEmpty(authToken)) {
            requestBuilder.header("X-Spree-Token", authToken);
        }

        requestBuilder.header("X-AF-ID", commonStorage.getAppsFlyerUid());

        requestBuilder.header("X-Happy-Client-Type", getClientType());
        requestBuilder.header("X-Happy-Client-Version", getAppVersionName());
        requestBuilder.header("X-Happy-Client-Build", getAppVersionCode());

        if (corporateUser) {
            requestBuilder.header("x-spree-user-type", "hc");
        }

        ProxyStorage proxyStorage = ServiceLocator.get(ProxyStorage.class);
        requestBuilder.header("X-Place-Token", proxyStorage.getToken());

        if (ApiEndpoints.sessionIdSupplier != null && ApiEndpoints.sessionIdSupplier.get() != null) {
            requestBuilder.header("X-Happy-Cash-Shield-Session-ID", ApiEndpoints.sessionIdSupplier.get());
        }

        // Only requests whose encoded path contains this text get the fulfillment tenant token and
        // the wildcard Accept-Encoding.
        if (chain.request().url().encodedPath().contains("fleet_utilization_availability")) {
            requestBuilder.header("X-Fulfillment-Tenant-Token", ApiEndpoints.fulfillmentToken);

            requestBuilder.header("Accept-Encoding", "*");

        }

        return chain.proceed(requestBuilder.build());
    }

    /**
     * Tries sources in order: checkout country, then the current order's stock location (which
     * overrides when present), stored stock location, last known device location, CountryBounds,
     * device locale. Each fallback runs only while StringUtils.isEmpty holds for the value so far.
     */
    private String getCountryCode() {
        String countryCode = "";
        if (!StringUtils.isEmpty(countryCode)) return countryCode;

        Context applicationContext = appContext.getApplicationContext();
        countryCode = ServiceLocator.get(CommonStorage.class).getCheckoutCountryCode();

        // Example: checkout code "MY" with an order stock location country whose isoName is "ID"
        // yields "ID"; a null isoName there leaves null, which isEmpty treats as empty.
        if (ApiEndpoints.currentOrder != null && ApiEndpoints.currentOrder.getStockLocation() != null && ApiEndpoints.currentOrder.getStockLocation().country != null) countryCode = ApiEndpoints.currentOrder.getStockLocation().country.isoName;
        if (StringUtils.isEmpty(countryCode)) {
            StockLocationStorage stockLocationStorage = ServiceLocator.get(StockLocationStorage.class);
            countryCode = stockLocationStorage.currentCountryCode();
        }

        if (StringUtils.isEmpty(countryCode)) {
            Geocoder geocoder = new Geocoder(applicationContext);
            LocationManager locationManager = (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getAllProviders();
            Location location = null;

            for (String provider : providers) {
                // Both fine and coarse permissions are required; if either is missing no provider
                // is queried and location stays null, otherwise the first provider with a last
                // known fix wins.
                if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    location = locationManager.getLastKnownLocation(provider);
                    if (location != null) break;
                }
            }

            if (location != null) {
                try {
                    // Up to 100 addresses are requested and each with a country code overwrites
                    // the previous, so [MY, SG] gives "SG"; a geocoder failure is printed and
                    // leaves the code empty.
                    for (Address address : geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 100)) {
                        if (address != null && address.getCountryCode() != null) countryCode = address.getCountryCode().toUpperCase();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        if (StringUtils.isEmpty(countryCode)) {
            countryCode = CountryBounds.getCountryCode(applicationContext);
            if (countryCode == null) countryCode = "";
        }

        // Last resort is the configuration locale's country, which can itself be "" and then
        // becomes the header value.
        if (StringUtils.isEmpty(countryCode)) countryCode = applicationContext.getResources().getConfiguration().locale.getCountry();

        return countryCode;
    }

    private String getClientType() {
        return "android";
    }

    private String getAppVersionCode() {
        PackageInfo pi = getPackageInfo();

        return pi != null ? String.valueOf(pi.versionCode) : null;
    }

    private String getAppVersionName() {
        PackageInfo pi = getPackageInfo();

        return pi != null ? pi.versionName : null;
    }

    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            // Flag 0 asks for no extra package details; a NameNotFoundException leaves pi null, so
            // both version getters return null.
            pi = this.appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        return pi;
    }

    private String getAuthToken() {
        // Any non-null OAuth token wins, even an empty one, which intercept then treats as no
        // token; otherwise a non-empty user token such as "abc" is returned.
        if (this.oauthToken != null) return this.oauthToken;
        if (this.user != null && !StringUtils.isEmpty(user.token)) return this.user.token;
        return null;
    }

    private boolean isCorporateUser() {
        if (this.user != null) {
            Boolean isCorporate = this.user.isCorporate;
            // A user whose isCorporate is null counts as corporate; with no current user the
            // result is false.
            return isCorporate != null ? isCorporate : true;
        }

        return false;
    }
}
