package com.calveria.android.internal;

import org.json.JSONObject;

/**
 * Builds one JSON payload per call.
 */
public abstract class BasePayloadBuilder {
    public abstract JSONObject buildPayload();
}
