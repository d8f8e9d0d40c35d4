package com.mitalin.model.payload;

import java.util.ArrayList;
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

    /** A copy each call: what a caller appends stays out of the other callers' lists. */
    public List<LiveOrderStatusPayload> getLiveOrderStatusPayloads() {
        return new ArrayList<>(liveOrderStatusPayloads);
    }

    public boolean hasOrderReceived() {
        return hasOrderReceived;
    }

    public boolean isHasOrderReceived() {
        return hasOrderReceived;
    }

}
