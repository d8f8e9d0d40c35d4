/*
 * Holds one cart or order line as read from JSON: quantities split into normal, promo and free
 * parts, numeric and ready-to-show prices, promotion data, the store it comes from, and the user's
 * replacement choice and shopper notes. The getters reach through the nested variant, product and
 * store supplier, and return null or false when any link in that chain is missing rather than
 * throwing. convertToProduct turns the line back into a product, copying the line's own promotion
 * and limit fields onto a new product when the variant carries no product.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of an order: a variant, its quantity and prices, its promotions and the user's
 * replacement preference and shopper notes.
 */
public class LineItem extends BaseParcel {

    /**
     * Primitive, so a line without an id holds 0; Order.removeLineItem matches against this value.
     */
    @SerializedName("id")
    public long remoteId;

    @SerializedName("variant_id")
    public Long variantId;

    public Integer quantity;

    @SerializedName("normal_quantity")
    public Integer normalQuantity;

    @SerializedName("promo_quantity")
    public Integer promoQuantity;

    @SerializedName("free_item_quantity")
    public Integer freeItemQuantity;

    @SerializedName("max_order_quantity")
    public Integer maxOrderQuantity;

    @SerializedName("max_promo_quantity")
    public Integer maxPromoQuantity;

    public Double price;

    public Double total;

    @SerializedName("single_normal_price")
    public Double singleNormalPrice;

    @SerializedName("display_amount")
    public String displayAmount;

    @SerializedName("single_display_amount")
    public String singleDisplayAmount;

    @SerializedName("single_display_unit")
    public String singleDisplayUnit;

    @SerializedName("display_normal_price")
    public String displayNormalPrice;

    @SerializedName("display_single_normal_price")
    public String displaySingleNormalPrice;

    @SerializedName("display_normal_price_total")
    public String displayNormalPriceTotal;

    @SerializedName("display_normal_promo_price_total")
    public String displayNormalPromoPriceTotal;

    @SerializedName("display_promo_price_total")
    public String displayPromoPriceTotal;

    @SerializedName("display_promo_price_percentage")
    public String displayPromoPercentage;

    @SerializedName("display_saving_text")
    public String displaySavingText;

    @SerializedName("display_banner_texts")
    public List<String> displayBannerTexts;

    @SerializedName("display_promo_actions")
    public List<DisplayPromoAction> displayPromoActions;

    public List<Promotion> promotions;

    public List<Adjustment> adjustments;

    @SerializedName("promotion_adjustments")
    public List<Adjustment> promotionAdjustments;

    public Variant variant;

    @SerializedName("stock_location")
    public StockLocation stockLocation;

    @SerializedName("replacement_preference")
    public ReplacementPreference replacementPreference;

    @SerializedName("replacement_option")
    public String replacementOption;

    @SerializedName("shopper_notes")
    public String shopperNotes;

    @SerializedName("order_number")
    public String orderNumber;

    public Order order;

    public ReplacementShopperPickPayload replacementShopperPickPayload;

    @SerializedName("is_bundle_line_item")
    public boolean isBundleLineItem;

    @SerializedName("bundle_count")
    public int bundleCount;

    @SerializedName("is_out_of_stock")
    public boolean isOutOfStock;

    public String screen;

    public boolean expanded;

    /**
     * Starts true for every new line, and nothing in this class changes it.
     */
    public boolean btnSubItemEnabled = true;

    public String getName() {
        return variant != null ? variant.name : null;
    }

    public String getDisplayUnit() {
        // A unit sent on the line itself wins over the variant's unit; with neither, the result is
        // null.
        if (singleDisplayUnit != null) {
            return singleDisplayUnit;
        }
        return variant != null ? variant.displayUnit : null;
    }

    public String getPermalink() {
        return variant != null ? variant.getPermalink() : null;
    }

    public String getCategory() {
        // Both the variant and its product must be present, otherwise null.
        return variant != null && variant.product != null ? variant.product.category : null;
    }

    public boolean hasPromo() {
        return promotions != null && !promotions.isEmpty();
    }

    public Long getPromotionId() {
        // Only the first promotion's id is returned, even when the line has several.
        return hasPromo() ? promotions.get(0).remoteId : null;
    }

    public boolean hasMaxPromoQuantity() {
        // A limit of null, 0 or below counts as no limit, so both checks below are then false for
        // any count.
        return maxPromoQuantity != null && maxPromoQuantity > 0;
    }

    public boolean isEqualMaxPromoQuantity(int count) {
        // Example: with a limit of 3, a count of 3 gives true here and false in
        // isAboveMaxPromoQuantity; a count of 4 gives false here and true there.
        return hasMaxPromoQuantity() && count == maxPromoQuantity;
    }

    public boolean isAboveMaxPromoQuantity(int count) {
        return hasMaxPromoQuantity() && count > maxPromoQuantity;
    }

    public boolean isOutOfStock() {
        return isOutOfStock;
    }

    /**
     * One-way: no method here clears the flag again.
     */
    public void setOutOfStock() {
        isOutOfStock = true;
    }

    public boolean isShopperNotesEnabled() {
        // False as soon as the store or its supplier is missing.
        return stockLocation != null && stockLocation.supplier != null && stockLocation.supplier.shopperNotesEnabled;
    }

    public boolean isReplacementServiceAvailable() {
        return stockLocation != null && stockLocation.supplier != null
            && stockLocation.supplier.replacementServiceAvailability;
    }

    public int getBundleItemSize() {
        return 0;
    }

    public boolean hasBundleItems() {
        return false;
    }

    /**
     * The variant's product, or a product made from the line's variant when it has none.
     */
    public Product convertToProduct() {
        // Returns the variant's own product instance, not a copy, so changes to the result change
        // the variant's product, and the line's promotion fields below are not applied in this
        // case.
        if (variant != null && variant.product != null) {
            return variant.product;
        }
        // With no variant, the product still gets the line's promotion and limit fields but no
        // name, price or variants.
        Product product = new Product();
        if (variant != null) {
            product.name = variant.name;
            product.description = variant.description;
            product.permalink = variant.permalink;
            product.price = variant.price;
            product.displayPrice = variant.displayPrice;
            product.displayNormalPrice = variant.displayNormalPrice;
            product.displayUnit = variant.displayUnit;
            product.inStock = variant.inStock;
            product.taxons = variant.taxons;
            // The new product lists just this one variant.
            product.variants = new ArrayList<>();
            product.variants.add(variant);
        }
        product.displayPromoPercentage = displayPromoPercentage;
        // These lists are shared by reference with the line, so edits to them show in both
        // objects.
        product.displayBannerTexts = displayBannerTexts;
        product.displayPromoActions = displayPromoActions;
        product.promotions = promotions;
        product.maxOrderQuantity = maxOrderQuantity;
        // Copied only when present, so a null limit leaves the product's own default value in
        // place.
        if (maxPromoQuantity != null) {
            product.maxPromoQuantity = maxPromoQuantity;
        }
        return product;
    }
}
