/*
 * Invoking it forwards the saved exception, possibly null, to the handler if one was given.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StopScreenShareTask3 constructor(private val handler: CompletionHandler?, private val e: SendBirdException?) :
    () -> Unit {
    /**
     * @inheritDoc
     */
    override fun invoke() =
        handler?.onResult(e) ?: Unit
}
