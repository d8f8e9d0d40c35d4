/*
 * Builds the GET request that asks the server for missed signals of a set of direct calls, sending
 * the call IDs as one comma-separated query parameter; it requires a session token and takes the
 * interface's default short-lived token.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.util.ExtensionsKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CommandListRequest implements ApiRequest {
    private final ApiRequest.HttpRequestMethod method;
    private final List<String> callIds;
    private final String url;
    private final boolean isSessionTokenRequired;

    @Override
    public ApiRequest.HttpRequestMethod getMethod() {
        return method;
    }

    @Override
    public String getPayload() {
        // An empty list gives an empty payload with no call_ids key. Otherwise IDs are joined with
        // commas and the trailing comma removed, so the list a, b gives a,b under call_ids before
        // toQueryString formats the map.
        if (!callIds.isEmpty()) {
            Map<String, String> params = new HashMap<>();
            StringBuilder sb = new StringBuilder();
            for (String callId : callIds) {
                sb.append(callId);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            params.put("call_ids", sb.toString());
            return ExtensionsKt.toQueryString(params);
        }
        return "";
    }

    @Override
    public String getShortLivedToken() {
        return ApiRequest.DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isSessionTokenRequired() {
        return isSessionTokenRequired;
    }

    /**
     * callIds is kept as given, so the payload reflects the list's contents at the moment
     * getPayload runs.
     */
    public CommandListRequest(List<String> callIds) {
        Intrinsics.checkNotNullParameter(callIds, "callIds");
        this.method = ApiRequest.HttpRequestMethod.GET;
        this.callIds = callIds;
        this.url = "/v1/direct_calls/missed_signal";
        this.isSessionTokenRequired = true;
    }
}
