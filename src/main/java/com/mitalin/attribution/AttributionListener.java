/*
 * Receives AppsFlyer attribution results and turns them into stored referral, campaign and
 * social-sharing data plus a pending deep link. One instance is both the conversion listener and
 * the activity lifecycle callbacks, so the activity it records on resume decides how a resolved
 * deep link is delivered. Conversion data is acted on only for a first launch, while app-open
 * attribution is acted on every time, and both paths end in handleDeeplink.
 */
package com.mitalin.attribution;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.mitalin.BuiltInConfig;
import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.sdk.StartupTaskRunner;
import com.mitalin.thirdparties.appsflyer.tracker.AppsFlyerOrderTracker;
import com.mitalin.ui.event.uistateevent.DeeplinkLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.onboarding.OnBoardingActivity;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.DeepLinkHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AttributionListener implements AppsFlyerConversionListener, Application.ActivityLifecycleCallbacks {
    public final static StartupTaskRunner.AsyncTaskCallback initTask = new StartupTaskRunner.AsyncTaskCallback() {
        @Override
        protected void execute() {
            // Without an application the task returns here, so neither the SDK nor the lifecycle
            // callbacks are set up.
            if (getApplication() == null) return;
            AttributionListener attributionListener = new AttributionListener();
            AppsFlyerLib.getInstance().init(BuiltInConfig.appsFlyerDevId, attributionListener, getApplication());
            AppsFlyerLib.getInstance().start(getApplication());
            AppsFlyerLib.getInstance().setDebugLog(false);
            AppsFlyerLib.getInstance().setOutOfStore("Google Play Store");

            AppsFlyerOrderTracker.initTracker((ICartApplication) getApplication());

            // Registered after the SDK starts, so currentActivity stays null until an activity
            // resumes after this point; a deep link resolved before then is only stored.
            getApplication().registerActivityLifecycleCallbacks(attributionListener);
        }
    };

    /**
     * Last resumed AppCompatActivity, or null once it is destroyed; handleDeeplink reads it to
     * choose a delivery route.
     */
    AppCompatActivity currentActivity;

    private CommonStorage getCommonStorage() {
        return ServiceLocator.get(CommonStorage.class);
    }

    /**
     * Tries three sources in order and stops at the first that yields a typed link: the map's own
     * fields, then the 'link' URL, then 'af_dp', which is taken from the query of 'link' when the
     * map has none.
     */
    private void handleDeeplink(Map<String, String> attributionData) {
        // An already current deep link is never replaced here.
        if (DeepLinkHandler.hasCurrent()) return;

        DeepLinkHandler deepLinkHandler = DeepLinkHandler.fromMap(attributionData);
        String link = attributionData.get("link");
        String afDp = attributionData.get("af_dp");
        if (!deepLinkHandler.hasType() && org.apache.commons.lang3.StringUtils.isNotEmpty(link)) {
            deepLinkHandler = DeepLinkHandler.fromUrl(link);
            if (org.apache.commons.lang3.StringUtils.isEmpty(afDp)) {
                afDp = Uri.parse(link).getQueryParameter("af_dp");
            }
        }
        if (!deepLinkHandler.hasType() && org.apache.commons.lang3.StringUtils.isNotEmpty(afDp)) {
            deepLinkHandler = DeepLinkHandler.fromUrl(afDp);
        }
        if (!deepLinkHandler.hasType()) return;

        DeepLinkHandler.lastUrl = "appsflyer";
        deepLinkHandler.setCurrent();

        // With no activity or on onboarding, the link stays stored and nothing is dispatched; the
        // main screen receives it as a UI event; any other activity is replaced by a fresh
        // MainHomeActivity task.
        if (currentActivity == null || currentActivity instanceof OnBoardingActivity) return;
        if (currentActivity instanceof MainHomeActivity) {
            EventObservable.get(currentActivity).emit(UiStateEvent.class, new DeeplinkLoaded(deepLinkHandler));
        } else {
            final Intent intent = new Intent(currentActivity, MainHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            currentActivity.startActivity(intent);
        }
    }

    public ICartApplication getApplication() {
        return ICartApplication.getInstance();
    }

    public SharedPreferencesManager getPreferences() {
        return getApplication().getPreferences();
    }

    /**
     * Stores sharing ids only for media source 'social_sharing' (any case): an adset of '[none]'
     * clears the id, and the channel is stored even when absent. For any source, the deep link is
     * handled only when is_first_launch parses as true, and a missing value parses as false.
     */
    public void trackSocialSharing(Map<String, String> attributionData, String mediaSource) {
        if ("social_sharing".equalsIgnoreCase(mediaSource)) {
            String af_channel = attributionData.get("af_channel");
            String af_adset = attributionData.get("af_adset");
            if ("[none]".equalsIgnoreCase(af_adset)) {
                getCommonStorage().setSocialSharingId(null);
            } else {
                getCommonStorage().setSocialSharingId(af_adset);
            }
            getCommonStorage().setSocialSharingChannelId(af_channel);
        }

        boolean isFirstLaunch = Boolean.parseBoolean(attributionData.get("is_first_launch"));
        if (!isFirstLaunch) return;

        handleDeeplink(attributionData);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming an activity that is not an AppCompatActivity keeps the previous reference.
        if (activity instanceof AppCompatActivity) {
            this.currentActivity = (AppCompatActivity) activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only for the recorded activity, so destroying an older one does not drop a newer
        // reference.
        if (activity.equals(this.currentActivity)) {
            this.currentActivity = null;
        }
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        // Values are turned into Strings so the String-map helpers shared with
        // onAppOpenAttribution can read them.
        Map<String, String> pData = new HashMap<>();

        for (Map.Entry<String, Object> item : map.entrySet()) {
            NullSafeUtils.consumeIfPresent(item.getValue(), val -> pData.put(item.getKey(), val.toString()));
        }

        String mediaSource = pData.get("media_source");
        boolean isFirstLaunch = Boolean.parseBoolean(pData.get("is_first_launch"));
        if (isFirstLaunch) {
            if (pData.containsKey("af_referrer_customer_id")) {
                // A non-numeric id makes Long.parseLong throw NumberFormatException, skipping
                // every step after it.
                long af_referrer_customer_id = Long.parseLong(Objects.requireNonNull(pData.get("af_referrer_customer_id")));
                getCommonStorage().setReferrerId(af_referrer_customer_id);
            }
            if (pData.containsKey("af_channel")) {
                String af_channel = String.valueOf(pData.get("af_channel"));
                getCommonStorage().setReferralChannel(af_channel);
            }

            getPreferences().saveCampaignSource(mediaSource);

            trackSocialSharing(pData, mediaSource);
            handleDeeplink(pData);
        }
    }

    @Override
    public void onConversionDataFail(String s) {

    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        // Unlike the conversion path, the campaign source is saved on every app-open attribution.
        String mediaSource = map.get("media_source");
        getPreferences().saveCampaignSource(mediaSource);

        trackSocialSharing(map, mediaSource);

        handleDeeplink(map);
    }

    @Override
    public void onAttributionFailure(String s) {

    }
}
