package com.sendbird.calls

import com.sendbird.calls.handler.CaptureVideoViewHandler

/**
 * Same as CaptureVideoViewNotifier1, but with code 1800602.
 */
internal class CaptureVideoViewNotifier2(
    private val handler: CaptureVideoViewHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onCaptured(null, SendBirdException.getSendBirdException(1800602))
    }
}
