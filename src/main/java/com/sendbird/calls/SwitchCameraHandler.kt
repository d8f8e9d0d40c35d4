/*
 * Relays a camera-switch result unchanged to the wrapped handler by posting it through
 * runOnThreadOption; a null wrapped handler makes the posted block do nothing.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class SwitchCameraHandler constructor(private val handler: CompletionHandler?) :
    CompletionHandler {
    /**
     * @inheritDoc
     */
    override fun onResult(e: SendBirdException?) {
        SendBirdCall.runOnThreadOption {
            handler?.onResult(e) ?: Unit
        }
    }
}
