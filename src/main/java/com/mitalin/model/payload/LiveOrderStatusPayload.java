/*
 * Wraps an order for the home screen in one of two shapes. The four-argument constructor carries a
 * number format, a locale and the rating-dismissed flag; the two-argument one sets only the
 * orderAgain flag. Each constructor leaves the other's fields at their defaults: null for the
 * format and locale, false for the flags. Every field has a setter, so either shape can be filled
 * in later.
 */
package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.Order;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * A live order on the home screen, with its currency format and whether its rating was dismissed.
 */
public class LiveOrderStatusPayload {

    private Order order;

    private NumberFormat numberFormat;

    private Locale locale;

    private boolean dismissRatingOrder;

    private boolean orderAgain;

    /**
     * orderAgain stays false with this constructor.
     */
    public LiveOrderStatusPayload(Order order, NumberFormat numberFormat, Locale locale, boolean dismissRatingOrder) {
        this.order = order;
        this.numberFormat = numberFormat;
        this.locale = locale;
        this.dismissRatingOrder = dismissRatingOrder;
    }

    /**
     * numberFormat and locale stay null here and dismissRatingOrder stays false, so code that
     * formats money from this shape must get a format from elsewhere or set one first.
     */
    public LiveOrderStatusPayload(Order order, boolean orderAgain) {
        this.order = order;
        this.orderAgain = orderAgain;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public boolean isDismissRatingOrder() {
        return dismissRatingOrder;
    }

    public void setDismissRatingOrder(boolean dismissRatingOrder) {
        this.dismissRatingOrder = dismissRatingOrder;
    }

    public boolean isOrderAgain() {
        return orderAgain;
    }

    public void setOrderAgain(boolean orderAgain) {
        this.orderAgain = orderAgain;
    }
}
