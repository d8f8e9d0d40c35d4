package com.sendbird.calls.internal.util;

import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.internal.command.Command;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Completion callback for the log upload sent by LogCollector.flush. It only logs an error, naming
 * the flushed level, when the upload fails.
 */
final class UploadLogsCallback extends Lambda implements Function2 {
    final Logger.LogLevel logLevel;

    UploadLogsCallback(Logger.LogLevel logLevel) {
        super(2);
        this.logLevel = logLevel;
    }

    @Override
    public Object invoke(Object command, Object e) {
        // The untyped entry point casts both arguments and always returns Unit.
        invoke((Command) command, (SendBirdException) e);
        return Unit.INSTANCE;
    }

    public final void invoke(Command command, SendBirdException e) {
        // A successful upload (null e) produces no output.
        if (e != null) {
            Logger.e("[LogCollector] flush(" + logLevel + ") => send(uploadLogsRequest) => e: " + e.getMessage());
        }
    }
}
