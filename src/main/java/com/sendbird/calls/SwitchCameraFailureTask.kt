/*
 * A task that always reports failure, the SendBirdException for code 1800401, to the optional
 * handler and never reports success.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class SwitchCameraFailureTask constructor(private val handler: CompletionHandler?) :
    () -> Unit {
    /**
     * @inheritDoc
     */
    override fun invoke() =
        handler?.onResult(SendBirdException.getSendBirdException(1800401)) ?: Unit
}
