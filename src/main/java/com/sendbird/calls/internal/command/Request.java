package com.sendbird.calls.internal.command;

/**
 * A command the SDK sends to the calls server.
 */
public interface Request extends Command {
}
