/*
 * Adds a RecordingStatus to the direct-call push. Gson reads it from the recording_status key
 * through its enum mapping.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.RecordingStatus;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The other party started or stopped recording.
 */
public class RecordingStatusPushCommand extends DirectCallPushCommand {
    @SerializedName("recording_status")
    private RecordingStatus recordingStatus;

    public final RecordingStatus getRecordingStatus$calls_release() {
        return recordingStatus;
    }
}
