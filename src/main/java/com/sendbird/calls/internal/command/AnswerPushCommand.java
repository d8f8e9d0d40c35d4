/*
 * Gson-filled push holding the other side's SDP answer and the id of the peer connection it
 * belongs to; both stay null when absent.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The other party's session answer (compressed SDP).
 */
public class AnswerPushCommand extends DirectCallPushCommand {
    @SerializedName("sdp")
    private String sdp;
    @SerializedName("peer_connection_id")
    private String peerConnectionId;

    public final String getSdp() {
        return sdp;
    }

    public final String getPeerConnectionId$calls_release() {
        return peerConnectionId;
    }
}
