package com.sendbird.calls.internal.room.endpoint.state

import com.sendbird.calls.internal.room.RoomContext
import com.sendbird.calls.internal.room.endpoint.Endpoint
import com.sendbird.calls.internal.util.Logger

/**
 * Holds an endpoint's current state and moves it on. A connection that fails after it was up is
 * made again on a new peer connection client; one that never came up is closed.
 */
internal class EndpointStateContext(
    internal val endpoint: Endpoint,
    internal val roomContext: RoomContext
) {
    private var hasConnected = false

    internal var currentState: EndpointState = EndpointIdleState(this)
        set(value) {
            Logger.v("[EndpointStateContext] ${field.stateName} => ${value.stateName}")
            field = value
            if (value is EndpointConnectedState) {
                hasConnected = true
            }
            value.onCreate()
        }

    internal fun connect() {
        currentState.connect(false)
    }

    /** A forced close (the room is gone) leaves the server's endpoint alone. */
    internal fun close(isForced: Boolean) {
        currentState.close(!isForced)
    }

    internal fun isConnected(): Boolean = currentState is EndpointConnectedState

    internal fun onConnectionFailed() {
        if (hasConnected) {
            endpoint.onReconnecting?.invoke(endpoint)
            endpoint.renewPeerConnectionClient()
            currentState = EndpointOfferingState(this, true)
        } else {
            currentState = EndpointClosingState(this, true)
        }
    }
}
