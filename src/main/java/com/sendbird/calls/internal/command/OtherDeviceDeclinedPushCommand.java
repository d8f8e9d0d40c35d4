/*
 * Carries only a call id and a message id, with no sequence number, so it stands apart from
 * DirectCallPushCommand. It still implements both the Firebase and the WebSocket push interfaces.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The same user declined the call on another device.
 */
public final class OtherDeviceDeclinedPushCommand implements FcmPushCommand, WebSocketPushCommand {
    @SerializedName("call_id")
    private String callId;
    @SerializedName("message_id")
    private String messageId;

    public final String getCallId$calls_release() {
        return callId;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }
}
