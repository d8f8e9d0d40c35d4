/*
 * Carries the chosen slot, shipping method, order type and order-fee flag, each under the
 * snake_case key given by its Gson annotation. All four fields are boxed, so any of them may be
 * null.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PATCH v3/checkouts/{n}/slot.
 */
public class SlotPostBody {

    @SerializedName("slot_id")
    public Long slotId;

    @SerializedName("shipping_method_id")
    public Long shippingMethodId;

    @SerializedName("order_type")
    public String orderType;

    @SerializedName("is_order_fee")
    public Boolean isOrderFee;
}
