/*
 * Declares no members of its own; it is a distinct type over BaseEndPushCommand.
 */
package com.sendbird.calls.internal.command;

public final class EndPushCommand extends BaseEndPushCommand {
}
