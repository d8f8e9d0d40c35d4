/*
 * Declares no members; it is a distinct reply type over BaseEndResponse.
 */
package com.sendbird.calls.internal.command;

public final class ConnectionLostResponse extends BaseEndResponse {
}
