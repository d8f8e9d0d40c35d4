/*
 * Describes a POST to the call's stats path, with the given map wrapped under "stats". The map is
 * kept by reference and serialized each time getPayload runs, so changes made to it after
 * construction appear in later payloads.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.command.CommandFactory;
import java.util.Map;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uploads media statistics of a call.
 */
public final class StatsLogRequest implements ApiRequest {
    private final String callId;
    private final Map<String, Object> stats;

    public StatsLogRequest(String callId, Map<String, Object> stats) {
        this.callId = callId;
        this.stats = stats;
    }

    public final String getCallId$calls_release() {
        return callId;
    }

    public final Map<String, Object> getStats$calls_release() {
        return stats;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.POST;
    }

    @Override
    public String getPayload() {
        Map<String, Object> body = new LinkedHashMap<>();
        // Nested values pass through Gson as they are: stats {rtt: 12} gives {"stats":{"rtt":12}}.
        body.put("stats", stats);
        return CommandFactory.Companion.getGson$calls_release().toJson(body);
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        // Call c1 posts to /v1/direct_calls/c1/stats.
        return "/v1/direct_calls/" + callId + "/stats";
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
