/*
 * Holds the delivery discount amount and promo status for an event. Each setter goes through
 * consumeIfPresent, so a missing value leaves its key unset and keeps any earlier value.
 */
package com.mitalin.tracking.events;

import com.mitalin.util.NullSafeUtils;

public class DeliveryPromoParams extends BaseEventParams {

    private void putDeliveryDiscountAmount(String value) { put("delivery_discount_amount", value); }
    private void putDeliveryPromoStatus(String value) { put("delivery_promo_status", value); }


    public void setDeliveryDiscountAmount(String value) {
        NullSafeUtils.consumeIfPresent(
                value,
                this::putDeliveryDiscountAmount
        );
    }

    public void setDeliveryPromoStatus(String value) {
        NullSafeUtils.consumeIfPresent(
                value,
                this::putDeliveryPromoStatus
        );
    }
}
