/*
 * Builds the analytics properties of one product from a Variant, a LineItem or a Product, and
 * converts product lists. The LineItem and Product constructors call the Variant constructor
 * first, then layer their own values on top. Public setters pass their value through
 * NullSafeUtils.consumeIfPresent, so a missing value leaves its key unset, and each returns its
 * argument unchanged. Some values are written under several keys at once. setPrice, setTaxon and
 * setTaxonIds also skip zero or empty input.
 */
package com.mitalin.tracking.events;

import com.google.android.gms.common.util.CollectionUtils;
import com.mitalin.managers.tracking.OrderStatusTracker;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.PermalinkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProductParams extends BaseEventParams {

    /**
     * Remote id of the source variant, or 0 when no variant is given. It is set once in the
     * Variant constructor, which every other constructor reaches first.
     */
    private final long variantId;

    /**
     * The same list is stored under both categories and ecomm_category.
     */
    private void putCategories(List categories) {
        put("categories", categories);
        put("ecomm_category", categories);
    }

    private void putCategory(String category) { put("category", category); }
    private void putCurrency(String currency, String currency2) {
        put("currency", currency); }
    private void putImageUrl(String imageUrl) {
        put("image_url", imageUrl);
    }
    private void putLowStock(Boolean lowStock) {
        put("low_stock", lowStock);
    }
    private void putSpecials(Boolean specials) {
        put("is_specials", specials);
    }
    private void putName(String name) { put("name", name); }
    /**
     * Written twice, as price and product_price. AddToCartEvent later copies price into its
     * order-value keys.
     */
    private void putPrice(Double price) {
        put("price", price);
        put("product_price", price);
    }
    /**
     * Stores one id under three keys. No constructor here calls setProductId, so these keys appear
     * only when a caller sets them.
     */
    private void putProductId(String productId) {
        put("product_id", productId);
        put("product_feed_id", productId);
        put("ecomm_prodid", productId);
    }
    private void putPromoId(Long promoId) { put("promo_id", promoId); }
    /**
     * Writes promo_id just as putPromoId does. It is used for line items, whose id comes from
     * getPromotionId.
     */
    private void putPromoIdOnly(Long promoId) {
        put("promo_id", promoId);
    }
    private void putPromotionType(String promotionType) { put("promotion_type", promotionType); }
    private void putRow(Integer row) { put("row", row); }
    private void putSku(String sku) { put("sku", sku); }
    private void putTaxon(String taxon) {
        put("taxon", taxon);
    }
    private void putTaxonIds(List taxonIds) { put("taxon_ids", taxonIds); }


    public List<String> setCategories(List<String> categories) {
        NullSafeUtils.consumeIfPresent(
                categories,
                this::putCategories
        );
        return categories;
    }

    public String setCategory(String category1) {
        NullSafeUtils.consumeIfPresent(
                category1,
                this::putCategory
        );
        return category1;
    }

    public String setCurrency(String currency) {
        NullSafeUtils.consumeIfPresent(
                currency,
                value -> putCurrency(currency, value)
        );
        return currency;
    }

    public String setImageUrl(String imageUrl) {
        NullSafeUtils.consumeIfPresent(
                imageUrl,
                this::putImageUrl
        );
        return imageUrl;
    }

    public Boolean setLowStock(Boolean lowStock) {
        NullSafeUtils.consumeIfPresent(
                lowStock,
                this::putLowStock
        );
        return lowStock;
    }

    public Boolean setSpecials(Boolean specials) {
        NullSafeUtils.consumeIfPresent(
                specials,
                this::putSpecials
        );
        return specials;
    }

    public String setName(String name) {
        NullSafeUtils.consumeIfPresent(
                name,
                this::putName
        );
        return name;
    }

    /**
     * Skips both null and zero, including -0.0, which compares equal to 0.0 once unboxed. A price
     * of 4.99 writes both price and product_price.
     */
    public Double setPrice(Double price1) {
        //a missing or zero price is not included
        if(price1 != null && price1 != 0.0d) {
            NullSafeUtils.consumeIfPresent(
                    price1,
                    this::putPrice
            );
        }
        return price1;
    }

    public String setProductId(String productId) {
        NullSafeUtils.consumeIfPresent(
                productId,
                this::putProductId
        );
        return productId;
    }

    public Long setPromoId(Long promoId) {
        NullSafeUtils.consumeIfPresent(
                promoId,
                this::putPromoId
        );
        return promoId;
    }

    public String setPromotionType(String promotionType) {
        NullSafeUtils.consumeIfPresent(
                promotionType,
                this::putPromotionType
        );
        return promotionType;
    }

    public Long getVariantId() {
        return variantId;
    }

    public Integer setRow(Integer row1) {
        NullSafeUtils.consumeIfPresent(
                row1,
                this::putRow
        );
        return row1;
    }

    public String setSku(String sku) {
        NullSafeUtils.consumeIfPresent(
                sku,
                this::putSku
        );
        return sku;
    }

    /**
     * When StringUtils.isEmpty(taxon1) holds, nothing is written, so a taxon stored earlier by the Variant
     * constructor stays.
     */
    public String setTaxon(String taxon1) {
        if(StringUtils.isEmpty(taxon1)) {
            return taxon1;
        }

        NullSafeUtils.consumeIfPresent(
                taxon1,
                this::putTaxon
        );
        return taxon1;
    }

    /**
     * An empty list returns early, so ids stored earlier by the Variant constructor stay in place.
     */
    public List<Long> setTaxonIds(List<Long> taxonIds) {
        if(CollectionUtils.isEmpty(taxonIds)) {
            return taxonIds;
        }
        NullSafeUtils.consumeIfPresent(
                taxonIds,
                this::putTaxonIds
        );
        return taxonIds;
    }

    public ProductParams(LineItem lineItem) {
        // Runs the Variant constructor first, so taxon and taxon ids from the line item replace
        // the variant's values only when they are non-empty.
        this(lineItem.variant);
        setName(lineItem.getName());

        setCategories(NullSafeUtils.mapOrNull(
                lineItem, l-> PermalinkUtils.getVariantPermalinkParts(l.variant)
        ));

        setTaxonIds(NullSafeUtils.mapOrNull(
                lineItem,
                p -> PermalinkUtils.getVariantTaxonIds(p.variant)
        ));
        setCategory(NullSafeUtils.mapOrNull(
                lineItem, l-> l.variant.getTaxon().name
        ));
        setTaxon(
                NullSafeUtils.mapOrNull(
                        lineItem, LineItem::getCategory
                )
        );
        // promo_id is written whenever the line item has a promotion id, whatever hasPromo says.
        NullSafeUtils.consumeIfPresent(
                lineItem.getPromotionId(),
                this::putPromoIdOnly
        );
        Boolean hasPromo = NullSafeUtils.mapOrNull(
                lineItem,
                LineItem::hasPromo
        );
        setSpecials(hasPromo);
        // Boolean.TRUE.equals treats null and false alike, so promotion_type is looked up only
        // when hasPromo is true.
        if(Boolean.TRUE.equals(hasPromo)) {
            setPromotionType(
                    NullSafeUtils.mapOrNull(
                            lineItem,
                            OrderStatusTracker::getLineItemPromotionType
                    )
            );
        }

        // Line items always report low_stock false. This put is unconditional, unlike the setters.
        this.put("low_stock", Boolean.FALSE);
    }

    public ProductParams(Variant variant) {
        // A null variant yields id 0 and, through mapOrNull, no sku, image or taxon.
        this.variantId = NullSafeUtils.mapOrDefault(
                variant,
                v -> v.remoteId,
                0L
        );

        setSku(
                NullSafeUtils.mapOrNull(
                        variant, v-> v.sku
                )
        );
        setImageUrl(
                NullSafeUtils.mapOrNull(
                        variant, Variant::getFirstImageProductUrl
                )
        );
        // The permalink is the default taxon. The LineItem and Product constructors may replace it
        // with a non-empty value.
        setTaxon(
                NullSafeUtils.mapOrNull(
                        variant,
                        Variant::getPermalink
                )
        );
        setTaxonIds(
                PermalinkUtils.getVariantTaxonIds(variant)
        );
    }

    /**
     * Variant data comes first, as in the LineItem constructor. The product then adds name,
     * categories, category, promo id, row, specials and low stock.
     */
    public ProductParams(Product product) {
        this(product.getVariant());
        setName(product.getName());

        setCategories(NullSafeUtils.mapOrNull(
                product,
                PermalinkUtils::getProductPermalinkParts
        ));

        setTaxonIds(NullSafeUtils.mapOrNull(
                product,
                PermalinkUtils::getProductTaxonIds
        ));
        setCategory(NullSafeUtils.mapOrNull(
                product, p -> p.getTaxon().name
        ));
        // A non-empty taxon permalink replaces the variant permalink written earlier.
        setTaxon(
                PermalinkUtils.getTaxonPermalink(product)
        );
        setPromoId(product.getPromotionId());

        setRow(
                NullSafeUtils.mapOrNull(product,
                        p -> p.categoryRanking)
        );

        Boolean hasPromo = NullSafeUtils.mapOrNull(
                product,
                Product::hasPromo
        );
        // is_specials is written for both true and false; only null is skipped.
        setSpecials(hasPromo);
        if(Boolean.TRUE.equals(hasPromo)) {
            setPromotionType(
                    NullSafeUtils.mapOrNull(
                            product,
                            OrderStatusTracker::getPromotionType
                    )
            );
        }

        // Unlike line items, products report their real low-stock value, and none when isLowStock
        // yields null.
        setLowStock(NullSafeUtils.mapOrNull(product, Product::isLowStock));
    }


    /**
     * Builds one map per product in list order. A null list gives Collections.emptyList(), which
     * rejects additions.
     */
    public static List<ProductParams> fromProducts(List<Product> products) {
        return NullSafeUtils.mapOrDefault(
                products,
                p -> {
                    List<ProductParams> result = new ArrayList<>();
                    for (Product product : p) {
                        result.add(new ProductParams(product));
                    }
                    return result;
                },
                Collections.emptyList()
        );
    }

}
