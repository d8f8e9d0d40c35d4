/*
 * Runs as a no-argument callback that reports a failed recording start to the handler, with no
 * recording id.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.RecordingStartedHandler

/**
 * Reports a start failure with code 1800612.
 */
internal class StartRecordingDirectoryNotWritableNotifier(
    private val handler: RecordingStartedHandler?
) : () -> Unit {
    override fun invoke() {
        // A null handler means nobody is told.
        handler?.onRecordingStarted(null, SendBirdException.getSendBirdException(1800612))
    }
}
