/*
 * Builds a profile of device, locale and account traits and sends it to the analytics library as
 * an identify call. It also passes user identifiers to the Apptimize, Instabug and AppsFlyer SDKs.
 * trackEvent and trackEntries wrap their properties as extra traits, load the current user and
 * hand both to trackUserDetails, so every event path ends in an identify call rather than a
 * separate track call. facebookId is shared static state that is only sent by identify calls made
 * after setFacebookId stored it.
 */
package com.mitalin.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.apptimize.Apptimize;
import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.account.user.CurrentUserLoader;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.instabug.InstabugReporter;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.util.NullSafeUtils;
import com.scottyab.rootbeer.RootBeer;
import com.segment.analytics.Analytics;
import com.segment.analytics.Traits;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AnalyticsTracker {

    /**
     * Set only through setFacebookId; while it is null the facebook_id trait is left out.
     */
    private static String facebookId;

    /**
     * One static field, so every trackEvent call goes through the same LazyValue built from
     * CurrentUserLoader::new.
     */
    private static final NullSafeUtils.LazyValue<UseCase<User>> userLoader = new NullSafeUtils.LazyValue<>(CurrentUserLoader::new);

    /**
     * Reads the anonymous id from the traits the analytics library keeps for this context.
     */
    public static String getAnonymousId(Context context) {
        return Analytics.with(context).getAnalyticsContext().traits().anonymousId();
    }

    /**
     * MY_ITEMS and FAVORITE_LIST share one label. CHOOSE_STORE reports the vertical passed in, so
     * a vertical of "groceries" yields "groceries". An unknown key such as "SEARCH" comes back
     * unchanged. A null screen throws NullPointerException, as a switch on a null String does.
     */
    public static String getScreenName(final String screen, final String vertical) {
        switch (screen) {
            case "LOYALTY":
                return "loyalty";
            case "CART":
                return "cart";
            case "ORDERS":
                return "my orders";
            case "INVITE":
                return "share";
            case "ACCOUNT":
                return "my account";
            case "MY_ITEMS":
                return "favourites";
            case "FAVORITE_LIST":
                return "favourites";
            case "CHOOSE_STORE":
                return vertical;
            default:
                return screen;
        }
    }

    /**
     * Lets callers write trackEntries(ctx, new PropertyEntry("k", v)) without building a map; only
     * the value can change after construction.
     */
    public static class PropertyEntry implements Map.Entry<String, Object> {
        private final String key;
        private Object value;

        public PropertyEntry(String key, Object val) {
            this.key = key;
            this.value = val;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public Object setValue(Object val) {
            Object old = value;
            value = val;
            return old;
        }
    }

    /**
     * Returns the installed versionCode, or 0 after logging if the package lookup fails.
     */
    private static int getBuildNumber(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            TagLogger.logDebug(e.getMessage());
            return 0;
        }
    }

    private static String getScreenDensity() {
        ICartApplication app = ICartApplication.getInstance();
        DisplayMetrics metrics = app.getApplicationContext().getResources().getDisplayMetrics();
        float density = metrics.density;
        return NumberFormatUtils.formatNumber(density);
    }

    /**
     * Divides each pixel side by density to get density-independent units, width first. For
     * example, 1080x1920 px at density 3.0 gives 360 and 640, each formatted by
     * NumberFormatUtils.formatNumber and joined with "x".
     */
    private static String getScreenSize() {
        ICartApplication app = ICartApplication.getInstance();
        DisplayMetrics metrics = app.getApplicationContext().getResources().getDisplayMetrics();
        float height = metrics.heightPixels;
        float widthRatio = metrics.density;
        float width = metrics.widthPixels;
        return NumberFormatUtils.formatNumber(width / widthRatio) + "x" + NumberFormatUtils.formatNumber(height / widthRatio);
    }
    /**
     * Returns the installed versionName, or an empty string after logging if the package lookup
     * fails.
     */
    private static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            TagLogger.logDebug(e.getMessage());
            return "";
        }
    }

    public static void trackUser(Context context, @Nullable User user) {
        trackUserDetails(context, user, null);
    }

    /**
     * Falls back to the application instance when no context is given, and returns without sending
     * if that is null too. Traits are layered in order: device and locale values, then extra, then
     * user fields. So a key in extra replaces a device trait of the same name, and a user field
     * replaces an extra one.
     */
    public static void trackUserDetails(@Nullable Context context, @Nullable User user, @Nullable Traits extra) {
        if (context == null) {
            context = ICartApplication.getInstance();
        }
        if (context == null) {
            return;
        }
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance();
        // Replaces every "in" substring of the language code with "id", so a language of "in" is
        // reported as "id".
        String locale =  prefs.getLocale().getLanguage().replace("in", "id");

        Traits traits = new Traits();
        traits.put("install_app_store", "Google Play Store");
        boolean developerMode = prefs.getDeveloperMode();
        String countryCode = prefs.getMapAddress().getCountryCode();

        // populate with Apptimize arguments
        Apptimize.setPilotTargetingId(prefs.getUserUUID());

        // The country goes into both a nested address and a flat "country" trait; with no country
        // code neither is set.
        if (countryCode != null) {
            Traits.Address address = new Traits.Address();
            address.putCountry(countryCode);
            traits.putAddress(address);
            traits.put("country", countryCode);
        }
        traits.put("app_language", locale);
        if (facebookId != null) {
            traits.put("facebook_id", facebookId);
        }
        traits.put("screen_size", getScreenSize());
        traits.put("screen_density", getScreenDensity());
        traits.put("build_number", getBuildNumber(context));
        traits.put("app_version", getAppVersion(context));
        traits.put("developer_mode", developerMode);
        // The root checks run again on every identify call.
        traits.put("device_rooted", new RootBeer(context).isRooted());

        if (extra != null) {
            traits.putAll(extra);
        }

        // String fields are added only when non-null and non-empty; abSmallProps and email are
        // added without checks.
        if (user != null) {
            InstabugReporter.identifyUser(user);
            traits.put("ab_experiment_small_basket", user.abSmallProps);
            traits.putEmail(user.email);
            if (user.firstName != null && !user.firstName.isEmpty()) {
                traits.put("first_name", user.firstName);
            }
            if (user.lastName != null && !user.lastName.isEmpty()) {
                traits.put("last_name", user.lastName);
            }
            if (user.gender != null && !user.gender.isEmpty()) {
                traits.putGender(user.gender);
            }
            if (user.maxAge != null) {
                traits.putAge(user.maxAge);
            }
            if (user.inviterId != null) {
                traits.put("inviter_id", user.inviterId);
            }
            if (user.remoteId != null) {
                // AppsFlyer gets the same remoteId string that identify uses below.
                AppsFlyerLib.getInstance().setCustomerUserId(user.remoteId.toString());
            }
            if (user.socialSharingId != null && !user.socialSharingId.isEmpty()) {
                traits.put("social_sharing_id", user.socialSharingId);
            }
            if (user.socialSharingChannelId != null && !user.socialSharingChannelId.isEmpty()) {
                traits.put("social_sharing_channel_id", user.socialSharingChannelId);
            }
            if (StringUtils.isNotEmpty(user.abExperimentGlobalSearchResult)) {
                traits.put("ab_experiment_global_search_result", user.abExperimentGlobalSearchResult);
            }
            if (StringUtils.isNotEmpty(user.abExperimentStoreGlobalSearch)) {
                traits.put("ab_experiment_store_global_search", user.abExperimentStoreGlobalSearch);
            }
            if (StringUtils.isNotEmpty(user.abExperimentPastOrderCartButton)) {
                traits.put("ab_experiment_past_order_cart_button", user.abExperimentPastOrderCartButton);
            }
            if (StringUtils.isNotEmpty(user.abExperimentCartAtGlobalHome)) {
                traits.put("ab_experiment_cart_at_global_home", user.abExperimentCartAtGlobalHome);
                // baskets_count is sent only when this experiment value is set.
                traits.put("baskets_count", user.basketCount);
            }
            if (StringUtils.isNotEmpty(user.abExperimentVoucherSectionHome)) {
                traits.put("ab_experiment_voucher_section_home", user.abExperimentVoucherSectionHome);
            }
            if (StringUtils.isNotEmpty(user.abExperimentVoucherLabel)) {
                traits.put("ab_experiment_voucher_label", user.abExperimentVoucherLabel);
            }
            if (StringUtils.isNotEmpty(user.abExperimentHfsVariant)) {
                traits.put("ab_experiment_hfs_variant", user.abExperimentHfsVariant);
            }
            if (StringUtils.isNotEmpty(user.abExperimentHfsGsPosition)) {
                traits.put("ab_experiment_hfs_gs_position", user.abExperimentHfsGsPosition);
            }
            if (StringUtils.isNotEmpty(user.abExperimentMission)) {
                traits.put("ab_experiment_mission", user.abExperimentMission);
            }
            if (user.abExperimentHfsFreeDelivery != null) {
                traits.put("ab_experiment_hfs_free_delivery", user.abExperimentHfsFreeDelivery);
            }

            // A user with no remoteId still has its traits sent, but with a null user id.
            Analytics.with(context).identify(user.remoteId != null ? user.remoteId.toString() : null, traits, null);
        }
        else {
            // Without a user only the traits are sent, with no user id.
            Analytics.with(context).identify(traits);
        }
    }

    /**
     * Runs trackUserDetails once the user loader answers. On a load error it still runs with a
     * null user, so the properties are sent either way.
     */
    public static void trackEvent(@Nullable final Context context, @NonNull Map<String, Object> properties) {
        final Traits extra = new Traits();
        extra.putAll(properties);

        // load user info
        userLoader.getValue().subscribeWithError(user -> trackUserDetails(context, user, extra),
                error -> trackUserDetails(context, null, extra));
    }

    /**
     * Entries go into the map in argument order, so for a duplicate key the last wins:
     * ("a",1),("a",2) sends a=2.
     */
    @SafeVarargs
    public static void trackEntries(@Nullable final Context context, Map.Entry<String, Object>... entries) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : entries) {
            map.put(e.getKey(), e.getValue());
        }
        trackEvent(context, map);
    }

    /**
     * Affects only identify calls made after this; earlier ones are not resent.
     */
    public static void setFacebookId(String facebookId) {
        AnalyticsTracker.facebookId = facebookId;
    }
}
