package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * An item the user bought before that matches the search.
 */
public class PastItemSuggestion {

    public String name;

    @SerializedName("variant_id")
    public Long variantId;
}
