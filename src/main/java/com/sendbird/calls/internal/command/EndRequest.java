/*
 * Builds an end request of type "end" for the given call id.
 */
package com.sendbird.calls.internal.command;


public final class EndRequest extends BaseEndRequest {
    public EndRequest(String callId) {
        super(Constants.Companion.getTYPE_END$calls_release(), callId);
    }
}
