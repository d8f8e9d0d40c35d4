/*
 * Reports to a capture handler, if one is set, that capture failed. It passes a null result and
 * code 1800602, and runs as a Kotlin function value.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CaptureVideoViewHandler

/**
 * Same as CaptureVideoViewFailedNotifier, but with code 1800602.
 */
internal class CaptureVideoViewNotReadyNotifier(
    private val handler: CaptureVideoViewHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onCaptured(null, SendBirdException.getSendBirdException(1800602))
    }
}
