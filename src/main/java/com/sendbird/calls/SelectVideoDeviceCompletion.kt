package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

/**
 * Wraps a handler so its callback is delivered through runOnThreadOption.
 */
class SelectVideoDeviceCompletion(private val handler: CompletionHandler?) : CompletionHandler {
    // Reports the given result to the caller.
    override fun onResult(e: SendBirdException?) {
        SendBirdCall.runOnThreadOption { handler?.onResult(e) }
    }
}
