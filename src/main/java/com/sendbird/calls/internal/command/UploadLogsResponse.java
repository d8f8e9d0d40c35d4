package com.sendbird.calls.internal.command;

/**
 * The (empty) reply to UploadLogs.
 */
public class UploadLogsResponse implements ApiResponse {
}
