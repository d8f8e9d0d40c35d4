/*
 * Terminal endpoint state: entering it invokes the endpoint's onClosed callback, if one is set,
 * with the endpoint.
 */
package com.sendbird.calls.internal.room.endpoint.state;

internal class EndpointClosedState(
    private val context: EndpointStateContext
) : EndpointState {
    override val stateName: String = EndpointClosedState::class.java.simpleName

    override fun onCreate() {
        super.onCreate()

        context.endpoint.onClosed?.invoke(context.endpoint)
    }
}
