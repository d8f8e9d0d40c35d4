package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The filters a product list offers: brands, product types and taxons.
 */
public class Filters extends BaseParcel {

    public List<Brand> brands;

    @SerializedName("product_types")
    public List<ProductType> productTypes;

    @SerializedName("taxon_ids")
    public List<Long> taxonIds;
}
