package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

/**
 * Wraps a handler so its callback is delivered through runOnThreadOption.
 */
class SelectVideoDeviceCompletion(private val handler: CompletionHandler?) : CompletionHandler {
    // Reports success to the caller whatever the given result is.
    override fun onResult(e: SendBirdException?) {
        SendBirdCall.runOnThreadOption { handler?.onResult(null) }
    }
}
