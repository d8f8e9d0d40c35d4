/*
 * Turns a list of collected log entries into one POST to /v1/sdk/logs: the list and an overflow
 * flag are fixed at construction, and getPayload flattens each entry to text before wrapping them
 * in JSON.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.util.LogCollector;
import com.sendbird.calls.shadow.com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the kept log entries, and whether older ones were dropped.
 */
public final class UploadLogsRequest implements ApiRequest {
    private final List<LogCollector.Log> logs;
    private final boolean isOverflowLogs;

    public UploadLogsRequest(List<LogCollector.Log> logs, boolean isOverflowLogs) {
        this.logs = logs;
        this.isOverflowLogs = isOverflowLogs;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.POST;
    }

    @Override
    public String getPayload() {
        List<String> lines = new ArrayList<>();
        // Each entry becomes its toString text, so the server sees whatever LogCollector.Log
        // prints; the list must be non-null or this loop throws.
        for (LogCollector.Log log : logs) {
            lines.add(log.toString());
        }
        // JsonObject keeps insertion order, so entries "a" and "b" without overflow give
        // {"logs":["a","b"],"is_overflow":false}; an empty list gives "logs":[].
        JsonObject obj = new JsonObject();
        obj.add("logs", CommandFactory.Companion.getGson$calls_release().toJsonTree(lines));
        obj.addProperty("is_overflow", isOverflowLogs);
        return obj.toString();
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        return "/v1/sdk/logs";
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
