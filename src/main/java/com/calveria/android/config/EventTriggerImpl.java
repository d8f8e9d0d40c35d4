/*
 * Sends screen events and opt-out flags, each only after ConfigLoader has supplied an endpoint and
 * version. trigger loads the config and creates a fresh request stamped with the trigger time. On
 * the executor it then merges collected device data, the screen name, the partner id and the
 * caller's metadata before handing the request to the client. When the client reports FINISHED,
 * the result reaches the callback on the main looper if the caller was on it, otherwise on a new
 * thread. setOptedOut goes through the same config step but sends one shared opt-out request and
 * has no callback.
 */
package com.calveria.android.config;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calveria.android.ShieldCallback;
import com.calveria.android.ShieldException;
import com.calveria.android.internal.ShieldConfig;
import com.calveria.android.internal.ShieldLogger;
import com.calveria.android.internal.ShieldReporter;
import com.calveria.android.internal.ShieldTask;
import com.calveria.android.location.DeviceInfoCollector;
import com.calveria.android.network.EventRequest;
import com.calveria.android.network.LogRequest;
import com.calveria.android.network.MetadataRequest;
import com.calveria.android.network.OptOutRequest;
import com.calveria.android.network.RequestClient;
import com.calveria.android.network.SessionRequest;

import java.util.HashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class EventTriggerImpl implements EventTrigger {
    protected final RequestClient client;
    /**
     * Template request; each trigger derives its own call from it with newCall.
     */
    private final EventRequest session;
    /**
     * One opt-out request shared by every setOptedOut call; its endpoint, version and flag are
     * overwritten before each send.
     */
    private final OptOutRequest params;
    protected final DeviceInfoCollector dispatcher;
    protected final ExecutorService executor;

    private final ConfigLoader configLoader;
    private String partnerId;

    public EventTriggerImpl(String clientId, String organizationId, String screenName, String partnerId, RequestClient client, SessionRequest sessionRequest, EventRequest eventRequest, LogRequest log, OptOutRequest params, MetadataRequest metadata, DeviceInfoCollector dispatcher, ExecutorService executor, ConfigLoader configLoader, ShieldLogger logger) {
        this.client = client;
        this.session = eventRequest;
        this.params = params;
        this.dispatcher = dispatcher;
        this.executor = executor;
        this.configLoader = configLoader;
        this.partnerId = partnerId;
    }

    /**
     * Fills the shared opt-out request and sends it. Failures go to the default reporter because
     * there is no callback. Returns null only to fit the Void task signature.
     */
    private Void sendEvent(String endpoint, String version, boolean optedOut) {
        try {
            params.setEndpoint(endpoint);
            params.setVersion(version);
            params.setOptedOut(optedOut);
            client.send(params);
        } catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
        }
        return null;
    }

    /**
     * Every status other than FINISHED is ignored, so the callback fires at most once per status
     * report of FINISHED.
     */
    private void dispatchOnReady(EventRequest request, Looper looper, ShieldCallback callback, Thread thread, RequestClient.RequestStatus status) {
        if (status == RequestClient.RequestStatus.FINISHED) {
            // looper is the one captured on the calling thread in trigger, not the executor's;
            // callers on any other looper, or on none, take the new-thread branch.
            if (looper != null && looper == Looper.getMainLooper()) {
                new Handler(looper).post(() -> deliverLatest(request, callback));
            }
            else {
                // The new thread reuses the caller thread's name, so delivery can be traced back
                // to the thread that called trigger.
                new Thread(() -> deliverResult(request, callback), thread.getName()).start();
            }
        }
    }

    /**
     * An error set on the request takes precedence; otherwise the config and raw data are
     * delivered together as one pair.
     */
    private void deliverResult(EventRequest request, ShieldCallback callback) {
        ShieldException error = request.error;
        if (error != null) callback.onError(error);
        else {
            callback.onSuccess(new Pair<>(request.config, request.data));
        }
    }

    /**
     * Used for opt-out, where a failure has no callback to reach.
     */
    private void runWithConfig(ShieldTask task) {
        runWithConfig(task, null);
    }

    /**
     * Loads the config first, then copies the endpoint into the task's key and the version into
     * its value before running it.
     */
    private void runWithConfig(ShieldTask task, @Nullable ShieldCallback callback) {
        try {
            configLoader.load(new ShieldCallback<Pair<String, String>>() {
                @Override
                public void onSuccess(@Nullable Pair<String, String> result) {
                    try {
                        // A null result still runs the task, with whatever key and value it
                        // already holds.
                        if (result != null) {
                            task.setKey(result.first);
                            task.setValue(result.second);
                        }
                        task.call();
                    } catch (Exception e) {
                        // Only errors thrown by the task itself land here; config load errors
                        // arrive through onError below.
                        if (callback != null) callback.onError(ShieldException.from(e));
                    }
                }

                @Override
                public void onError(@Nullable ShieldException error) {
                    if (callback != null) callback.onError(error);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while starting the config load.
            if (callback != null) callback.onError(ShieldException.from(e));
        }
    }

    /**
     * Runs on the executor thread. Merge order sets precedence: collected data, then SCREEN_NAME,
     * then partner_id, then caller metadata. For example, collected {A:1}, screen "Home" and
     * metadata {SCREEN_NAME:"X"} end with SCREEN_NAME = "X" and A = 1.
     */
    private void prepareRequest(EventRequest request, String screenName, HashMap metadata, Looper looper, ShieldCallback callback, Thread thread) {
        ConcurrentMap<String, String> sessionMetadata = dispatcher.getCollectedData();
        // Copied so that adding entries does not change the collector's shared map.
        HashMap<String, String> mergedMetadata = new HashMap<>(sessionMetadata);
        mergedMetadata.put("SCREEN_NAME", screenName);
        // A null or empty partner id adds no partner_id entry.
        if (partnerId != null && partnerId.length() > 0) {
            mergedMetadata.put("partner_id", partnerId);
        }
        if (metadata != null) mergedMetadata.putAll(metadata);
        request.setMetadata(mergedMetadata);
        client.execute(request, (status) -> dispatchOnReady(request, looper, callback, thread, status));
    }

    private Void trigger(String endpoint, String version, String screenName, HashMap metadata, ShieldCallback callback) {
        // Each call gets its own request, so concurrent calls keep their own metadata and result.
        EventRequest request = session.newCall();
        request.setEndpoint(endpoint);
        request.setVersion(version);
        // Timestamp is taken on the caller's thread before queuing, so it marks when trigger ran
        // rather than when the executor reached it.
        request.addHeader("Fp-Trigger-Time", String.valueOf(System.currentTimeMillis()));
        // Captured here because prepareRequest and the client callback run on other threads;
        // myLooper returns null on a thread without a looper.
        Looper looper = Looper.myLooper();
        Thread thread = Thread.currentThread();
        try {
            executor.submit(() -> prepareRequest(request, screenName, metadata, looper, callback, thread));
        } catch (Exception e) {
            // A rejected submit, such as on a shut-down executor, is reported straight to the
            // caller.
            callback.onError(ShieldException.from(e));
        }
        return null;
    }

    private void deliverLatest(EventRequest request, ShieldCallback callback) {
        ShieldException error = request.error;
        if (error != null) callback.onError(error);
        else {
            callback.onSuccess(new Pair<>(request.config, request.data));
        }
    }

    /**
     * The callback goes to runWithConfig as well, so config failures reach the caller too.
     */
    @Override
    public void trigger(@NonNull String screenName, @Nullable HashMap<String, String> metadata, @NonNull ShieldCallback<Pair<ShieldConfig, JSONObject>> callback) {
        runWithConfig(new ShieldTask() {
            @Override
            public Void call() { return trigger(key, value, screenName, metadata, callback); }
        }, callback);
    }

    /**
     * Fire and forget: config or send failures never reach the caller.
     */
    @Override
    public void setOptedOut(boolean optedOut) {
        runWithConfig(new ShieldTask() {
            @Override
            public Void call() { return sendEvent(key, value, optedOut); }
        });
    }
}
