package com.sendbird.calls.internal.command;

/**
 * The same user accepted the call on another device.
 */
public class OtherDeviceAcceptedPushCommand extends DirectCallPushCommand {
}
