package com.sendbird.calls

/**
 * Delivers a delete result. affectedKeys carries the response's deleted keys.
 */
internal class DeleteCustomItemsResultNotifier(
    private val callback: DeleteCustomItemsCallback,
    private val result: Map<String, String>?,
    private val affectedKeys: List<String>?
) : () -> Unit {
    override fun invoke() {
        callback.handler?.onResult(result, affectedKeys, null)
    }
}
