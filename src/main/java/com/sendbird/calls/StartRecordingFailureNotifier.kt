/*
 * Reports a recording-start error to an optional handler, passing a null recording id and the
 * exception it holds.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.RecordingStartedHandler

internal class StartRecordingFailureNotifier(
    private val e: SendBirdException?,
    private val call: DirectCall,
    private val options: RecordingOptions,
    private val handler: RecordingStartedHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onRecordingStarted(null, e)
    }
}
