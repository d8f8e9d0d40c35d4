/*
 * Builds an end request of type "cancel" for the given call id.
 */
package com.sendbird.calls.internal.command;


public final class CancelRequest extends BaseEndRequest {
    public CancelRequest(String callId) {
        super(Constants.Companion.getTYPE_CANCEL$calls_release(), callId);
    }
}
