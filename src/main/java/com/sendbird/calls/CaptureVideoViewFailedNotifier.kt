/*
 * Tells an optional capture handler that capturing failed, giving no image and a fixed error code.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CaptureVideoViewHandler

internal class CaptureVideoViewFailedNotifier(
    private val handler: CaptureVideoViewHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onCaptured(null, SendBirdException.getSendBirdException(1800600))
    }
}
