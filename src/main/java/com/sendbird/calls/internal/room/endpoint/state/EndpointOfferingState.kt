/*
 * Gets the endpoint from an offer to a server answer. On creation it points the peer connection
 * client's events at this state and asks the client for an offer. The local description that comes
 * back is sent to the server: as a create request when the endpoint has no id yet, or as an update
 * when it has one. A create or update reply stores the endpoint id and hands the answer SDP to the
 * connecting state. Any other reply closes the endpoint, and a peer connection error goes to the
 * context to handle.
 */
package com.sendbird.calls.internal.room.endpoint.state

import com.sendbird.calls.SendBirdException
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.room.CreateEndpointRequest
import com.sendbird.calls.internal.command.room.CreateEndpointResponse
import com.sendbird.calls.internal.command.room.UpdateEndpointRequest
import com.sendbird.calls.internal.command.room.UpdateEndpointResponse
import com.sendbird.calls.internal.pc.PeerConnectionClientEvent
import org.webrtc.SessionDescription

/**
 * Makes an offer and sends it to the server: a new endpoint is created with it, an existing one
 * (on reconnection) gets it as an update. The server's answer moves the endpoint to connecting.
 */
internal class EndpointOfferingState(
    private val context: EndpointStateContext,
    private val isReconnecting: Boolean
) : EndpointState {
    /**
     * The logging defaults in EndpointState and the context's state setter print this name.
     */
    override val stateName: String = EndpointOfferingState::class.java.simpleName

    override fun onCreate() {
        super.onCreate()

        val pcc = context.endpoint.peerConnectionClient
        // The listener is replaced before createOffer is called. This makes the description that
        // the offer produces reach this state's sendOffer.
        pcc.peerConnectionClientEvent = object : PeerConnectionClientEvent {
            override fun onLocalDescription(sdp: SessionDescription) {
                sendOffer(sdp.description)
            }

            override fun onPeerConnectionError(description: String) {
                context.onConnectionFailed()
            }
        }
        // The same flag is carried into the connecting state once the answer arrives.
        pcc.createOffer(isReconnecting)
    }

    override fun close(shouldDeleteEndpoint: Boolean) {
        // Nothing is sent here. The closing state decides from the flag whether the server's
        // endpoint is deleted.
        context.currentState = EndpointClosingState(context, shouldDeleteEndpoint)
    }

    private fun sendOffer(sdp: String) {
        val roomContext = context.roomContext
        val participantId = roomContext.localParticipant.participantId
        val endpointId = context.endpoint.endpointId
        // A null id means the server has no endpoint yet. After onAnswer has stored one, a later
        // offer, such as on reconnection, sends an update instead.
        val request = if (endpointId == null) {
            CreateEndpointRequest(roomContext.roomId, participantId, sdp)
        } else {
            UpdateEndpointRequest(roomContext.roomId, participantId, endpointId, sdp)
        }
        roomContext.commandSender.send(request) { response: Command?, e: SendBirdException? ->
            if (context.currentState !== this) return@send
            when (response) {
                is CreateEndpointResponse -> onAnswer(response.endpointId, response.sdp)
                is UpdateEndpointResponse -> onAnswer(response.endpointId, response.sdp)
                else -> context.currentState = EndpointClosingState(context, false)
            }
        }
    }

    private fun onAnswer(endpointId: String, sdp: String) {
        // The id is stored before the state changes, so the connecting state and any later offer
        // already see it.
        context.endpoint.endpointId = endpointId
        context.currentState = EndpointConnectingState(context, sdp, isReconnecting)
    }
}
