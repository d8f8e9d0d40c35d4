/*
 * Holds one variant parsed by Gson, with its prices, display strings, images, taxons and product;
 * the getters read the first taxon or image and return null when that list is null or empty.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A sellable variant of a product, with its prices and images.
 */
public class Variant extends BaseParcel {

    @SerializedName("id")
    public long remoteId;

    public String name;

    public String sku;

    public String description;

    public String permalink;

    public Double price;

    @SerializedName("normal_price")
    public Double normalPrice;

    @SerializedName("display_price")
    public String displayPrice;

    @SerializedName("display_normal_price")
    public String displayNormalPrice;

    @SerializedName("display_promo_price_percentage")
    public String displayPromoPricePercentage;

    @SerializedName("display_unit")
    public String displayUnit;

    @SerializedName("in_stock")
    public Boolean inStock;

    public List<Image> images;

    public List<Taxon> taxons;

    public Product product;

    /**
     * Only the first taxon is returned; any others in the list are ignored.
     */
    public Taxon getTaxon() {
        return taxons != null && !taxons.isEmpty() ? taxons.get(0) : null;
    }

    public String getPermalink() {
        return permalink;
    }

    /**
     * Both image getters read the first image only, so a variant whose images list is empty yields
     * null rather than failing.
     */
    public String getFirstImageSmallUrl() {
        return images != null && !images.isEmpty() ? images.get(0).smallUrl : null;
    }

    public String getFirstImageProductUrl() {
        return images != null && !images.isEmpty() ? images.get(0).productUrl : null;
    }
}
