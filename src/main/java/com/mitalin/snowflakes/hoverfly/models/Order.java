/*
 * Holds an order or cart as read from JSON and answers questions about it; only clearCart and the
 * two remove methods change it. State checks compare the state string with the STATE_ constants
 * ignoring case. Slot, delivery job, delivery fee and the fallback store all come from the first
 * shipment only. Fees are found by adding up the adjustments whose source type matches, and each
 * display form is the text of the first matching adjustment. Cart quantities are looked up first
 * in variantQuantities and only then in lineItems, and the store is taken from line items before
 * the order's own field.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * An order (a cart until checked out): its line items per variant and store, shipments, fees as
 * adjustments, payments, voucher and chat.
 */
public class Order extends BaseParcel {

    public static final String STATE_CART = "cart";
    public static final String STATE_PAYMENT = "payment";
    /**
     * The checks below compare ignoring case, so a state of "COMPLETE" also counts as complete.
     */
    public static final String STATE_COMPLETE = "complete";
    public static final String STATE_CANCELED = "canceled";

    @SerializedName("id")
    public Long remoteId;

    public String number;

    public String state;

    @SerializedName("payment_state")
    public String paymentState;

    public String email;

    public String token;

    public String currency;

    public String time_zone;

    public String banner;

    @SerializedName("user_id")
    public Long userId;

    @SerializedName("updated_at")
    public Date updatedAt;

    @SerializedName("completed_at")
    public Date completedAt;

    @SerializedName("canceled_at")
    public Date canceledAt;

    @SerializedName("edit_order_time_limit")
    public Date editOrderTimeLimit;

    @SerializedName("last_edited_order_at")
    public Date lastEditedOrderAt;

    public Double total;

    /**
     * Primitive, so it holds 0 rather than null when no value is set.
     */
    @SerializedName("total_usd")
    public double totalUsd;

    @SerializedName("item_total")
    public Double itemTotal;

    @SerializedName("tax_total")
    public Double taxTotal;

    @SerializedName("included_tax_total")
    public Double includedTaxTotal;

    @SerializedName("additional_tax_total")
    public Double additionalTaxTotal;

    @SerializedName("item_saving_total")
    public Double itemSavingTotal;

    @SerializedName("service_fee")
    public Double serviceFee;

    @SerializedName("minimum_to_spend")
    public Double minimumToSpend;

    @SerializedName("remaining_total_to_spend")
    public Double remainingTotalToSpend;

    @SerializedName("total_quantity")
    public Integer totalQuantity;

    @SerializedName("display_total")
    public String displayTotal;

    @SerializedName("display_item_total")
    public String displayItemTotal;

    @SerializedName("display_sub_total")
    public String displaySubTotal;

    @SerializedName("display_ship_total")
    public String displayShipTotal;

    @SerializedName("display_tax_total")
    public String displayTaxTotal;

    @SerializedName("display_included_tax_total")
    public String displayIncludedTaxTotal;

    @SerializedName("display_additional_tax_total")
    public String displayAdditionalTaxTotal;

    @SerializedName("display_item_saving_total")
    public String displayItemSavingTotal;

    @SerializedName("display_minimum_to_spend")
    public String displayMinimumToSpend;

    @SerializedName("display_remaining_total_to_spend")
    public String displayRemainingTotalToSpend;

    @SerializedName("earn_point")
    public Integer earnPoint;

    @SerializedName("display_earn_point")
    public String displayEarnPoint;

    @SerializedName("redemption_point")
    public double redemptionPoint;

    @SerializedName("display_redemption_point")
    public String displayRedemptionPoint;

    @SerializedName("delivery_job_state")
    public String deliveryJobState;

    @SerializedName("last_replacement_option")
    public String lastReplacementOption;

    @SerializedName("current_replacement_option")
    public String currentReplacementOption;

    @SerializedName("default_replacement_option")
    public String defaultReplacementOption;

    @SerializedName("tracking_url")
    public String trackingUrl;

    @SerializedName("call_preferred")
    public boolean callPreferred;

    public List<String> permissions;

    @SerializedName("ship_address")
    public Address shipAddress;

    public Country country;

    public Chat chat;

