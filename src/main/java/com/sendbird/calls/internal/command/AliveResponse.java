package com.sendbird.calls.internal.command;

/**
 * The acknowledgement of a keep-alive.
 */
public class AliveResponse extends DirectCallResponse {
}
