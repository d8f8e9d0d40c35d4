package com.mitalin.snowflakes.hoverfly.models;

/**
 * The kinds of payment method; toString gives the type the API uses.
 */
public enum PaymentMethod {
    COD(PaymentMethodInfo.TYPE_COD),
    CREDIT_CARD(PaymentMethodInfo.TYPE_CREDIT_CARD),
    E_WALLET(PaymentMethodInfo.TYPE_EWALLET);

    private final String type;

    PaymentMethod(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
