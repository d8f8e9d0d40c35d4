/*
 * Starting state of an endpoint: connect moves to EndpointOfferingState and carries whether this
 * is a reconnection, and close moves to EndpointClosingState.
 */
package com.sendbird.calls.internal.room.endpoint.state;

internal class EndpointIdleState(
    private val context: EndpointStateContext
) : EndpointState {
    override val stateName: String = EndpointIdleState::class.java.simpleName

    override fun onCreate() {
        super.onCreate()
    }

    override fun connect(isReconnecting: Boolean) {
        super.connect(isReconnecting)

        context.currentState = EndpointOfferingState(context, isReconnecting)
    }

    override fun close(shouldDeleteEndpoint: Boolean) {
        super.close(shouldDeleteEndpoint)

        // Passes shouldDeleteEndpoint through, so closing from idle may still request server-side
        // deletion.
        context.currentState = EndpointClosingState(context, shouldDeleteEndpoint)
    }
}