    @SerializedName("applied_voucher")
    public String appliedVoucher;

    @SerializedName("voucher_error_message")
    public String voucherErrorMessage;

    @SerializedName("voucher")
    public VoucherResponse voucherResponse;

    /**
     * These three lists start empty for a new Order, but Order$$Parcelable.read can set them to
     * null, so the methods below still check for null.
     */
    @SerializedName("line_items")
    public List<LineItem> lineItems = new ArrayList<>();

    public List<Bundle> bundles = new ArrayList<>();

    @SerializedName("variant_quantities")
    public List<VariantQuantity> variantQuantities = new ArrayList<>();

    public List<Shipment> shipments;

    @SerializedName("stock_location")
    public StockLocation stockLocation;

    public List<Adjustment> adjustments;

    public List<Payment> payments;

    public List<Packaging> packagings;

    public List<Ratings> ratings;

    public boolean isHasDonation() {
        // True for any non-zero sum, including a negative one.
        return getDonationFee() != 0;
    }

    public boolean isCompleted() {
        return STATE_COMPLETE.equalsIgnoreCase(state);
    }

    public boolean isCanceled() {
        return STATE_CANCELED.equalsIgnoreCase(state);
    }

    public boolean isPayment() {
        return STATE_PAYMENT.equalsIgnoreCase(state);
    }

    public boolean isEmptyCart() {
        // Only line items and bundles count; variantQuantities is not looked at.
        return (lineItems == null || lineItems.isEmpty()) && (bundles == null || bundles.isEmpty());
    }

    private Shipment firstShipment() {
        // Every shipment-based value uses only this first shipment; null when there are no
        // shipments.
        return shipments != null && !shipments.isEmpty() ? shipments.get(0) : null;
    }

    public Slot getSlot() {
        Shipment shipment = firstShipment();
        return shipment != null ? shipment.slot : null;
    }

    public String getFleetType() {
        Slot slot = getSlot();
        return slot != null ? slot.fleetType : null;
    }

    private Job getDeliveryJob() {
        Shipment shipment = firstShipment();
        return shipment != null ? shipment.deliveryJob : null;
    }

    public boolean isDeliveryJobFinished() {
        Job job = getDeliveryJob();
        return job != null && job.isFinished();
    }

    public boolean isDeliveryJobCanceled() {
        Job job = getDeliveryJob();
        return job != null && job.isCancelled();
    }

    /**
     * A placed order whose delivery has not ended yet.
     */
    public boolean isActive() {
        // Example: a complete order whose job is neither finished nor cancelled is active; with no
        // first shipment or no job, both job checks are false, so a completed order also counts as
        // active.
        return isCompleted() && !isDeliveryJobFinished() && !isDeliveryJobCanceled();
    }

    /**
     * The store of the order: that of its first line item that has one, else its own (an empty
     * cart's, with its supplier), else the store its first shipment names (id and name only).
     */
    public StockLocation getStockLocation() {
        // The first line item with a store wins, even if later lines name another store.
        if (lineItems != null) {
            for (LineItem lineItem : lineItems) {
                if (lineItem.stockLocation != null) {
                    return lineItem.stockLocation;
                }
            }
        }
        if (stockLocation != null) {
            return stockLocation;
        }
        Shipment shipment = firstShipment();
        if (shipment != null && shipment.stockLocationId != null) {
            // A fresh object; only the id and name are set here.
            StockLocation stockLocation = new StockLocation();
            stockLocation.remoteId = shipment.stockLocationId;
            stockLocation.name = shipment.stockLocationName;
            return stockLocation;
        }
        return null;
    }

    public long getStockLocationId() {
        StockLocation stockLocation = getStockLocation();
        // 0 stands for no store found.
        return stockLocation != null ? stockLocation.remoteId : 0L;
    }

    /**
     * A past order's store as its first shipment tells it.
     */
    public long getStockLocationIdOnPastOrder() {
        Shipment shipment = firstShipment();
        return shipment != null && shipment.stockLocationId != null ? shipment.stockLocationId : 0L;
    }

    public boolean checkStockLocation(StockLocation stockLocation) {
        return stockLocation != null && checkStockLocation(stockLocation.remoteId);
    }

