/*
 * Handles the reply to a custom-items delete. It updates the call's stored items, then hands the
 * outcome to a notifier run through SendBirdCall.runOnThreadOption.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CustomItemsHandler
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.DeleteCustomItemsResponse

internal class DeleteCustomItemsCallback(
    internal val call: DirectCall,
    internal val handler: CustomItemsHandler?
) : (Command?, SendBirdException?) -> Unit {
    override fun invoke(command: Command?, e: SendBirdException?) {
        // A reply of any other type, including null, reports a generic error and skips the update.
        if (command !is DeleteCustomItemsResponse) {
            SendBirdCall.runOnThreadOption(DeleteCustomItemsErrorNotifier(this))
            return
        }
        val customItems = command.customItems
        val deletedKeys = command.deletedKeys
        val affectedAt = command.affectedAt
        // The call's items change only on success with a non-null map, but the notifier still runs
        // in every other case.
        if (e == null && customItems != null) {
            call.setCustomItems(customItems, affectedAt)
        }
        SendBirdCall.runOnThreadOption(DeleteCustomItemsResultNotifier(this, customItems, deletedKeys, e))
    }
}
