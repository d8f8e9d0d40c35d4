/*
 * Sends a PUT for one direct call: the call id picks the path and the items map becomes the JSON
 * body, both fixed at construction; a session token is always required.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.command.CommandFactory;
import java.util.Map;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Updates a call's custom items.
 */
public final class UpdateCustomItemsRequest implements ApiRequest {
    private final String callId;
    private final Map<String, String> customItems;

    public UpdateCustomItemsRequest(String callId, Map<String, String> customItems) {
        this.callId = callId;
        this.customItems = customItems;
    }

    public final String getCallId$calls_release() {
        return callId;
    }

    public final Map<String, String> getCustomItems$calls_release() {
        return customItems;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.PUT;
    }

    @Override
    public String getPayload() {
        // Wrapping the map under custom_items nests the items one level down; for call "c1" and
        // items {"k":"v"} the request is PUT /v1/direct_calls/c1/custom_items with
        // {"custom_items":{"k":"v"}}.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("custom_items", customItems);
        return CommandFactory.Companion.getGson$calls_release().toJson(body);
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        return "/v1/direct_calls/" + callId + "/custom_items";
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
