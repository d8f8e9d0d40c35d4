/*
 * A runnable task that reports success, meaning a null error, to the optional handler, and does
 * nothing if there is none.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StopScreenShareNotSharingTask constructor(private val handler: CompletionHandler?) :
    () -> Unit {
    /**
     * @inheritDoc
     */
    override fun invoke() =
        handler?.onResult(null) ?: Unit
}
