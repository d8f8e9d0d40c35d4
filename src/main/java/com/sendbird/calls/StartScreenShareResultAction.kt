package com.sendbird.calls

/**
 * Passes the screen share's start result to the app's handler.
 */
internal class StartScreenShareResultAction(
    private val startHandler: StartScreenShareHandler,
    private val e: SendBirdException?
) : () -> Unit {
    override fun invoke() {
        startHandler.handler?.onResult(e)
    }
}
