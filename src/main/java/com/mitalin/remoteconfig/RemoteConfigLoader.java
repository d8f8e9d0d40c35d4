/*
 * Fetches and activates Firebase Remote Config at startup and exposes selected keys as Observables
 * of parsed JSON objects. Every fetch method waits on configSubject, which gets the config
 * instance only when the fetch task completes, so early requests are answered after that. Each
 * key's JSON is parsed with the Gson registered in gsonCache under that key.
 */
package com.mitalin.remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.Gson;
import com.mitalin.model.SegmentEventFilter;
import com.mitalin.model.payload.HfsPlusConfigPayload;
import com.mitalin.model.payload.SurveyPayload;
import com.mitalin.snowflakes.hoverfly.models.HfsStoreInfoFlyoutCountry;
import com.mitalin.sdk.StartupTaskRunner;

import io.reactivex.functions.Function;
import io.reactivex.subjects.SingleSubject;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigLoader implements OnCompleteListener<Boolean> {

    /**
     * When false, no fetch starts and configSubject never gets a value, so every fetch Observable
     * stays silent.
     */
    @VisibleForTesting
    public static boolean fetchEnabled = true;

    public static final StartupTaskRunner.AsyncTaskCallback initTask = new StartupTaskRunner.AsyncTaskCallback() {
        @Override
        protected void execute() {
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            new RemoteConfigLoader(remoteConfig);
        }
    };

    private static final Function<FirebaseRemoteConfigValue, String> stringParser = FirebaseRemoteConfigValue::asString;
    private static final SingleSubject<FirebaseRemoteConfig> configSubject = SingleSubject.create();
    private static final Map<String, Gson> gsonCache = new HashMap<>();

    private final FirebaseRemoteConfig remoteConfig;

    RemoteConfigLoader(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
        // The listener is this instance, whose onComplete releases the config to all waiting
        // subscribers.
        if (fetchEnabled) remoteConfig.fetchAndActivate().addOnCompleteListener(this);
    }

    private static <T> Observable<T> fetchConfigValue(String key, Function<FirebaseRemoteConfigValue, T> parser) {
        Scheduler scheduler = Schedulers.io();
        // Emits one parsed value per subscription and completes; a parser exception becomes
        // onError.
        return configSubject
                .observeOn(scheduler)
                .subscribeOn(scheduler)
                .map(config -> parser.apply(config.getValue(key)))
                .toObservable();
    }

    private static <T> Observable<T> fetchConfigObject(String key, Class<T> objClass) {
        // A null parse result, which Gson returns for an empty string, is replaced by a no-arg
        // instance of the class.
        return fetchConfigMapped(key, objClass, o -> { return o == null ? objClass.newInstance() : o; });
    }

    private static <T> Observable<T> fetchConfigMapped(String key, Class<T> objClass, Function<T, T> mapper) {
        return fetchConfigValue(key, fbValue -> {
            // Needs a Gson registered for the key first; otherwise the lookup returns null and the
            // map step errors.
            return mapper.apply(gsonCache.get(key).fromJson(stringParser.apply(fbValue), objClass));
        });
    }

    public static Observable<HfsPlusConfigPayload> fetchHfsPlusConfig() {
        final String key = "hfs_plus_config_payload";
        // The key's Gson is registered before the Observable is built, because fetchConfigMapped
        // looks it up by this key.
        if (!gsonCache.containsKey(key)) gsonCache.put(key, new Gson());
        return fetchConfigObject(key, HfsPlusConfigPayload.class);
    }

    public static Observable<SegmentEventFilter> fetchSegmentFilter() {
        final String key = "client_segment_event_filter";
        if (!gsonCache.containsKey(key)) gsonCache.put(key, new Gson());
        return fetchConfigObject(key, SegmentEventFilter.class);
    }

    public static Observable<HfsStoreInfoFlyoutCountry> fetchStoreInfoCountry() {
        final String key = "hfs_store_info_flyout_country";
        if (!gsonCache.containsKey(key)) gsonCache.put(key, new Gson());
        return fetchConfigObject(key, HfsStoreInfoFlyoutCountry.class);
    }

    public static Observable<SurveyPayload> fetchSurveyPayload() {
        final String key = "hfs_post_purchased_survey";
        if (!gsonCache.containsKey(key)) gsonCache.put(key, new Gson());
        return fetchConfigObject(key, SurveyPayload.class);
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // Runs whether the fetch succeeded or failed, so subscribers then read activated values or
        // whatever the instance already holds.
        Single.just(remoteConfig).subscribe(configSubject);
    }
}
