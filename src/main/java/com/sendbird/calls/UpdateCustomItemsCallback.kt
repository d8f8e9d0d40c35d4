/*
 * Handles the reply to a custom-items update: it stores the returned items on the call when the
 * update succeeds, then always reports to the handler through runOnThreadOption.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CustomItemsHandler
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.UpdateCustomItemsResponse

internal class UpdateCustomItemsCallback constructor(private val call: DirectCall, private val handler: CustomItemsHandler?) :
    (Command?, SendBirdException?) -> Unit {
    /**
     * @inheritDoc
     */
    override fun invoke(command: Command?, ex: SendBirdException?) {
        if (command is UpdateCustomItemsResponse) {
            val customItems = command.customItems
            val updatedKeys = command.updatedKeys
            val affectedAt = command.affectedAt
            // The call is updated only when there is no error and the reply carries items, so a
            // failed or item-less reply leaves the call unchanged.
            if (ex == null && customItems != null) {
                call.setCustomItems(customItems, affectedAt)
            }
            // The handler receives the items and keys even when ex is set.
            SendBirdCall.runOnThreadOption {
                handler?.onResult(customItems, updatedKeys, ex) ?: Unit
            }
        } else {
            // Any other command, including null, reports ERROR_QUERY_IN_PROGRESS, and the incoming
            // ex is discarded.
            SendBirdCall.runOnThreadOption {
                handler?.onResult(null, null, SendBirdException.getSendBirdException(SendBirdException.ERROR_QUERY_IN_PROGRESS)) ?: Unit
            }
        }
    }
}
