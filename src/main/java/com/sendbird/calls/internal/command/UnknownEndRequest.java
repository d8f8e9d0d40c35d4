/*
 * Builds an end request of type "unknown_end" for the given call id.
 */
package com.sendbird.calls.internal.command;


public final class UnknownEndRequest extends BaseEndRequest {
    public UnknownEndRequest(String callId) {
        super(Constants.Companion.getTYPE_UNKNOWN_END$calls_release(), callId);
    }
}
