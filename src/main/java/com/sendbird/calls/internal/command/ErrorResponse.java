/*
 * Gson fills an error reply with the request id, a numeric code and a message. It implements both
 * ApiResponse and WebSocketResponse, so one type serves error replies over HTTP and over the
 * WebSocket.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * An error reply of the server.
 */
public class ErrorResponse implements ApiResponse, WebSocketResponse {
    @SerializedName("request_id")
    private String requestId;
    /**
     * A primitive, so 0 when the reply has no code.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public final String getRequestId() {
        return requestId;
    }

    public final int getCode$calls_release() {
        return code;
    }

    public final String getMessage$calls_release() {
        return message;
    }
}
