/*
 * Starts the audio manager of the call's active peer connection, routing device changes to the
 * call's listener. It plays the dialing sound while the call is dialing.
 */
package com.sendbird.calls

import com.sendbird.calls.internal.state.DirectCallDialingState

internal class StartAudioManagerAction(internal val call: DirectCall) : () -> Unit {
    override fun invoke() {
        // Without an active client nothing starts and no sound plays.
        call.activePeerConnectionClient?.let { client ->
            client.startAudioManager(
                call.isVideoCall(),
                AudioDeviceChangeForwarder(this)
            )

            if (call.stateManager.currentState is DirectCallDialingState) {
                call.playSound(SendBirdCall.SoundType.DIALING)
            }
        }
    }
}
