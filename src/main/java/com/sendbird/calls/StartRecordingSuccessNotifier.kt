/*
 * Reports a started recording to an optional handler, passing the recorder's id and no error.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.RecordingStartedHandler
import com.sendbird.calls.internal.pc.Recorder

internal class StartRecordingSuccessNotifier(
    private val recorder: Recorder,
    private val target: String,
    private val call: DirectCall,
    private val options: RecordingOptions,
    private val handler: RecordingStartedHandler?
) : () -> Unit {
    override fun invoke() {
        // The id is read from the recorder when the task runs, not when it is built.
        handler?.onRecordingStarted(recorder.recordingId, null)
    }
}
