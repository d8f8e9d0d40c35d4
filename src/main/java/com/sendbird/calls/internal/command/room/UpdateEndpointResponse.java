/*
 * Gson copies endpoint_id and sdp from the reply into the two fields, the same shape
 * CreateEndpointResponse reads; a missing key leaves its getter returning null.
 */
package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiResponse;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The endpoint's id and the server's answer.
 */
public class UpdateEndpointResponse implements ApiResponse {
    @SerializedName("endpoint_id")
    private String endpointId;
    @SerializedName("sdp")
    private String sdp;

    public final String getEndpointId() {
        return endpointId;
    }

    public final String getSdp() {
        return sdp;
    }
}
