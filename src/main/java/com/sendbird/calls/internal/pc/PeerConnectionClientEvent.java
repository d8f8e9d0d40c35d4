package com.sendbird.calls.internal.pc;

import org.webrtc.SessionDescription;

/**
 * What a peer connection client reports; each has an empty default, so a listener takes only what
 * it needs.
 */
public interface PeerConnectionClientEvent {
    default void onLocalDescription(SessionDescription sdp) {
    }

    default void onPeerConnectionConnected() {
    }

    default void onPeerConnectionReconnecting() {
    }

    default void onPeerConnectionReconnectionFailed() {
    }

    default void onPeerConnectionClosed() {
    }

    default void onPeerConnectionError(String description) {
    }
}
