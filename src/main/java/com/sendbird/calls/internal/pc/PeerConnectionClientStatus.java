package com.sendbird.calls.internal.pc;

/**
 * Whether a peer connection client carries the call's session now.
 */
public enum PeerConnectionClientStatus {
    ACTIVE,
    STANDBY
}
