package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.Loyalty;

/**
 * The loyalty section with the number of the user's vouchers.
 */
public class LoyaltyVoucherPayload {

    public Loyalty loyalty;

    public int myVoucherCount;

    public LoyaltyVoucherPayload() {
    }
}
