/*
 * Callback that receives the recording id; the failure notifiers pass null with an exception.
 */
package com.sendbird.calls.handler;

import com.sendbird.calls.SendBirdException;

public interface RecordingStartedHandler {
    void onRecordingStarted(String recordingId, SendBirdException e);
}
