/*
 * Collects what a dial needs: the callee id, the video flag, the media options and the custom
 * items. Setters return this for chaining. DirectCall's dial$calls_release reads the values
 * through the $calls_release getters. It copies the options and items into the call.
 */
package com.sendbird.calls;

import java.util.HashMap;
import java.util.Map;

/**
 * What a dial asks for: the callee, audio or video, the media options and the call's custom items.
 */
public final class DialParams {
    private final String calleeId;
    private boolean isVideoCall;
    private CallOptions callOptions = new CallOptions();
    private final Map<String, String> customItems = new HashMap<>();

    public DialParams(String calleeId) {
        this.calleeId = calleeId;
    }

    public DialParams setVideoCall(boolean isVideoCall) {
        this.isVideoCall = isVideoCall;
        return this;
    }

    public DialParams setCallOptions(CallOptions callOptions) {
        // A null argument restores default options, so callOptions is never null.
        this.callOptions = callOptions != null ? callOptions : new CallOptions();
        return this;
    }

    public DialParams setCustomItems(Map<String, String> customItems) {
        // Replaces rather than merges: earlier items are cleared first, and a null map leaves no
        // items.
        this.customItems.clear();
        if (customItems != null) {
            // Entries are copied, so later changes to the passed map don't reach this object.
            this.customItems.putAll(customItems);
        }
        return this;
    }

    public final String getCalleeId$calls_release() {
        return calleeId;
    }

    public final boolean isVideoCall$calls_release() {
        return isVideoCall;
    }

    public final CallOptions getCallOptions$calls_release() {
        return callOptions;
    }

    public final Map<String, String> getCustomItems$calls_release() {
        return customItems;
    }
}
