package com.sendbird.calls.internal.command;

/**
 * The (empty) reply to CallSummary.
 */
public class CallSummaryResponse implements ApiResponse {
}
