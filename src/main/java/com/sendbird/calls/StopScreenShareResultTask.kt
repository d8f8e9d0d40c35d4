/*
 * A task that hands its stored error, or null on success, to the optional handler when invoked.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StopScreenShareResultTask constructor(private val handler: CompletionHandler?, private val e: SendBirdException?) :
    () -> Unit {
    /**
     * @inheritDoc
     */
    override fun invoke() =
        handler?.onResult(e) ?: Unit
}
