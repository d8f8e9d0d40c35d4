/*
 * Posts an error report as JSON to the errors path of the config's endpoint. setKey and setValue
 * only forward to the endpoint and version held by RequestState. The payload map is turned into
 * JSON only when the request runs, so later changes to it are sent.
 */
package com.calveria.android.network;

import com.calveria.android.internal.ShieldLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts an error report to the endpoint (key) and version (value) of the config.
 */
public class ReportClient extends RequestState {
    /**
     * Starts empty, so a report whose payload is never set posts "{}".
     */
    private Map<String, Object> payload = new HashMap<>();

    public ReportClient(ShieldLogger logger) {
        super(null, null, logger);
    }

    public void setPayload(Map<String, Object> payload) {
        this.payload = payload;
    }

    public void setKey(String endpoint) {
        setEndpoint(endpoint);
    }

    public void setValue(String version) {
        setVersion(version);
    }

    @Override
    protected String url() {
        return endpointUrl("/errors");
    }

    @Override
    protected String body() {
        return new JSONObject(payload).toString();
    }
}
