/*
 * Mutable holder pairing an order with its line items in two lists, those without a replacement
 * and those with one, plus a shopper-pick flag and an optional shopper-pick option. The
 * constructor sets everything but the option, and each field can be replaced later through its
 * setter.
 */
package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.ReplacementShopperPickPayload;
import java.util.List;

/**
 * An order's line items split by whether a replacement was chosen, and the shopper-pick header.
 */
public class ReplacementPayload {

    private Order order;

    private List<LineItem> lineItemWithoutReplacement;

    private List<LineItem> lineItemWithReplacement;

    private boolean shopperPickActive;

    /**
     * The constructor does not set this, so it reads null until setReplacementOption runs; check
     * for null before use.
     */
    private ReplacementShopperPickPayload replacementOption;

    /**
     * Both lists are stored as passed, and null is accepted.
     */
    public ReplacementPayload(Order order, List<LineItem> lineItemWithoutReplacement, List<LineItem> lineItemWithReplacement, boolean shopperPickActive) {
        this.order = order;
        this.lineItemWithoutReplacement = lineItemWithoutReplacement;
        this.lineItemWithReplacement = lineItemWithReplacement;
        this.shopperPickActive = shopperPickActive;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * payload.
     */
    public List<LineItem> getLineItemWithoutReplacement() {
        return lineItemWithoutReplacement;
    }

    public void setLineItemWithoutReplacement(List<LineItem> lineItemWithoutReplacement) {
        this.lineItemWithoutReplacement = lineItemWithoutReplacement;
    }

    public List<LineItem> getLineItemWithReplacement() {
        return lineItemWithReplacement;
    }

    public void setLineItemWithReplacement(List<LineItem> lineItemWithReplacement) {
        this.lineItemWithReplacement = lineItemWithReplacement;
    }

    public boolean isShopperPickActive() {
        return shopperPickActive;
    }

    public void setShopperPickActive(boolean shopperPickActive) {
        this.shopperPickActive = shopperPickActive;
    }

    public ReplacementShopperPickPayload getReplacementOption() {
        return replacementOption;
    }

    public void setReplacementOption(ReplacementShopperPickPayload replacementOption) {
        this.replacementOption = replacementOption;
    }
}