    public boolean checkStockLocation(long stockLocationId) {
        // With no store found the id is 0, so checking against 0 then returns true.
        return getStockLocationId() == stockLocationId;
    }

    public long getSupplierId() {
        StockLocation stockLocation = getStockLocation();
        return stockLocation != null && stockLocation.supplier != null ? stockLocation.supplier.remoteId : 0L;
    }

    public String getSupplierType() {
        StockLocation stockLocation = getStockLocation();
        // An empty string, not null, when any link is missing.
        return stockLocation != null && stockLocation.supplier != null && stockLocation.supplier.type != null
            ? stockLocation.supplier.type : "";
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public boolean hasChat() {
        return chat != null;
    }

    public boolean isChatActive() {
        return chat != null && chat.isActive();
    }

    public boolean isCallPreferred() {
        return callPreferred;
    }

    public void clearCart() {
        if (lineItems != null) lineItems.clear();
        if (bundles != null) bundles.clear();
        if (variantQuantities != null) variantQuantities.clear();
        // Adjustments, shipments and every total other than totalQuantity stay as they were.
        totalQuantity = 0;
    }

    public LineItem getLineItem(long variantId) {
        if (lineItems != null) {
            for (LineItem lineItem : lineItems) {
                // variantId is unboxed for the compare, and the null check before it keeps that
                // from throwing.
                if (lineItem.variantId != null && lineItem.variantId == variantId) {
                    return lineItem;
                }
            }
        }
        return null;
    }

    public LineItem getLineItem(long variantId, Long stockLocationId) {
        if (lineItems != null) {
            for (LineItem lineItem : lineItems) {
                // A null stockLocationId matches any store; otherwise the line must have a store
                // with that id.
                if (lineItem.variantId != null && lineItem.variantId == variantId
                    && (stockLocationId == null || (lineItem.stockLocation != null
                    && lineItem.stockLocation.remoteId == stockLocationId))) {
                    return lineItem;
                }
            }
        }
        return null;
    }

    public void removeLineItem(long remoteId) {
        if (lineItems != null) {
            // Removing through the iterator lets every match go in one pass without a
            // ConcurrentModificationException.
            Iterator<LineItem> iterator = lineItems.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().remoteId == remoteId) {
                    iterator.remove();
                }
            }
        }
    }

    public VariantQuantity getVariantQuantity(long variantId, Long stockLocationId) {
        if (variantQuantities != null) {
            for (VariantQuantity quantity : variantQuantities) {
                // As in getLineItem, a null store id matches any store; otherwise the ids are
                // compared with equals.
                if (quantity.variantId == variantId
                    && (stockLocationId == null || stockLocationId.equals(quantity.stockLocationId))) {
                    return quantity;
                }
            }
        }
        return null;
    }

    public void removeVariantQuantity(long variantId) {
        if (variantQuantities != null) {
            Iterator<VariantQuantity> iterator = variantQuantities.iterator();
            while (iterator.hasNext()) {
                // Drops the entries for this variant at every store.
                if (iterator.next().variantId == variantId) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * The quantity of the variant in the cart, counted at any store.
     */
    public int getQuantityInCart(long variantId) {
        // Example: an entry with quantity 3 gives 3 even if the line item says 2; the line item is
        // used only when there is no entry or its quantity is null, and the result is 0 when
        // neither has a quantity.
        VariantQuantity quantity = getVariantQuantity(variantId, null);
        if (quantity != null && quantity.quantity != null) {
            return quantity.quantity;
        }
        LineItem lineItem = getLineItem(variantId);
        return lineItem != null && lineItem.quantity != null ? lineItem.quantity : 0;
    }

    /**
     * The quantity of the variant in the cart at the given store.
     */
    public int getQuantityForProductCellAndDetail(long variantId, long stockLocationId) {
        // The primitive store id is boxed here, so only the entry and line item for that store
        // count.
        VariantQuantity quantity = getVariantQuantity(variantId, stockLocationId);
        if (quantity != null && quantity.quantity != null) {
            return quantity.quantity;
        }
        LineItem lineItem = getLineItem(variantId, stockLocationId);
        return lineItem != null && lineItem.quantity != null ? lineItem.quantity : 0;
    }

    public double getSubTotal() {
        // A null item total gives 0.
        return itemTotal != null ? itemTotal : 0;
    }

    public String getDisplaySubTotal() {
        // Falls back to the item total text when no sub total text is set.
        return displaySubTotal != null ? displaySubTotal : displayItemTotal;
    }

    /** The number of bundle items in the order: the quantities of its bundles added up. */
    public Integer getTotalBundleItem() {
        int total = 0;
        if (bundles != null) {
            for (Bundle bundle : bundles) {
                // Bundles with a null quantity add nothing; for example, quantities 2, null and 1
                // give 3.
                if (bundle.quantity != null) total += bundle.quantity;
            }
        }
        return total;
    }

    public int getMinimumSpendThreshold() {
        // intValue drops the fraction, so 49999.9 becomes 49999; null gives 0.
        return minimumToSpend != null ? minimumToSpend.intValue() : 0;
    }

    private double sumAdjustments(String sourceType) {
        double sum = 0;
        if (adjustments != null) {
            for (Adjustment adjustment : adjustments) {
                if (adjustment.isSourceType(sourceType)) {
                    // Every match adds, so two matching adjustments of 5000 and 2000 give 7000.
                    sum += adjustment.amount;
                }
            }
        }
        return sum;
    }

    private String displayAdjustment(String sourceType) {
        if (adjustments != null) {
            for (Adjustment adjustment : adjustments) {
                if (adjustment.isSourceType(sourceType)) {
                    // Only the first match's text, so with several matches this text can differ
                    // from the total that sumAdjustments gives.
                    return adjustment.displayAmount;
                }
            }
        }
        return null;
    }

    public double getServiceFee() {
        // The serviceFee field wins whenever present, even at 0; service fee adjustments are
        // summed only when it is null.
        return serviceFee != null ? serviceFee : sumAdjustments(Adjustment.SOURCE_SERVICE_FEE);
    }

    public double getShopperFee() {
        return sumAdjustments(Adjustment.SOURCE_SHOPPER_FEE);
    }

    public double getAmountSmallOrderFee() {
        return sumAdjustments(Adjustment.SOURCE_SMALL_ORDER_FEE);
    }

    public String getDisplayAmountSmallOrderFee() {
        return displayAdjustment(Adjustment.SOURCE_SMALL_ORDER_FEE);
    }

    public double getPackagingFee() {
        return sumAdjustments(Adjustment.SOURCE_PACKAGING);
    }

    public double getDonationFee() {
        return sumAdjustments(Adjustment.SOURCE_DONATION);
    }

    public String getDisplayDonationFee() {
        return displayAdjustment(Adjustment.SOURCE_DONATION);
    }

    public double getRedeemptionFee() {
        return sumAdjustments(Adjustment.SOURCE_REDEMPTION);
    }

    public String getDisplayRedemptionFee() {
        return displayAdjustment(Adjustment.SOURCE_REDEMPTION);
    }

    public double getDiscount() {
        return sumAdjustments(Adjustment.SOURCE_PROMOTION);
    }

    public double getDeliveryFee() {
        Shipment shipment = firstShipment();
        // Only the first shipment's cost; 0 with no shipments.
        return shipment != null ? shipment.shipmentCost : 0;
    }

    public boolean isFreeDelivery() {
        // A voucher with free shipping is enough on its own; otherwise the first shipment's slot
        // decides.
        if (voucherResponse != null && voucherResponse.freeShipping) {
            return true;
        }
        Slot slot = getSlot();
        return slot != null && slot.freeShipping;
    }

    /**
     * The last payment that did not fail.
     */
    public Payment getValidPayment() {
        Payment valid = null;
        if (payments != null) {
            for (Payment payment : payments) {
                if (payment.isValid()) {
                    // Keeps overwriting, so the last valid payment in list order is returned, or
                    // null if there is none.
                    valid = payment;
                }
            }
        }
        return valid;
    }

    public String getPaymentMethodType() {
        Payment payment = getValidPayment();
        // Null when there is no valid payment or it has no payment method.
        return payment != null && payment.paymentMethod != null ? payment.paymentMethod.type : null;
    }
}
