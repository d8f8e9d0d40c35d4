/*
 * Routes the result of an accept request into the call's state manager, so that success and
 * failure take the same state-handling path.
 */
package com.sendbird.calls

import com.sendbird.calls.internal.command.AcceptResponse
import com.sendbird.calls.internal.command.Command

internal class AcceptRequestResultHandler(
    private val callOptions: CallOptions,
    private val call: DirectCall
) : (Command?, SendBirdException?) -> Unit {
    override fun invoke(command: Command?, e: SendBirdException?) {
        if (command != null && e == null) {
            call.stateManager.handleReceivedCommand(command)
        } else {
            // A null command or any error sends an empty AcceptResponse together with the error.
            call.stateManager.handleReceivedCommand(AcceptResponse(), e)
        }
    }
}
