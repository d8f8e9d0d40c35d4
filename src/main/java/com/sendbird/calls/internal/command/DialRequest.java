/*
 * Builds the dial message: command CALL, type dial, no call id, and a payload of callee id, video
 * flag and custom items. DirectCallRequest.toJson wraps what fillPayload writes into the envelope
 * of cmd, type and request_id.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.JsonObject;

import java.util.Map;

/**
 * Asks the server to ring the callee. The acknowledgement (DialResponse) carries the new call id.
 */
public final class DialRequest extends DirectCallRequest {
    private final String calleeId;
    private final boolean isVideoCall;
    private final Map<String, String> customItems;

    public DialRequest(String calleeId, boolean isVideoCall, Map<String, String> customItems) {
        // The call id is null, so toJson leaves call_id out of the payload.
        super(Constants.Companion.getCALL$calls_release(), Constants.Companion.getTYPE_DIAL$calls_release(), null);
        this.calleeId = calleeId;
        this.isVideoCall = isVideoCall;
        this.customItems = customItems;
    }

    @Override
    protected void fillPayload(JsonObject payload) {
        payload.addProperty("callee_id", calleeId);
        payload.addProperty("is_video_call", isVideoCall);
        // custom_items is always written, as {} when the map is null or empty. {k: v} gives
        // "custom_items":{"k":"v"}.
        JsonObject items = new JsonObject();
        if (customItems != null) {
            for (Map.Entry<String, String> entry : customItems.entrySet()) {
                items.addProperty(entry.getKey(), entry.getValue());
            }
        }
        payload.add("custom_items", items);
    }
}
