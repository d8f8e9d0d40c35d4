/*
 * Sends one screen event and reads its reply. The body carries the metadata map as JSON, encrypted
 * into a single payload field. onResponse builds a new ShieldConfig from the reply's config
 * object, keeping the default for each missing key. It takes the session data from the reply, or
 * from SessionInfoBuilder in test mode. newCall gives a separate request that shares the encryptor
 * and session builder, so each event keeps its own metadata and results.
 */
package com.calveria.android.network;

import com.calveria.android.internal.PayloadEncryptor;
import com.calveria.android.internal.SessionInfoBuilder;
import com.calveria.android.internal.ShieldConfig;
import com.calveria.android.internal.ShieldLogger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A screen event: the collected metadata, encrypted, posted to the events path. The answer holds
 * the config and the session data; in test mode the data is built here instead.
 */
public class EventRequest extends RequestState {
    private final PayloadEncryptor encryptor;
    private final SessionInfoBuilder sessionInfo;
    /**
     * Starts empty, so a request whose metadata is never set encrypts "{}".
     */
    private HashMap<String, String> metadata = new HashMap<>();

    /**
     * Volatile because onResponse writes these on the client's thread while other threads read
     * them.
     */
    public volatile ShieldConfig config;
    public volatile JSONObject data;

    public EventRequest(PayloadEncryptor encryptor, ShieldLogger logger) {
        this(encryptor, new SessionInfoBuilder(), logger);
    }

    private EventRequest(PayloadEncryptor encryptor, SessionInfoBuilder sessionInfo, ShieldLogger logger) {
        // No uri and no secret header: the address comes from endpointUrl and the config's
        // endpoint and version.
        super(null, null, logger);
        this.encryptor = encryptor;
        this.sessionInfo = sessionInfo;
    }

    /**
     * A request of its own for one event, with this one's encryptor and session ids.
     */
    public EventRequest newCall() {
        return new EventRequest(encryptor, sessionInfo, logger);
    }

    public void setMetadata(HashMap<String, String> metadata) {
        this.metadata = metadata;
    }

    @Override
    protected String url() {
        return endpointUrl("/events");
    }

    @Override
    protected String body() throws Exception {
        JSONObject body = new JSONObject();
        // JSONObject wraps the map, e.g. {a=b} becomes {"a":"b"} before it is encrypted.
        body.put("payload", encryptor.encrypt(new JSONObject(metadata).toString()));
        return body.toString();
    }

    @Override
    protected void onResponse(JSONObject json) {
        // Also keeps the raw reply in response.
        super.onResponse(json);
        ShieldConfig shieldConfig = new ShieldConfig();
        JSONObject configJson = json.optJSONObject("config");
        if (configJson != null) {
            // A missing key keeps the default of a fresh ShieldConfig, not the value from an
            // earlier reply.
            shieldConfig.enabled = configJson.optBoolean("enabled", shieldConfig.enabled);
            shieldConfig.testMode = configJson.optBoolean("test_mode", shieldConfig.testMode);
            shieldConfig.verifyEnabled = configJson.optBoolean("verify_enabled", shieldConfig.verifyEnabled);
            shieldConfig.timeoutMs = configJson.optLong("timeout_ms", shieldConfig.timeoutMs);
        }
        config = shieldConfig;
        // In test mode the reply's data is ignored; otherwise a reply with no data object leaves
        // data null.
        data = shieldConfig.testMode ? sessionInfo.buildPayload() : json.optJSONObject("data");
    }
}
