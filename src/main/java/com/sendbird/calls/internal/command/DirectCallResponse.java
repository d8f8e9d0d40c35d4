/*
 * Base of the WebSocket replies to direct-call requests. Gson fills the call id and the request
 * id, read from the same request_id key that DirectCallRequest.toJson writes.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The acknowledgement of a direct-call request.
 */
public abstract class DirectCallResponse implements WebSocketResponse {
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("call_id")
    private String callId;

    @Override
    public String getRequestId() {
        return requestId;
    }

    public final String getCallId$calls_release() {
        return callId;
    }
}
