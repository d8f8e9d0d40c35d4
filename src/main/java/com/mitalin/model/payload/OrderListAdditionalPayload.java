package com.mitalin.model.payload;

import java.util.Locale;

/**
 * What the rows of the orders list format with.
 */
public class OrderListAdditionalPayload {

    private Locale locale;

    public OrderListAdditionalPayload(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
