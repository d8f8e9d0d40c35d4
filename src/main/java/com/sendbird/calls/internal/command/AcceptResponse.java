package com.sendbird.calls.internal.command;

/**
 * The acknowledgement of an accept.
 */
public class AcceptResponse extends DirectCallResponse {
}
