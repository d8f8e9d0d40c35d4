package com.sendbird.calls.internal.command;

/**
 * The (empty) reply to StatsLog.
 */
public class StatsLogResponse implements ApiResponse {
}
