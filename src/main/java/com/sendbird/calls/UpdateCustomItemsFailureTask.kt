/*
 * A task that reports failure with null items and keys, plus an exception made from the text
 * callId.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CustomItemsHandler

internal class UpdateCustomItemsFailureTask constructor(private val handler: CustomItemsHandler?) :
    () -> Unit {
    /**
     * @inheritDoc
     */
    override fun invoke() =
        handler?.onResult(null, null, SendBirdException.getSendBirdException("callId")) ?: Unit
}
