/*
 * Wires the SDK together once and keeps it as a process-wide singleton. Builder.build creates the
 * logger, HTTP client, config loader and error reporter, then a new session id, a device-info
 * collector and an EventTriggerImpl, and stores the result in the static instance. Each track call
 * refreshes the collector and asks the trigger to send. The callback writes the outcome into two
 * volatile fields that callers read later. getInstance works only after build, and each later
 * build replaces the instance and its session.
 */
package com.calveria.android;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.calveria.android.config.ConfigLoader;
import com.calveria.android.config.EventTrigger;
import com.calveria.android.config.EventTriggerImpl;
import com.calveria.android.internal.NativeUtils;
import com.calveria.android.internal.PayloadEncryptor;
import com.calveria.android.internal.ShieldConfig;
import com.calveria.android.internal.ShieldLogger;
import com.calveria.android.internal.ShieldReporter;
import com.calveria.android.location.DeviceInfoCollector;
import com.calveria.android.network.EventRequest;
import com.calveria.android.network.LogRequest;
import com.calveria.android.network.MetadataRequest;
import com.calveria.android.network.OptOutRequest;
import com.calveria.android.network.ReportClient;
import com.calveria.android.network.RequestClient;
import com.calveria.android.network.SessionRequest;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The SDK's entry: built once through the Builder, then reached with getInstance(). Each tracked
 * screen collects the device data and sends it through the EventTrigger; the latest result is kept.
 * The config comes from the address in the system property "calveria.config.url".
 */
public class EventTracker {
    public static final String CONFIG_URL_PROPERTY = "calveria.config.url";

    /**
     * Handed to ShieldLogger.getInstance when the tracker is built; the Builder uses NONE unless
     * setLogLevel is called.
     */
    public enum LogLevel { NONE, INFO, DEBUG, VERBOSE }

    /**
     * Written only by Builder.build, and each build overwrites it, so an earlier tracker and its
     * session id are no longer what getInstance returns.
     */
    private static EventTracker instance;

    private final String sessionId;
    private final DeviceInfoCollector collector;
    private final EventTrigger trigger;
    /**
     * Volatile so a value written from the trigger's callback, on whatever thread it runs, is seen
     * by readers; holds only the JSON half of the last successful result.
     */
    private volatile JSONObject latestData;
    /**
     * Cleared on the next success, so a non-null value means the most recent completed trigger
     * failed.
     */
    private volatile ShieldException latestError;

    private EventTracker(String sessionId, DeviceInfoCollector collector, EventTrigger trigger) {
        this.sessionId = sessionId;
        this.collector = collector;
        this.trigger = trigger;
    }

    /**
     * Throws IllegalStateException until a Builder has built the instance.
     */
    public static EventTracker getInstance() {
        if (instance == null) throw new IllegalStateException("EventTracker is not built");
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    public JSONObject getLatestData() {
        return latestData;
    }

    @Nullable
    public ShieldException getLatestError() {
        return latestError;
    }

    /**
     * Collects the device data now, then sends it with the screen name and the given attributes.
     */
    public void track(String screenName, @Nullable HashMap<String, String> attributes) {
        // Runs before the trigger so the collector, which is the same one given to
        // EventTriggerImpl in build, holds fresh signals for this screen.
        collector.collect();
        trigger.trigger(screenName, attributes, new ShieldCallback<Pair<ShieldConfig, JSONObject>>() {
            @Override
            public void onSuccess(@Nullable Pair<ShieldConfig, JSONObject> result) {
                latestError = null;
                // A null result sets latestData to null rather than keeping the previous data; the
                // ShieldConfig half of the pair is dropped.
                latestData = result != null ? result.second : null;
            }

            @Override
            public void onError(@Nullable ShieldException error) {
                // latestData is left unchanged, so after a failure getLatestData still returns the
                // last successful data.
                latestError = error;
            }
        });
    }

    public void setOptedOut(boolean optedOut) {
        // The tracker keeps no flag of its own; the trigger alone holds the opt-out state.
        trigger.setOptedOut(optedOut);
    }

    public static class Builder {
        private final Context context;
        private final String siteId;
        private final String secretKey;
        private String partnerId;
        private LogLevel logLevel = LogLevel.NONE;

        public Builder(Context context, String siteId, String secretKey) {
            // Only the application context is kept, so neither the builder nor the singleton holds
            // an Activity; build later casts it to Application.
            this.context = context.getApplicationContext();
            this.siteId = siteId;
            this.secretKey = secretKey;
        }

        public Builder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * Builds the instance that getInstance() returns from then on.
         */
        public EventTracker build() {
            ShieldLogger logger = ShieldLogger.getInstance(logLevel);
            ShieldConfig config = new ShieldConfig();
            // The timeout comes from a fresh default ShieldConfig, not from any remote config;
            // this one client is shared by the loader, the reporter and the trigger.
            RequestClient client = new RequestClient(config.timeoutMs);
            // The config address is read from the system property at build time; if it is unset,
            // System.getProperty gives null and that null is passed on.
            ConfigLoader configLoader = new ConfigLoader(context, client,
                    System.getProperty(CONFIG_URL_PROPERTY), secretKey, logger);
            ShieldReporter.init((android.app.Application) context, configLoader, client, new ReportClient(logger), false);

            // A random UUID without its dashes gives 32 hex characters, e.g.
            // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            NativeUtils nativeUtils = new NativeUtils();
            // The build time in milliseconds goes to the collector as a decimal string.
            DeviceInfoCollector collector = DeviceInfoCollector.create(context, siteId, sessionId,
                    String.valueOf(System.currentTimeMillis()), context.getPackageName(), nativeUtils,
                    false);
            // One NativeUtils backs both the collector and the payload encryptor, and the trigger
            // gets its own single-thread executor.
            EventTrigger trigger = new EventTriggerImpl(siteId, siteId, null, partnerId, client,
                    new SessionRequest(), new EventRequest(new PayloadEncryptor(nativeUtils), logger),
                    new LogRequest(), new OptOutRequest(logger), new MetadataRequest(), collector,
                    Executors.newSingleThreadExecutor(), configLoader, logger);
            instance = new EventTracker(sessionId, collector, trigger);
            return instance;
        }
    }
}
