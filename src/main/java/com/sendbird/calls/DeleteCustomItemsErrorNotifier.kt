/*
 * Reports a failed delete to the callback's handler with no items and the ERROR_QUERY_IN_PROGRESS
 * exception.
 */
package com.sendbird.calls

internal class DeleteCustomItemsErrorNotifier(
    private val callback: DeleteCustomItemsCallback
) : () -> Unit {
    override fun invoke() {
        callback.handler?.onResult(null, null, SendBirdException.getSendBirdException(SendBirdException.ERROR_QUERY_IN_PROGRESS))
    }
}
