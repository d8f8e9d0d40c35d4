/*
 * Base of the pushes about a single direct call. Gson fills the call id, message id and sequence
 * number that every subclass shares. It implements both FcmPushCommand and WebSocketPushCommand,
 * so it is typed for either delivery path.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * A push about one direct call, found by its call id.
 */
public abstract class DirectCallPushCommand implements FcmPushCommand, WebSocketPushCommand {
    @SerializedName("call_id")
    private String callId;
    @SerializedName("message_id")
    private String messageId;
    /**
     * A primitive int, so 0 when sequence_number is missing.
     */
    @SerializedName("sequence_number")
    private int sequenceNumber;

    public final String getCallId$calls_release() {
        return callId;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    public final int getSequenceNumber$calls_release() {
        return sequenceNumber;
    }
}
