/*
 * Merges delivery-promo and voucher maps into one event. Each add copies every entry of a non-null
 * argument, and a key present in both keeps the later call's value.
 */
package com.mitalin.tracking.events;

import com.mitalin.util.NullSafeUtils;

public class CompositeEventParams extends BaseEventParams {

    public void addDeliveryParams(DeliveryPromoParams params) {
        NullSafeUtils.consumeIfPresent(
                params,
                this::putAll
        );
    }

    public void addVoucherParams(VoucherEvent params) {
        NullSafeUtils.consumeIfPresent(
                params,
                this::putAll
        );
    }

}
