/*
 * Listener with two outcomes for a recording named by its id: success with its options and output
 * file path, or failure with the exception.
 */
package com.sendbird.calls.handler;

import com.sendbird.calls.DirectCall;
import com.sendbird.calls.RecordingOptions;
import com.sendbird.calls.SendBirdException;

public interface RecordingListener {
    void onRecordingSucceeded(DirectCall call, String recordingId, RecordingOptions options, String outputFilePath);

    void onRecordingFailed(DirectCall call, String recordingId, SendBirdException e);
}
