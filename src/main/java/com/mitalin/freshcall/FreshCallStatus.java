package com.mitalin.freshcall;

/**
 * The stages of an order that the call banner tells of.
 */
public final class FreshCallStatus {
    private FreshCallStatus() {
    }

    public enum Stage {
        SHOPPING,
        DELIVERY
    }
}
