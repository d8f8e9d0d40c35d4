package com.mitalin.freshcall.model;

import java.io.Serializable;

/**
 * What a call is about, read from the call's custom items: the order, the user who called and the
 * stage of the order (FulfillmentType). It travels to VoiceCallActivity as an extra.
 */
public final class CallEvent implements Serializable {
    private final String orderNumber;
    private final String userId;
    private final String callType;

    public CallEvent(String orderNumber, String userId, String callType) {
        this.orderNumber = orderNumber;
        this.userId = userId;
        this.callType = callType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getUserId() {
        return userId;
    }

    public String getCallType() {
        return callType;
    }

    @Override
    public String toString() {
        return "CallEvent{orderNumber=" + orderNumber + ", userId=" + userId + ", callType=" + callType + "}";
    }
}
