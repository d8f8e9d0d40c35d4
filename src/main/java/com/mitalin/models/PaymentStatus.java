package com.mitalin.models;

/**
 * The outcome of a payment as the payment pages report it.
 */
public enum PaymentStatus {
    SUCCESS("success"),
    FAIL("fail"),
    UNKNOWN("unknown");

    private final String value;

    PaymentStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * The status with that name, case ignored; UNKNOWN for anything else.
     */
    public static PaymentStatus fromString(String value) {
        for (PaymentStatus status : values()) {
            if (status.value.equalsIgnoreCase(value)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
