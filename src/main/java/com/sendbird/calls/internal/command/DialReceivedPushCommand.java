package com.sendbird.calls.internal.command;

/**
 * The callee's device got the dial.
 */
public class DialReceivedPushCommand extends DirectCallPushCommand {
}
