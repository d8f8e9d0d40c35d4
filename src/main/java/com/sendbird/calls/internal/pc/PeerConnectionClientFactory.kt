package com.sendbird.calls.internal.pc

import android.content.Context

/**
 * Makes the peer connection client of a room's endpoint. The device layer here has one kind of
 * client: it always carries the local media of the directions given and needs no TURN servers
 * of its own, so the other settings make no difference to it.
 */
internal object PeerConnectionClientFactory {
    fun createPeerConnectionClient(
        context: Context,
        isVideoCall: Boolean,
        needsLocalMediaStream: Boolean,
        localSessionStatus: PeerConnectionClientStatus,
        iceServersRequired: Boolean,
        needsPublisher: Boolean,
        audioDirection: Direction,
        videoDirection: Direction
    ): PeerConnectionClient {
        return PeerConnectionClient(context, isVideoCall, audioDirection, videoDirection)
    }
}
