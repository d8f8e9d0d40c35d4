/*
 * Tears an endpoint down: on entry it optionally asks the server to delete the endpoint. It then
 * installs a listener that moves the context to EndpointClosedState once the peer connection
 * reports it has closed, and finally closes the peer connection.
 */
package com.sendbird.calls.internal.room.endpoint.state;

import com.sendbird.calls.internal.command.room.DeleteEndpointRequest;
import com.sendbird.calls.internal.pc.PeerConnectionClientEvent;

internal class EndpointClosingState(
    private val context: EndpointStateContext,
    private val shouldDeleteEndpoint: Boolean
) : EndpointState {
    override val stateName: String = EndpointClosingState::class.java.simpleName

    override fun onCreate() {
        super.onCreate()

        if (shouldDeleteEndpoint) {
            sendDeleteEndpointRequest()
        }

        // Set before close() is called so the closed notification cannot arrive with no listener
        // in place.
        context.endpoint.peerConnectionClient.peerConnectionClientEvent = object : PeerConnectionClientEvent {
            override fun onPeerConnectionClosed() {
                context.currentState = EndpointClosedState(context)
            }
        }
        context.endpoint.peerConnectionClient.close()
    }

    private fun sendDeleteEndpointRequest() {
        // Without an endpoint id no delete request is sent, but closing still proceeds.
        val endpointId = context.endpoint.endpointId ?: return
        val command = DeleteEndpointRequest(
            roomId = context.roomContext.roomId,
            participantId = context.roomContext.localParticipant.participantId,
            endpointId = endpointId
        )
        // Sent without a callback, so the server's reply is not awaited.
        context.roomContext.commandSender.send(command, null)
    }
}
