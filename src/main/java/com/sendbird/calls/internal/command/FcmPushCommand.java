package com.sendbird.calls.internal.command;

/**
 * A push that can arrive through a Firebase message.
 */
public interface FcmPushCommand extends Command {
    String getMessageId();
}
