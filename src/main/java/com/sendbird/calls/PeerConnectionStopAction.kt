/*
 * Deferred task that stops the audio manager of the peer connection client it was given.
 */
package com.sendbird.calls

import com.sendbird.calls.internal.pc.PeerConnectionClient

internal class PeerConnectionStopAction(private val peerConnectionClient: PeerConnectionClient) : () -> Unit {
    override fun invoke() {
        peerConnectionClient.stopAudioManager()
    }
}
