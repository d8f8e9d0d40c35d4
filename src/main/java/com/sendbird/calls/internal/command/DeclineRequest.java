/*
 * Builds an end request of type "decline" for the given call id.
 */
package com.sendbird.calls.internal.command;


public final class DeclineRequest extends BaseEndRequest {
    public DeclineRequest(String callId) {
        super(Constants.Companion.getTYPE_DECLINE$calls_release(), callId);
    }
}
