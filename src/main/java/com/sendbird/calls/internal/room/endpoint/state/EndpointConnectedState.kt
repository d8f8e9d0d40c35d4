/*
 * Connected endpoint state: on entry it fires onConnected or onReconnected, depending on how it
 * was reached. It then replaces the peer connection listener so a failed reconnection goes to
 * context.onConnectionFailed, and tells the server the endpoint is connected when it sends media.
 * close moves to EndpointClosingState.
 */
package com.sendbird.calls.internal.room.endpoint.state;

import com.sendbird.calls.internal.command.room.RoomConnectedRequest;
import com.sendbird.calls.internal.pc.PeerConnectionClientEvent;

internal class EndpointConnectedState(
    private val context: EndpointStateContext,
    private val isReconnecting: Boolean
) : EndpointState {
    override val stateName: String = EndpointConnectedState::class.java.simpleName

    override fun onCreate() {
        super.onCreate()

        if (isReconnecting) {
            context.endpoint.onReconnected?.invoke(context.endpoint)
        } else {
            context.endpoint.onConnected?.invoke(context.endpoint)
        }

        // Replaces the listener restored by EndpointConnectingState; only reconnection failure is
        // overridden here, so other peer connection events fall to the interface's default
        // methods.
        context.endpoint.peerConnectionClient.peerConnectionClientEvent = object : PeerConnectionClientEvent {
            override fun onPeerConnectionReconnectionFailed() {
                context.onConnectionFailed()
            }
        }
        sendConnectedRequest()
    }

    override fun close(shouldDeleteEndpoint: Boolean) {
        context.currentState = EndpointClosingState(context, shouldDeleteEndpoint)
    }

    private fun sendConnectedRequest() {
        val audioDirection = context.endpoint.audioDirection
        val videoDirection = context.endpoint.videoDirection
        // Receive-only endpoints skip the request; e.g. when neither audio nor video is sendable,
        // nothing is sent. A missing endpointId also skips it.
        if (audioDirection.isSendable || videoDirection.isSendable) {
            val endpointId = context.endpoint.endpointId ?: return
            val roomContext = context.roomContext
            val command = RoomConnectedRequest(
                roomId = roomContext.roomId,
                participantId = roomContext.localParticipant.participantId,
                endpointId = endpointId
            )
            // Sent without a callback, so the server's reply is not awaited.
            roomContext.commandSender.send(command, null)
        }
    }
}
