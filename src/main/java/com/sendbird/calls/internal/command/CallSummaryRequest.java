/*
 * POST that reports whether an ended call succeeded and how long setup took; the call id goes in
 * the path and only the two values go in the body.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.command.CommandFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uploads the summary of an ended call.
 */
public final class CallSummaryRequest implements ApiRequest {
    private final String callId;
    private final boolean success;
    private final long setupTime;

    public CallSummaryRequest(String callId, boolean success, long setupTime) {
        this.callId = callId;
        this.success = success;
        this.setupTime = setupTime;
    }

    public final String getCallId$calls_release() {
        return callId;
    }

    public final boolean getSuccess$calls_release() {
        return success;
    }

    public final long getSetupTime$calls_release() {
        return setupTime;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.POST;
    }

    @Override
    public String getPayload() {
        // Insertion order gives, for success with setupTime 1200,
        // {"is_success":true,"call_setup_time":1200}.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("is_success", success);
        body.put("call_setup_time", setupTime);
        return CommandFactory.Companion.getGson$calls_release().toJson(body);
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        // For example, call id c1 gives /v1/direct_calls/c1/summary.
        return "/v1/direct_calls/" + callId + "/summary";
    }

    @Override
    public boolean isSessionTokenRequired() {
        // Needs a session, so until a session key is set CommandSender fails it with
        // not-authenticated without sending it.
        return true;
    }
}
