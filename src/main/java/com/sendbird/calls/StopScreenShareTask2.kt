/*
 * When run, it delivers the captured exception to the handler; with a null handler it just returns
 * Unit.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StopScreenShareTask2 constructor(private val handler: CompletionHandler?, private val e: SendBirdException?) :
    () -> Unit {
    /**
     * @inheritDoc
     */
    override fun invoke() =
        handler?.onResult(e) ?: Unit
}
