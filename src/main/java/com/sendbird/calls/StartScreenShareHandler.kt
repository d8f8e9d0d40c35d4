/*
 * Wraps a start-screen-share completion: it updates the call's local screen-share flag, then
 * passes itself and the error on through runOnThreadOption.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StartScreenShareHandler constructor(private val call: DirectCall, val handler: CompletionHandler?) :
    CompletionHandler {
    /**
     * @inheritDoc
     */
    override fun onResult(e: SendBirdException?) {
        // Only a null error sets the flag, and it is set before the result action is queued.
        if (e == null) {
            call.setLocalScreenShareEnabled(true)
        }

        SendBirdCall.runOnThreadOption(
            StartScreenShareResultAction(
                this,
                e
            )
        )
    }
}
