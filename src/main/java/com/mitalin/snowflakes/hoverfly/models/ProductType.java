package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A product type inside a taxon, used to list its products.
 */
public class ProductType extends BaseParcel {

    public String name;

    @SerializedName("taxon_id")
    public Long taxonId;

    public Long getTaxonId() {
        return taxonId;
    }
}
