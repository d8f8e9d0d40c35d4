/*
 * Waits for the peer connection to come up after the remote answer is applied. On entry it swaps
 * in a temporary peer connection listener, then sets the SDP as an ANSWER. A connection moves to
 * EndpointConnectedState, while a close or an error reports context.onConnectionFailed. Each
 * outcome first restores the listener that was saved.
 */
package com.sendbird.calls.internal.room.endpoint.state;

import com.sendbird.calls.internal.pc.PeerConnectionClientEvent;

import org.webrtc.SessionDescription;

internal class EndpointConnectingState(
    private val context: EndpointStateContext,
    private val sdp: String,
    private val isReconnecting: Boolean
) : EndpointState {
    override val stateName: String = EndpointConnectingState::class.java.simpleName

    override fun onCreate() {
        super.onCreate()

        setRemoteDescription(sdp)
    }

    override fun close(shouldDeleteEndpoint: Boolean) {
        context.currentState = EndpointClosingState(context, shouldDeleteEndpoint)
    }

    private fun setRemoteDescription(sdp: String) {
        val pcc = context.endpoint.peerConnectionClient
        // Kept so it can be put back; whichever of the three events fires first restores it, so
        // the temporary listener handles only one outcome.
        val savedListener = pcc.peerConnectionClientEvent
        pcc.peerConnectionClientEvent = object : PeerConnectionClientEvent {
            override fun onPeerConnectionConnected() {
                pcc.peerConnectionClientEvent = savedListener
                context.currentState = EndpointConnectedState(context, isReconnecting)
            }

            override fun onPeerConnectionClosed() {
                pcc.peerConnectionClientEvent = savedListener
                context.onConnectionFailed()
            }

            override fun onPeerConnectionError(description: String) {
                pcc.peerConnectionClientEvent = savedListener
                context.onConnectionFailed()
            }
        }
        // The listener is installed before this call so an early callback is still caught.
        pcc.setRemoteDescription(SessionDescription(SessionDescription.Type.ANSWER, sdp))
    }
}
