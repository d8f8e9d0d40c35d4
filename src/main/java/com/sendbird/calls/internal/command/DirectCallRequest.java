package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.JsonObject;

import java.util.UUID;

/**
 * A direct-call request sent on the WebSocket: the envelope cmd, type and request id around a
 * payload that carries the call id and what the request adds.
 */
public abstract class DirectCallRequest implements Request {
    private final String cmd;
    private final String type;
    private final String callId;
    private final String requestId = UUID.randomUUID().toString();

    protected DirectCallRequest(String cmd, String type, String callId) {
        this.cmd = cmd;
        this.type = type;
        this.callId = callId;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final String getCallId$calls_release() {
        return callId;
    }

    public final String getType$calls_release() {
        return type;
    }

    /** Adds the request's own fields to the payload. */
    protected void fillPayload(JsonObject payload) {
    }

    public final String toJson() {
        JsonObject payload = new JsonObject();
        if (callId != null) {
            payload.addProperty("call_id", callId);
        }
        fillPayload(payload);
        JsonObject obj = new JsonObject();
        obj.addProperty("cmd", cmd);
        obj.addProperty("type", type);
        obj.addProperty("request_id", requestId);
        obj.add("payload", payload);
        return obj.toString();
    }
}
