package com.mitalin.model.payload;

import java.util.List;

/**
 * The live orders of the home screen and whether the user has received an order.
 */
public class RecentOrderPayload {

    private List<LiveOrderStatusPayload> liveOrderStatusPayloads;

    private boolean hasOrderReceived;

    public RecentOrderPayload(List<LiveOrderStatusPayload> liveOrderStatusPayloads, boolean hasOrderReceived) {
        this.liveOrderStatusPayloads = liveOrderStatusPayloads;
        this.hasOrderReceived = hasOrderReceived;
    }

    public List<LiveOrderStatusPayload> getLiveOrderStatusPayloads() {
        return liveOrderStatusPayloads;
    }

    public boolean hasOrderReceived() {
        return hasOrderReceived;
    }

    public boolean isHasOrderReceived() {
        return hasOrderReceived;
    }

}
