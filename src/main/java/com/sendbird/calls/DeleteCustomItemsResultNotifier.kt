package com.sendbird.calls

/**
 * Delivers a delete result. affectedKeys carries the response's deleted keys, and e the error
 * that came with the response, if any.
 */
internal class DeleteCustomItemsResultNotifier(
    private val callback: DeleteCustomItemsCallback,
    private val result: Map<String, String>?,
    private val affectedKeys: List<String>?,
    private val e: SendBirdException?
) : () -> Unit {
    override fun invoke() {
        callback.handler?.onResult(result, affectedKeys, e)
    }
}
