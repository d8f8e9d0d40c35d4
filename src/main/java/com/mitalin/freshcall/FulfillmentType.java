package com.mitalin.freshcall;

/**
 * The names of the two stages of an order's fulfilment that a call can be about, as the call's
 * custom items and the call keys carry them.
 */
public final class FulfillmentType {
    public static final FulfillmentType INSTANCE = new FulfillmentType();

    private FulfillmentType() {
    }

    public String getShopping() {
        return "shopping";
    }

    public String getDelivery() {
        return "delivery";
    }
}
