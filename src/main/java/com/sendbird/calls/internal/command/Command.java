package com.sendbird.calls.internal.command;

/**
 * Anything that travels between the SDK and the calls server: requests, their replies and pushes.
 */
public interface Command {
}
