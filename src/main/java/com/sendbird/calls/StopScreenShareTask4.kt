/*
 * A deferred call that passes the held error to the optional completion handler, doing nothing
 * without one.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StopScreenShareTask4 constructor(private val handler: CompletionHandler?, private val e: SendBirdException?) :
    () -> Unit {
    /**
     * @inheritDoc
     */
    override fun invoke() =
        handler?.onResult(e) ?: Unit
}
