/*
 * Tells a recording-start handler that recording did not start, giving no recording id and a fixed
 * error code.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.RecordingStartedHandler

internal class StartRecordingEncoderErrorNotifier(
    private val handler: RecordingStartedHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onRecordingStarted(null, SendBirdException.getSendBirdException(1800616))
    }
}
