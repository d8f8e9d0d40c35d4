package com.sendbird.calls.internal.command;


/**
 * A request that ends a call; the server answers it with a BaseEndResponse.
 */
public abstract class BaseEndRequest extends DirectCallRequest {
    protected BaseEndRequest(String type, String callId) {
        super(Constants.Companion.getCALL$calls_release(), type, callId);
    }
}
