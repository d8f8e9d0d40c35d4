/*
 * Builds an end request of type "connection_lost" for the given call id, and adds no fields of its
 * own.
 */
package com.sendbird.calls.internal.command;


public final class ConnectionLostRequest extends BaseEndRequest {
    public ConnectionLostRequest(String callId) {
        super(Constants.Companion.getTYPE_CONNECTION_LOST$calls_release(), callId);
    }
}
