package com.sendbird.calls.internal.command;

/**
 * Tells the server that a call is still alive on this device.
 */
public final class AliveRequest extends DirectCallRequest {
    public AliveRequest(String callId) {
        super(Constants.Companion.getSGNL$calls_release(), Constants.Companion.getTYPE_ALIVE$calls_release(), callId);
    }
}
