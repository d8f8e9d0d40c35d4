/*
 * Describes an HTTP DELETE on the call's custom_items path, with a JSON body that lists the keys
 * to remove. The sender reads the method, URL and payload from it and must attach a session token.
 * The payload is rebuilt from the constructor's key list on each call.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.command.CommandFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Deletes custom items of a call by key.
 */
public final class DeleteCustomItemsRequest implements ApiRequest {
    private final String callId;
    private final java.util.List<String> customItemKeys;

    public DeleteCustomItemsRequest(String callId, java.util.List<String> customItemKeys) {
        this.callId = callId;
        this.customItemKeys = customItemKeys;
    }

    public final String getCallId$calls_release() {
        return callId;
    }

    public final java.util.List<String> getCustomItemKeys$calls_release() {
        return customItemKeys;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.DELETE;
    }

    @Override
    public String getPayload() {
        // A LinkedHashMap keeps the body's keys in insertion order.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("keys", customItemKeys);
        // Serializes with CommandFactory's shared Gson, so that instance's settings apply here.
        // Keys [a, b] give {"keys":["a","b"]}.
        return CommandFactory.Companion.getGson$calls_release().toJson(body);
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        // The call id goes into the path as it is: call c1 gives /v1/direct_calls/c1/custom_items.
        return "/v1/direct_calls/" + callId + "/custom_items";
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
