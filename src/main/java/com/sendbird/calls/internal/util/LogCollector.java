/*
 * Keeps recent log entries in a bounded in-memory queue and uploads them on flush. Once it holds
 * maxLogCount entries, which defaults to 500, each new entry drops the oldest and sets the
 * overflow flag. flush keeps entries at or below a level, masks private data in their messages,
 * and sends them with the overflow flag in one upload request. It then clears the whole queue and
 * resets the flag. Adding and flushing are synchronized on the collector, so they do not
 * interleave.
 */
package com.sendbird.calls.internal.util;

import com.sendbird.calls.internal.client.CommandSender;
import com.sendbird.calls.internal.command.UploadLogsRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LogCollector {
    private final CommandSender commandSender;
    private boolean isOverflowLogs;
    private int maxLogCount;
    private final ConcurrentLinkedQueue<Log> logs;

    public LogCollector(@NotNull CommandSender commandSender) {
        Intrinsics.checkNotNullParameter(commandSender, "commandSender");
        this.commandSender = commandSender;
        this.maxLogCount = 500;
        this.logs = new ConcurrentLinkedQueue<>();

        // Hands this collector to the shared Logger during construction.
        Logger.INSTANCE.setLogCollector$calls_release(this);
    }

    public final int getMaxLogCount$calls_release() {
        return maxLogCount;
    }

    public final void setMaxLogCount$calls_release(int logCount) {
        maxLogCount = logCount;
    }

    public final boolean isOverflowLogs$calls_release() {
        return isOverflowLogs;
    }

    public final void setOverflowLogs$calls_release(boolean isOverflowLogs) {
        this.isOverflowLogs = isOverflowLogs;
    }

    public final ConcurrentLinkedQueue<Log> getLogs$calls_release() {
        return logs;
    }

    public final synchronized void addLog$calls_release(@NotNull Logger.LogLevel logLevel, @NotNull String message) {
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");
        Intrinsics.checkNotNullParameter(message, "message");
        final long timestamp = System.currentTimeMillis();
        final Log newLog = new Log(timestamp, logLevel, message);

        // With 500 queued entries, adding a 501st removes the head, which is the oldest entry, and
        // records that logs were lost. Lowering maxLogCount below the current size trims only one
        // entry per add.
        if (logs.size() >= maxLogCount) {
            isOverflowLogs = true;
            logs.remove();
        }

        logs.add(newLog);
    }

    public final synchronized List<Log> flush$calls_release(@NotNull Logger.LogLevel logLevel) {
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");
        List<Log> filteredLogs = new ArrayList<>();
        for (Log log : logs) {
            // Compares positions in the LogLevel enum. For a given ordinal of 2, entries with
            // ordinals 0, 1 and 2 are kept.
            if (log.getLogLevel().ordinal() <= logLevel.ordinal()) {
                filteredLogs.add(log);
            }
        }
        List<Log> maskedLogs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filteredLogs, 10));

        for (Log log : filteredLogs) {
            // Masking rewrites the message inside the queued Log object itself, not a copy.
            log.setMessage(ExtensionsKt.maskPrivateData(log.getMessage()));
            maskedLogs.add(log);
        }

        // An empty result sends nothing, but the queue is still cleared below.
        if (!maskedLogs.isEmpty()) {
            UploadLogsRequest request = new UploadLogsRequest(maskedLogs, isOverflowLogs);
            commandSender.send(request, new UploadLogsCallback(logLevel));
        }

        // Entries filtered out by level are dropped too, not kept for a later flush.
        logs.clear();
        isOverflowLogs = false;
        return maskedLogs;
    }

    public final static class Log {
        public Log(long timestamp, @NotNull Logger.LogLevel logLevel, @NotNull String message) {
            Intrinsics.checkNotNullParameter(logLevel, "logLevel");
            Intrinsics.checkNotNullParameter(message, "message");
            this.timestamp = timestamp;
            this.logLevel = logLevel;
            this.message = message;
        }

        private final long timestamp;
        private final Logger.LogLevel logLevel;
        private String message;

        public final long getTimestamp() {
            return timestamp;
        }

        public final Logger.LogLevel getLogLevel() {
            return logLevel;
        }

        public final String getMessage() {
            return message;
        }

        public final void setMessage(@NotNull String message) {
            Intrinsics.checkNotNullParameter(message, "<set-?>");
            this.message = message;
        }

        @NotNull
        @Override
        public String toString() {
            // Builds a new formatter on every call, in the default locale. An entry might print as
            // [2000-01-01 12:00:00.000][LEVEL]message.
            return "[" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(timestamp)) + "][" + logLevel + "]" + message;
        }
    }
}
