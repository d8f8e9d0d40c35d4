package com.mitalin.snowflakes.hoverfly.models;

/**
 * Why a voucher cannot be used.
 */
public class NotEligibleReason {

    public String message;

    public String getMessage() {
        return message;
    }
}
