package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of adding a variant to the favourites.
 */
public class AddToFavoritePostBody {

    @SerializedName("variant_id")
    public Long variantId;
}
