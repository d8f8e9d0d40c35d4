/*
 * Holds one catalogue product as Gson maps it from the API, and derives from it what screens need:
 * the sold variant, category and subcategory taxons, promotion ids and flags, and stock and
 * quantity limits. getSubCat and getCat look taxons up through Taxon.findById, and deleteAll
 * clears the Product table. Each helper that reads a list treats a null list the same as an empty
 * one.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.Delete;

import java.util.ArrayList;
import java.util.List;

/**
 * A catalogue product. Only remoteId and category are stored (Product_Table); the rest comes from
 * the API. Its first variant is the one that is sold.
 */
public class Product extends BaseParcel {

    /**
     * isLowStock compares this with stockPrediction ignoring case, so "LOW" also counts.
     */
    public static final String STOCK_PREDICTION_LOW = "low";

    @SerializedName("id")
    public Long remoteId;

    public String category;

    public String name;

    public String description;

    public String permalink;

    @SerializedName("brand_name")
    public String brandName;

    public Double price;

    public Double popularity;

    @SerializedName("display_price")
    public String displayPrice;

    @SerializedName("display_unit")
    public String displayUnit;

    @SerializedName("display_unit_price")
    public String displayUnitPrice;

    @SerializedName("display_normal_price")
    public String displayNormalPrice;

    @SerializedName("display_promo_price_percentage")
    public String displayPromoPercentage;

    @SerializedName("display_average_weight")
    public String displayAverageWeight;

    @SerializedName("average_weight")
    public Double averageWeight;

    @SerializedName("natural_average_weight")
    public String naturalAverageWeight;

    @SerializedName("supermarket_unit")
    public String supermarketUnit;

    @SerializedName("unit_price")
    public Double unitPrice;

    @SerializedName("display_banner_texts")
    public List<String> displayBannerTexts;

    @SerializedName("display_promo_actions")
    public List<DisplayPromoAction> displayPromoActions;

    public Boolean available;

    @SerializedName("in_stock")
    public Boolean inStock;

    @SerializedName("stock_prediction")
    public String stockPrediction;

    @SerializedName("max_order_quantity")
    public Integer maxOrderQuantity;

    /**
     * Zero or less means there is no promo quantity cap, since hasMaxPromoQuantity tests for > 0.
     */
    @SerializedName("max_promo_quantity")
    public int maxPromoQuantity;

    @SerializedName("bundle_minimal_quantity")
    public int bundleMinimalQuantity;

    public int selectedPosition;

    public List<Promotion> promotions;

    public List<Variant> variants;

    public Taxon taxon;

    public List<Taxon> taxons;

    @SerializedName("taxon_ids")
    public List<Long> taxonIds;

    public List<String> categories;

    public Vendor vendor;

    @SerializedName("sku_source")
    public String skuSource;

    public Integer categoryRanking;

    public boolean isSelectedOnBundle;

    /**
     * Deletes every Product row through DBFlow in a single statement.
     */
    public static void deleteAll() {
        new Delete().from(Product.class).execute();
    }

    public Variant getVariant() {
        // variants.get(0) is reached only after the null and empty checks, so a product with no
        // variants gives null rather than an exception.
        return variants != null && !variants.isEmpty() ? variants.get(0) : null;
    }

    public long getVariantId() {
        Variant variant = getVariant();
        // -1 stands for no variant, so callers must treat -1 as absent rather than as an id.
        return variant != null ? variant.remoteId : -1L;
    }

    public List<Long> getVariantIdList() {
        // Returns a new list each call, empty when variants is null, with one entry per variant in
        // list order.
        List<Long> ids = new ArrayList<>();
        if (variants != null) {
            for (Variant variant : variants) {
                ids.add(variant.remoteId);
            }
        }
        return ids;
    }

    public String getName() {
        return name;
    }

    public String getPermalink() {
        return permalink;
    }

    public String getBrandName() {
        return brandName != null ? brandName : "";
    }

    /**
     * The product's own taxon, else the first of its taxons.
     */
    public Taxon getTaxon() {
        if (taxon != null) {
            return taxon;
        }
        // With taxon null and taxons [A, B] the result is A. With both missing it is null.
        return taxons != null && !taxons.isEmpty() ? taxons.get(0) : null;
    }

    /**
     * The first of its taxons that is not a root, else its taxon.
     */
    public Taxon getSubTaxon() {
        if (taxons != null) {
            for (Taxon t : taxons) {
                // The first non-root taxon wins. If every taxon is a root, or there are none, the
                // result falls back to getTaxon.
                if (!t.isRoot) {
                    return t;
                }
            }
        }
        return getTaxon();
    }

    /**
     * The stored taxon of the first taxon id, else its taxon.
     */
    public Taxon getSubCat() {
        // Only the first id in taxonIds is looked up. A miss in storage falls back to getTaxon
        // rather than trying the later ids.
        if (taxonIds != null && !taxonIds.isEmpty()) {
            Taxon sub = Taxon.findById(taxonIds.get(0));
            if (sub != null) {
                return sub;
            }
        }
        return getTaxon();
    }

    /**
     * The parent of the subcategory.
     */
    public Taxon getCat() {
        Taxon sub = getSubCat();
        // With no subcategory, or one without a parentId, the subcategory itself is returned. A
        // parentId that findById does not find also returns the subcategory.
        if (sub == null || sub.parentId == null) {
            return sub;
        }
        Taxon parent = Taxon.findById(sub.parentId);
        return parent != null ? parent : sub;
    }

    public boolean hasPromo() {
        return promotions != null && !promotions.isEmpty();
    }

    public Long getPromotionId() {
        // Returns the id of the first promotion only; hasPromo guards against a null or empty
        // list.
        return hasPromo() ? promotions.get(0).remoteId : null;
    }

    public List<Long> getPromotionIds() {
        List<Long> ids = new ArrayList<>();
        if (promotions != null) {
            for (Promotion promotion : promotions) {
                ids.add(promotion.remoteId);
            }
        }
        return ids;
    }

    public boolean hasPromoBundle() {
        if (hasPromo()) {
            for (Promotion promotion : promotions) {
                // rules is checked for null before isBundleProductRule is called, and the first
                // matching promotion ends the search.
                if (promotion.rules != null && promotion.isBundleProductRule()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasPromoFreeShipping() {
        if (displayPromoActions != null) {
            for (DisplayPromoAction action : displayPromoActions) {
                if (action.isPromoFreeDelivery()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasDiscountPercentage() {
        return displayPromoPercentage != null && !displayPromoPercentage.isEmpty();
    }

    public boolean hasMaxPromoQuantity() {
        return maxPromoQuantity > 0;
    }

    public boolean isEqualMaxPromoQuantity(int quantity) {
        // With maxPromoQuantity 3, a quantity of 3 gives true and 2 gives false. With a cap of 0
        // the answer is always false.
        return hasMaxPromoQuantity() && quantity == maxPromoQuantity;
    }

    public boolean hasAverageWeightProperty() {
        // A weight of 0 or less counts as having no average weight.
        return averageWeight != null && averageWeight > 0;
    }

    public boolean isLowStock() {
        // Calling equalsIgnoreCase on the constant keeps a null stockPrediction from throwing; it
        // simply gives false.
        return STOCK_PREDICTION_LOW.equalsIgnoreCase(stockPrediction);
    }
}
